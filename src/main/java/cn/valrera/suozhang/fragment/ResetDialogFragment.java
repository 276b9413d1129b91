/*
 * Dialog that resets the seal held in the activity-scoped MainViewModel.deviceInit after an SMS
 * check. Tapping the get-code label asks the server to send a code. On success it starts a
 * 60-second countdown that keeps the label unclickable. The positive button sends the typed code
 * with the seal's serial code, and on success pops back to main. The view model's user fills the
 * mobile field, and onDestroyView cancels the timer.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.databinding.FragmentResetDialogBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.User;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Resets the seal in viewModel.deviceInit with an SMS code sent to the user's mobile, then goes
 * back to main.
 */
public class ResetDialogFragment extends AppCompatDialogFragment {

    FragmentResetDialogBinding binding;
    /**
     * Shared Retrofit interface from the APIUtils singleton, so these calls use the same client
     * and token header as every other screen.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    MainViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this dialog reads the same deviceInit and user that the other
        // fragments use. It must be set here, before onCreateView registers listeners that read
        // it.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentResetDialogBinding.inflate(inflater, container, false);

        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on the io scheduler and onNext runs on the main thread, so it
                // can touch views and start the timer. A failed request only reaches
                // MyDisposableObserver.onError, which logs it and leaves the label clickable.
                sealAPI.sendVCode4Rest()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MyDisposableObserver<RestResult<Void>>() {
                            @Override
                            public void onNext(RestResult<Void> restResult) {
                                if (restResult.resultCode == RestResult.OK) {
                                    countDownTimer.start();
                                    // Blocks a second send until onFinish makes the label
                                    // clickable again, 60 seconds later.
                                    binding.tvGetCode.setClickable(false);
                                } else {
                                    ToastUtils2.showShort("验证码发送失败");
                                }
                            }
                        });
            }
        });

        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null Editable gives null, and StringUtils.isEmpty treats null and "" alike, so
                // both show the prompt and send no request.
                String code = binding.code.getText() == null ? null : binding.code.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils2.showShort("请输入验证码");
                    return;
                }
                // The serial code is read from deviceInit at tap time, not when the dialog was
                // built.
                sealAPI.reset(code, viewModel.deviceInit.getValue().deviceSerialCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MyDisposableObserver<RestResult<Void>>() {
                            @Override
                            public void onNext(RestResult<Void> restResult) {
                                // Drops a result that arrives once the dialog is no longer added,
                                // so nothing navigates or toasts from a detached fragment.
                                if (!isAdded()) return;
                                if (restResult.resultCode == RestResult.OK) {
                                    ToastUtils2.showShort("重置成功！");
                                    // As UnbindFragment: main stays, everything above it is popped.
                                    NavHostFragment.findNavController(ResetDialogFragment.this).popBackStack(R.id.main, false);
                                } else {
                                    // Any non-OK code shows the server's own message and leaves
                                    // the dialog open for another try.
                                    ToastUtils2.showShort(restResult.resultMessage);
                                }
                            }
                        });
            }
        });

        // Bound to the view lifecycle, so the observer goes away with the view. LiveData hands
        // over the current user at once if one is already set.
        viewModel.user.observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(User user) {
                binding.mobile.setText(user.mobile);
            }
        });
        return binding.getRoot();
    }

    /**
     * 60 seconds in 1-second ticks, as in ChangeManagerFragment; the label comes back at the end.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, for example 59400 ms left shows 59.
            binding.tvGetCode.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            binding.tvGetCode.setText(R.string.text_get_code);
            binding.tvGetCode.setClickable(true);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks once the view is torn down, so onTick and onFinish no longer write to
        // the old binding's label.
        countDownTimer.cancel();
    }
}
