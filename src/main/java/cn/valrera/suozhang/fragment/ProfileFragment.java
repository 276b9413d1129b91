/*
 * Shows and edits the signed-in user's nickname and avatar, and displays their mobile and account
 * name, all read from the activity-scoped MainViewModel user. Tapping the avatar opens the select
 * dialog with requestKey "avatar". The listener registered in onCreate receives the chosen uri,
 * uploads the file and keeps the returned URL in avatarUrl. Saving sends the trimmed nickname and
 * avatarUrl to saveBaseInfo, writes the returned user back into the view model and navigates up.
 * The logout button clears the token, navigates to login and finishes the hosting activity.
 */
package cn.valrera.suozhang.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentProfileBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.User;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileFragment extends BaseFragment {
    /**
     * Set in onCreateView; every click handler and network callback below reads it, so they run
     * against the current view's binding.
     */
    FragmentProfileBinding binding;

    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    MainViewModel viewModel;
    /**
     * URL returned by the last successful avatar upload in this fragment instance; it stays null
     * until such an upload and is sent as is when saving.
     */
    String avatarUrl;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same MainViewModel instance other fragments of
        // that activity use, including its user LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Registered in onCreate with this fragment as lifecycle owner, so the result set by the
        // select dialog is delivered once this fragment is started again; the key must equal the
        // requestKey put on the bundle below.
        getParentFragmentManager().setFragmentResultListener("avatar", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                Uri uri = bundle.getParcelable("uri");
                // The dialog result is expected to carry the picked image under the "uri" key; it
                // is turned into a File so OkHttp can stream it as the "file" form part.
                File file = UriUtils.uri2File(uri);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(file, MediaType.parse("multipart/form-data;charset=UTF-8")));
                // subscribeOn(io) runs the upload off the main thread, and observeOn(mainThread)
                // lets onNext touch views.
                sealAPI.upload(part).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>() {
                    @Override
                    public void onNext(RestResult<String> restResult) {
                        if (restResult.resultCode == RestResult.OK) {
                            // Shows the local uri rather than the returned URL, so the image
                            // appears without another download; on a non-OK result neither the
                            // image nor avatarUrl changes.
                            Glide.with(binding.iv).load(uri).circleCrop().into(binding.iv);
                            avatarUrl = restResult.data;
                        }
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("个人信息");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(ProfileFragment.this).navigateUp();
            }
        });

        binding.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("requestKey", "avatar");
                    bundle.putBoolean("crop", true);
                    NavHostFragment.findNavController(ProfileFragment.this).navigate(R.id.to_select_dialog, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces counts as empty and is rejected before any
                // request.
                String name = binding.nickname.getText() == null ? "" : binding.nickname.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils2.showShort("请输入姓名");
                    return;
                }
                // Null when the view model has no user yet; the last argument is then sent as
                // null.
                User user = viewModel.user.getValue();
                sealAPI.saveBaseInfo(name, avatarUrl, null, null, null, null, avatarUrl, user == null ? null : user.avatarUrl).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<User>>() {
                    @Override
                    public void onNext(RestResult<User> restResult) {
                        if (restResult.resultCode == RestResult.OK) {
                            // The shared user is updated before the isAdded check, so other
                            // observers still get the saved user even if this fragment has already
                            // left.
                            viewModel.user.setValue(restResult.data);
                            // Navigation needs an attached fragment; if the user left before the
                            // response arrived, the navigate-up is skipped.
                            if (!isAdded()) return;
                            NavHostFragment.findNavController(ProfileFragment.this).navigateUp();
                        } else {
                            ToastUtils2.showShort(restResult.resultMessage);
                        }
                    }
                });

            }
        });

        binding.zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(v.getContext()).setTitle("提示").setMessage("确定注销账号吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The token is cleared before moving to login, so the login screen
                            // starts without the old session.
                            App.getInstance().setToken(null);
                            NavHostFragment.findNavController(ProfileFragment.this).navigate(R.id.to_login);
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("取消", null).show();
            }
        });

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed;
        // LiveData delivers its current value on start, which fills the fields each time the view
        // is recreated.
        viewModel.user.observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(User user) {
                // The avatar is replaced only when a URL is present; otherwise whatever the
                // ImageView already shows stays.
                if (!StringUtils.isEmpty(user.avatarUrl)) {
                    Glide.with(binding.iv).load(user.avatarUrl).circleCrop().into(binding.iv);
                }
                // Null or empty fields become "", so a value from a previous user is cleared
                // rather than left on screen.
                binding.nickname.setText(StringUtils.isEmpty(user.nickname) ? "" : user.nickname);
                binding.mobile.setText(StringUtils.isEmpty(user.mobile) ? "" : user.mobile);
                binding.accountName.setText(StringUtils.isEmpty(user.username) ? "" : user.username);
            }
        });

        return binding.getRoot();
    }
}
