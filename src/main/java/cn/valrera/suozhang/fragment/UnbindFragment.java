/*
 * A screen that unbinds the current seal device from the user. The back arrow navigates up. The
 * button opens a confirmation dialog, and only its positive button sends delUserDevice with the
 * serial code held in the activity-scoped MainViewModel. On a result code of 1 the screen shows a
 * toast and pops the back stack to the main destination.
 */
package cn.valrera.suozhang.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentUnbindBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UnbindFragment extends BaseFragment {

    FragmentUnbindBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity scope lets this screen read the deviceInit value that earlier screens
        // stored.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }
    MainViewModel viewModel;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUnbindBinding.inflate(inflater,container,false);
        binding.actionbar.tvActionbarTitle.setText("解绑印章");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigateUp returns to the previous destination in the navigation graph.
                NavHostFragment.findNavController(UnbindFragment.this).navigateUp();
            }
        });
        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(requireContext())
                        .setTitle("提示")
                        .setMessage("确定解绑该印章吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // deviceInit is read when the user confirms, not when the screen
                                // opens, so it must already hold a value at that moment.
                                sealAPI.delUserDevice(viewModel.deviceInit.getValue().deviceSerialCode)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new MyDisposableObserver<RestResult<Void>>() {
                                            @Override
                                            public void onNext(RestResult<Void> result) {
                                                // Only a result code of 1 is acted on here, and any
                                                // other code leaves the screen as it is.
                                                if (result.resultCode==1){
                                                    ToastUtils2.showShort("解绑成功！");
                                                    // Passing false pops every destination above main
                                                    // but keeps main itself on the stack.
                                                    NavHostFragment.findNavController(UnbindFragment.this).popBackStack(R.id.main,false);
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
            }
        });
        return binding.getRoot();
    }

    /**
     * A field initializer, so the API is fetched when the fragment object is constructed.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

}
