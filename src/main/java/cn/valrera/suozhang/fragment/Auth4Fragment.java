/*
 * Lets the user publish a seal-use authorization for one device. Switches show or hide the
 * duration, SMS mobile, remarks and count inputs, while two text watchers hold the duration and
 * count between 1 and 60. The publish button turns the widget state into a saveAuth request. The
 * DeviceInit argument supplies the serial code and VIP flag, and the activity-scoped MainViewModel
 * drives the seal image and name. On a successful save with WeChat chosen, the returned id goes
 * into a mini-program share; otherwise a toast is shown and the screen navigates up.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.Config;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentAuth4Binding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description 用印授权
 */
public class Auth4Fragment extends BaseFragment {

    FragmentAuth4Binding binding;

    /**
     * Scoped to the host activity in onCreate, so its deviceInit LiveData is the same instance
     * other fragments of that activity see.
     */
    MainViewModel viewModel;
    /**
     * Read from the "deviceInit" argument in onCreate. Its isVip gates video monitoring and its
     * deviceSerialCode is sent with the save request. It stays null when no arguments were passed.
     */
    DeviceInit deviceInit;
    /**
     * Fetched once, when the fragment object is constructed, from the APIUtils singleton.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    /**
     * Runs before onCreateView, so viewModel and deviceInit are set before any listener below can
     * read them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取共享ViewModel
        viewModel = new ViewModelProvider(requireActivity())
                .get(MainViewModel.class);

        // 获取参数
        if (getArguments() != null) {
            // The argument must have been stored as a Serializable DeviceInit under exactly this
            // key for the cast to succeed.
            deviceInit = (DeviceInit) getArguments().getSerializable("deviceInit");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAuth4Binding.inflate(inflater, container, false);

        // 返回按钮
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(Auth4Fragment.this)
                        .navigateUp();
            }
        });

        // 视频监控
        binding.btnMonitorVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-members only get a toast. For members the click is forwarded to the
                // monitorVideo toggle, whose checked state later becomes isMonitor.
                if (!deviceInit.isVip) {
                    ToastUtils2.showShort("视频监控是会员功能，需要充值");
                    return;
                }
                binding.monitorVideo.performClick();
            }
        });

        // 限制使用时长的开关
        binding.timeout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This only changes visibility; publish reads the duration only while this switch
                // is on, so a hidden value is never sent.
                binding.groupAuthUseTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // 选择短信的开关
        binding.sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mobile field is read at publish time only on the SMS path, which requires
                // weixin to be unchecked.
                binding.auth4Mobile.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // 备注的开关
        binding.swRemarks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.remarks.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // 无限次的开关
        binding.tbLimitlessTimes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The logic is inverted here: turning unlimited on hides the count group, and
                // publish then sends 100000 in place of the typed count.
                binding.groupAuthTimes.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        // 限制使用时间的输入框变化
        binding.authUseTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0, which the branch below replaces with 1, so clearing
                // the box snaps it back to 1.
                int authUseTime = s.length() == 0
                        ? 0
                        : Integer.parseInt(s.toString());

                // setText inside afterTextChanged runs this watcher again. That second pass sees
                // the clamped value and changes nothing more, so the recursion stops after one
                // round. For example, typing 75 becomes 60 and disables the increase button.
                if (authUseTime > 60) {
                    String max = String.valueOf(60);
                    binding.authUseTime.setText(max);
                    // Puts the cursor after the replacement text so the user keeps typing at the
                    // end.
                    binding.authUseTime.setSelection(max.length());
                    authUseTime = 60;
                }
                else if(authUseTime == 0) {
                    String min = String.valueOf(1);
                    binding.authUseTime.setText(min);
                    binding.authUseTime.setSelection(min.length());
                    authUseTime = 1;
                }

                // Both buttons are enabled from the final value. At 60 only decrease works and at
                // 1 only increase works, which keeps the +/- buttons inside 1..60.
                binding.authUseTimeIncrease.setEnabled(authUseTime != 60);
                binding.authUseTimeDecrease.setEnabled(authUseTime != 1);
            }
        });

        // 限制使用时间的增加按钮
        binding.authUseTimeIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field becomes 1. Otherwise the new value goes through setText, so the
                // watcher above clamps it and updates both buttons.
                if (binding.authUseTime.getText() == null || StringUtils.isEmpty(binding.authUseTime.getText().toString())) {
                    binding.authUseTime.setText("1");
                }
                else {
                    int value = Integer.parseInt(binding.authUseTime.getText().toString());
                    binding.authUseTime.setText(String.valueOf(value + 1));
                }
            }
        });

        // 限制使用时间的减少按钮
        binding.authUseTimeDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.authUseTime.getText() == null || StringUtils.isEmpty(binding.authUseTime.getText().toString())) {
                    binding.authUseTime.setText("1");
                }
                else {
                    int value = Integer.parseInt(binding.authUseTime.getText().toString());
                    // Going down from 1 would give 0, which the watcher turns back into 1; the
                    // disabled decrease button normally blocks that case anyway.
                    binding.authUseTime.setText(String.valueOf(value - 1));
                }
            }
        });

        // 授权次数的输入框变化
        binding.authTimes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This applies the same clamping as the duration watcher, but to the authorization
                // count, also held between 1 and 60.
                int authTimes = s.length() == 0
                        ? 0
                        : Integer.parseInt(s.toString());

                if (authTimes > 60) {
                    String max = String.valueOf(60);
                    binding.authTimes.setText(max);
                    binding.authTimes.setSelection(max.length());
                    authTimes = 60;
                }
                else if(authTimes == 0) {
                    String min = String.valueOf(1);
                    binding.authTimes.setText(min);
                    binding.authTimes.setSelection(min.length());
                    authTimes = 1;
                }

                // The count buttons are gated the same way, from the value left after clamping.
                binding.authTimesIncrease.setEnabled(authTimes != 60);
                binding.authTimesDecrease.setEnabled(authTimes != 1);
            }
        });

        // 授权次数的增加按钮
        binding.authTimesIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with duration, an empty field starts at 1 and the watcher clamps every step.
                if (binding.authTimes.getText() == null || StringUtils.isEmpty(binding.authTimes.getText().toString())) {
                    binding.authTimes.setText("1");
                }
                else {
                    int value = Integer.parseInt(binding.authTimes.getText().toString());
                    binding.authTimes.setText(String.valueOf(value + 1));
                }
            }
        });

        // 授权次数的减少按钮
        binding.authTimesDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.authTimes.getText() == null || StringUtils.isEmpty(binding.authTimes.getText().toString())) {
                    binding.authTimes.setText("1");
                }
                else {
                    int value = Integer.parseInt(binding.authTimes.getText().toString());
                    // For example, 2 becomes 1, and the watcher then disables this button.
                    binding.authTimes.setText(String.valueOf(value - 1));
                }
            }
        });
        // '减少按钮'初始禁用
        binding.authTimesDecrease.setEnabled(false);

        // 发布按钮
        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Monitoring is sent as 1 or 0, taken from the toggle that the VIP-gated button
                // forwards to.
                Integer isMonitor = binding.monitorVideo.isChecked() ? 1 : 0;

                // 使用时长的判断
                Integer useDuration = null;
                // durationType 0 with a null useDuration is sent when the limit switch is off; 1
                // is paired with the typed duration.
                Integer durationType = 0;
                if (binding.timeout.isChecked()) {
                    durationType = 1;
                    useDuration = binding.authUseTime.getText() == null
                            ? null
                            : Integer.parseInt(binding.authUseTime.getText().toString());
                    if (useDuration == null) {
                        ToastUtils2.showShort("请输入用印时长");
                        return;
                    }
                }

                // 授权次数判断
                Long authNum = null;
                // Unlimited is encoded as a count of 100000, not as a separate flag.
                if (binding.tbLimitlessTimes.isChecked()) {
                    authNum = 100000L;
                }
                else {
                    authNum = binding.authTimes.getText() == null
                            ? null
                            : Long.parseLong(binding.authTimes.getText().toString());
                    if (authNum == null) {
                        ToastUtils2.showShort("请输入授权次数");
                        return;
                    }
                }

                // 授权方式和手机号的判断
                Integer authMethod = null;
                String mobile = null;
                // weixin is checked first, so it wins if both are on. With neither checked,
                // authMethod and mobile stay null and are sent as null.
                if (binding.weixin.isChecked()) {
                    authMethod = 1;
                }
                else if (binding.sms.isChecked()) {
                    authMethod = 2;
                    mobile = binding.auth4Mobile.getText() == null
                            ? null
                            : binding.auth4Mobile.getText().toString();
                    // Only the SMS path validates the number; a null or malformed mobile stops
                    // publishing with a toast.
                    if (!RegexUtils.isMobileSimple(mobile)) {
                        ToastUtils2.showShort("请输入正确的手机号");
                        return;
                    }
                }

                // 备注
                String remarks = null;
                // Remarks are sent only while their switch is on; otherwise null goes to the
                // server.
                if (binding.swRemarks.isChecked()) {
                    remarks = binding.remarks.getText() == null
                            ? null
                            : binding.remarks.getText().toString();
                }

                // Copied into an effectively final local so the anonymous observer can read it.
                Integer finalAuthMethod = authMethod;
                // Arguments must follow saveAuth's parameter order, and the third is always null
                // here. The request runs on an io thread and results are delivered on the main
                // thread.
                sealAPI.saveAuth(BuildConfig.CONFIG.appCode, mobile, null, authMethod, authNum, useDuration, deviceInit.deviceSerialCode, durationType, isMonitor, remarks)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MyDisposableObserver<RestResult<String>>(){
                            @Override
                            public void onNext(RestResult<String> result) {
                                // The response can arrive after the fragment is detached.
                                // Returning early avoids requireContext and requireActivity, which
                                // throw when the fragment is not attached.
                                if (!isAdded()) return;
                                // Only RestResult.OK is handled; any other resultCode leaves this
                                // method without action.
                                if (result.resultCode == RestResult.OK) {
                                    // 成功
                                    String optId = result.data;
                                    // 如果是微信授权，就小程序分享，否则吐司提示'发布成功'
                                    if (finalAuthMethod != null && finalAuthMethod == 1) {
                                        // 小程序对象
                                        UMMin umMin = new UMMin("https://www.qq.com/");
                                        // The thumbnail comes from the bundled raw resource, so it
                                        // needs no network.
                                        UMImage image = new UMImage(requireContext(), R.raw.add_auth_list);

                                        // 小程序缩略图、标题和路径
                                        umMin.setThumb(image);
                                        umMin.setTitle("您有新的用印授权！");
                                        // The returned data is placed in the path as optid; for
                                        // example, data "42" gives
                                        // /pages/share/share?opt=1&optid=42.
                                        umMin.setPath("/pages/share/share?opt=1" + "&optid=" + optId);
                                        umMin.setUserName("YOUR_MINI_PROGRAM_USERNAME");

                                        // 如果是测试环境，就预览小程序
                                        if (BuildConfig.CONFIG == Config.Test) {
                                            // For the Test build config only, the SDK is switched
                                            // to the mini-program preview type before sharing.
                                            com.umeng.socialize.Config.setMiniPreView();
                                        }

                                        // 分享
                                        ShareAction shareAction = new ShareAction(requireActivity()).withMedia(umMin);
                                        // WeChat is the only target in the panel. Navigation
                                        // happens only in onResult, so an error just shows a toast
                                        // and a cancel leaves the user on this page.
                                        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                // 返回上一页
                                                NavHostFragment.findNavController(Auth4Fragment.this).navigateUp();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                ToastUtils2.showShort("分享失败：" + throwable.toString());
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                            }
                                        }).open();
                                    }
                                    else {
                                        // 返回上一页
                                        ToastUtils2.showShort("发布成功！");
                                        // Non-WeChat methods have nothing to share, so success
                                        // goes straight back to the previous screen.
                                        NavHostFragment.findNavController(Auth4Fragment.this).navigateUp();
                                    }
                                }
                            }
                        });
            }
        });

        // 从设备信息中获取印章等信息
        viewModel.deviceInit.observe(getViewLifecycleOwner(), new Observer<DeviceInit>() {
            @Override
            public void onChanged(DeviceInit deviceInit) {
                // Observing with the view lifecycle owner ties this to the current view, so a
                // recreated view registers again. The seal image and name refresh whenever a new
                // DeviceInit is posted, and a null custom name shows as blank.
                Glide.with(binding.sealImage)
                        .load(deviceInit.sealImgUrl)
                        .into(binding.sealImage);
                binding.sealName.setText(deviceInit.deviceCustomName==null ? "" : deviceInit.deviceCustomName);
            }
        });

        // inflate was called with attach false, so the framework adds this root to the container.
        return binding.getRoot();
    }
}
