/*
 * Settings screen for the seal held in the activity's MainViewModel. Each row navigates through a
 * shared listener factory that passes the current seal as the deviceInit argument. The update row
 * compares the connected seal's firmware version with the server's, asks for confirmation,
 * downloads the image and passes its bytes to MainActivity. The view model supplies deviceInit and
 * swVersion, so it is fetched in onCreate before the view needs it.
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

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentSettingBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.AppUpgrade;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Settings of the seal in viewModel.deviceInit: one row per screen, plus the firmware check.
 */
public class SettingFragment extends BaseFragment {

    FragmentSettingBinding binding;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    MainViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so the seal and version used here are the ones MainActivity and the
        // other fragments set.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSettingBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("设置");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(SettingFragment.this).navigateUp();
            }
        });

        // One listener per row, each built with its own navigation action id.
        binding.clChangeInfo.setOnClickListener(navigateWithDevice(R.id.to_change_info));
        binding.clChangeManager.setOnClickListener(navigateWithDevice(R.id.to_change_manager));
        binding.clUnbind.setOnClickListener(navigateWithDevice(R.id.to_unbind));
        binding.clReset.setOnClickListener(navigateWithDevice(R.id.to_reset));
        binding.clSmsSetting.setOnClickListener(navigateWithDevice(R.id.to_sms_setting));
        binding.clCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        return binding.getRoot();
    }

    /**
     * Every row passes the seal under "deviceInit". It is the view model's own object, so
     * ChangeInfoFragment's in-place edits show everywhere.
     */
    View.OnClickListener navigateWithDevice(int actionId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    // The seal is read when the row is tapped, not when the listener is built, so
                    // a seal changed since then is the one passed.
                    bundle.putSerializable("deviceInit", viewModel.deviceInit.getValue());
                    // navigate throws when the action is not reachable from the current
                    // destination. The catch only logs it, so the tap does nothing.
                    NavHostFragment.findNavController(SettingFragment.this).navigate(actionId, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Compares the seal's software version with the server's embedded version the way
     * MainActivity compares app versions. A newer one is downloaded after a confirmation and
     * handed to MainActivity.update, which writes it to the seal over BLE.
     */
    void checkUpdate() {
        // The LiveData field itself is null-checked as well as its value. No version means the
        // seal is not connected yet, so no request is sent.
        final String swVersion = viewModel.swVersion == null ? null : viewModel.swVersion.getValue();
        if (StringUtils.isEmpty(swVersion)) {
            ToastUtils2.showShort("还未连接");
            return;
        }
        // Asks the server for the embedded release that belongs to this app's appCode from
        // BuildConfig.
        sealAPI.getVersionEmbedded(BuildConfig.CONFIG.appCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<AppUpgrade>>() {
                    @Override
                    public void onNext(@NonNull RestResult<AppUpgrade> result) {
                        // Any non-OK code shows the server's message and stops here.
                        if (result.resultCode != RestResult.OK) {
                            ToastUtils2.showShort(result.resultMessage);
                            return;
                        }
                        AppUpgrade appUpgrade = result.data;
                        // Versions are ordered as plain strings. An update is offered only when
                        // the seal's string sorts before the server's, for example "1.0.2" before
                        // "1.0.3". A null data, or an equal or later version, takes the else
                        // branch.
                        if (appUpgrade != null && swVersion.compareTo(appUpgrade.version) < 0) {
                            new AlertDialog.Builder(requireContext())
                                    .setTitle("提示")
                                    .setMessage(String.format("印章有新版本%s，确定升级？", appUpgrade.version))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The confirm button downloads from the same
                                            // AppUpgrade whose version was compared above.
                                            download(appUpgrade.downloadUrl);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        } else {
                            // Reached both when the server sent no data and when the seal is
                            // already current.
                            ToastUtils2.showShort("已是最新版本");
                            try {
                                // Shows the seal's current version.
                                NavHostFragment.findNavController(SettingFragment.this).navigate(R.id.to_sw_version_dialog);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    void download(String url) {
        sealAPI.download(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody body) {
                        try {
                            // The whole image is read into one array, the form MainActivity.update
                            // takes.
                            byte[] bytes = body.bytes();
                            // The bytes go only to a MainActivity host. Under any other activity
                            // the download is dropped.
                            if (requireActivity() instanceof MainActivity) {
                                ((MainActivity) requireActivity()).update(bytes);
                            }
                        } catch (IOException e) {
                            // Only a failed read of the body shows this toast. A failed request
                            // goes to MyDisposableObserver.onError and is only logged.
                            ToastUtils2.showShort("下载失败");
                        }
                    }
                });
    }
}
