/*
 * Changes a device's super administrator in two steps. A tap on the code label asks the server for
 * a verification code and, on success, starts a 60-second countdown that keeps the label
 * unclickable. The submit button checks the code and the new mobile number, then sends them with
 * the build's app code and the device serial code from the "deviceInit" argument. An OK reply
 * navigates up. The current user's mobile number is shown from the activity-scoped view model.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentChangeManagerBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.User;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeManagerFragment extends BaseFragment {

    FragmentChangeManagerBinding binding;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    MainViewModel viewModel;
    /**
     * Read from the "deviceInit" argument; its deviceSerialCode identifies the device in the
     * change request.
     */
    DeviceInit deviceInit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        if (getArguments() != null) {
            deviceInit = (DeviceInit) getArguments().getSerializable("deviceInit");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentChangeManagerBinding.inflate(inflater, container, false);

        binding.actionbar.tvActionbarTitle.setText("变更超级管理员");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(ChangeManagerFragment.this).navigateUp();
            }
        });

        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On an OK reply the countdown starts and the label stops taking clicks until
                // onFinish turns them back on, so no second code can be requested meanwhile; a
                // failed send only shows a toast.
                sealAPI.sendVCode4ChangeManager()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MyDisposableObserver<RestResult<Void>>() {
                            @Override
                            public void onNext(RestResult<Void> restResult) {
                                if (restResult.resultCode == RestResult.OK) {
                                    countDownTimer.start();
                                    binding.tvGetCode.setClickable(false);
                                } else {
                                    ToastUtils2.showShort("验证码发送失败");
                                }
                            }
                        });
            }
        });

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = binding.code.getText() == null ? null : binding.code.getText().toString();
                String newMobile = binding.etNewMobile.getText() == null ?
                        null : binding.etNewMobile.getText().toString();
                // The code must be non-empty and the new number must pass the library's simple
                // mobile-number check; the first failing check shows its message and nothing is
                // sent.
                if (StringUtils.isEmpty(code)) {
                    ToastUtils2.showShort("请输入验证码");
                } else if (!RegexUtils.isMobileSimple(newMobile)) {
                    ToastUtils2.showShort("请输入正确的手机号");
                } else {
                    // Sent on the io scheduler with the reply delivered on the main thread.
                    sealAPI.changeDeviceManager(BuildConfig.CONFIG.appCode, code
                            , deviceInit.deviceSerialCode, newMobile)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new MyDisposableObserver<RestResult<Void>>() {
                                @Override
                                public void onNext(RestResult<Void> restResult) {
                                    // The reply can arrive after the fragment has been removed,
                                    // and without this check the navigation lookup would run on a
                                    // detached fragment. Non-OK replies leave the screen
                                    // unchanged.
                                    if (!isAdded()) return;
                                    if (restResult.resultCode == RestResult.OK) {
                                        NavHostFragment.findNavController(ChangeManagerFragment.this).navigateUp();
                                    }
                                }
                            });
                }
            }
        });

        // Tied to the view lifecycle, so this observer is dropped along with the view.
        viewModel.user.observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(User user) {
                binding.mobile.setText(user.mobile);
            }
        });
        return binding.getRoot();
    }

    /**
     * Counts down 60000 ms with a tick every 1000 ms. Each tick shows the whole seconds left, so
     * 42800 ms shows 42 because the division truncates.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.tvGetCode.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Puts back the original label and makes it clickable for a new request.
            binding.tvGetCode.setText(R.string.text_get_code);
            binding.tvGetCode.setClickable(true);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks so they do not write into a binding whose view is gone.
        countDownTimer.cancel();
    }
}
