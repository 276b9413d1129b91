/*
 * Shows one seal device's screen and turns the lock's progress value (0 to 3) into unlock prompts,
 * a use countdown and live-stream start and stop broadcasts to LivePushActivity. It shares an
 * activity-scoped MainViewModel with MainActivity and calls that activity's connect, openLock and
 * disconnect. Progress is observed twice: a forever observer registered in onCreate handles the
 * countdown and streaming, and a view-bound observer in observe() repaints the three step
 * indicators. While the fragment is resumed, two handler loops keep trying to reconnect and
 * refresh the tip text. A one-shot location fix is stored on the view model.
 */
package cn.valrera.suozhang.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.LivePushActivity;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentConnectBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceAuthorize;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.DeviceOnline;
import cn.valrera.suozhang.model.OpenResp;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.User;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

/**
 * Implements the location listener itself, so initLocationClient registers this instance and
 * onLocationChanged receives the fix.
 */
public class ConnectFragment extends BaseFragment implements AMapLocationListener {
    /**
     * Request code sent with the system Bluetooth-enable intent; onActivityResult matches it to
     * drop a cancelled enable request.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    MainViewModel viewModel;
    FragmentConnectBinding binding;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    BluetoothAdapter mBluetoothAdapter;
    CountDownTimer countDownTimer;
    /**
     * Filled only from a successful authorization response for the user role. For admin and
     * manager it stays null, which skips the video-permission branch of the button and the
     * countdown in progress state 2.
     */
    DeviceAuthorize deviceAuthorize;
    DeviceInit deviceInit;
    /**
     * Gates both polling loops started in onResume. It becomes true once the role is admin or
     * manager, or once a user's authorization comes back OK. It becomes false after a failed
     * authorization.
     */
    boolean enableConnect;
    /**
     * Non-empty while a live push is running. It is set from the server in progress state 1 and
     * cleared when the push is stopped, and it is tested before each stop is issued.
     */
    String pushUrl;
    AMapLocationClient locationClient;//定位相关
    AMapLocationClientOption locationClientOption;
    /**
     * Bound to the looper of the thread that constructs the fragment; the two polling loops in
     * onResume post to it.
     */
    Handler handler = new Handler();
    /**
     * Kept in a field so onDestroy can remove it, because it is attached with observeForever and
     * so outlives the view.
     */
    Observer<Integer> observer;
    /**
     * Delay before the stream is stopped when progress returns to 0. It is set to 2000 ms once a
     * countdown starts in state 2 and reset to 0 when a push starts in state 1. Example, with the
     * URL reply arriving before state 2: 1 sets the delay to 0, 2 sets it to 2000, and 0 then
     * posts the stop 2 s later.
     */
    long stopPushDelayMillis = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment and MainActivity read and write the same
        // LiveData; initConnectData runs before any observer here is attached.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        viewModel.initConnectData();

        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).registerObserver(viewModel);
        }

        // The device record arrives in the navigation arguments under "deviceInit" and is pushed
        // into the view model, so the deviceInit observer in observe() renders it. Without
        // arguments the field stays null.
        if (getArguments() != null) {
            deviceInit = (DeviceInit) getArguments().getSerializable("deviceInit");
            viewModel.deviceInit.setValue(deviceInit);
        }
        // Started once per fragment instance; initLocationClient ignores repeat calls once a
        // client exists.
        initLocationClient();



        // Handles side effects of each progress change: the countdown, push start and push stop.
        // It is attached with observeForever, so it keeps firing while the view is gone; the
        // getActivity check drops changes after the fragment is detached.
        observer=new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                if (getActivity()==null)return;
                // Snapshot read once per change; the stream calls below use this object's
                // operatedId, even when they run later.
                OpenResp openResp = viewModel.openResp.getValue();
                switch (progress) {
                    // Progress 3 ends a running countdown. It cancels the timer, clears the button
                    // text, makes the button clickable and tells the live page to blank its
                    // countdown text. With no timer running, this case does nothing.
                    case 3:
                        if (countDownTimer!=null){
                            countDownTimer.cancel();
                            countDownTimer=null;
                            binding.btn.setText("");
                            binding.btn.setClickable(true);
                            getActivity().sendBroadcast(new Intent(LivePushActivity.ACTION_UPDATE_COUNT_DOWN_TIME).putExtra("text",""));
                        }
                        break;
                    case 2:
                        // A timer starts only when both an open response and authorization data
                        // exist, so admin and manager sessions get no countdown.
                        if (openResp!=null&&deviceAuthorize!=null) {
                            // Duration is authUseTime minutes in milliseconds, ticking once a
                            // second. For example, authUseTime 5 gives 5 × 60 × 1000 = 300000 ms.
                            countDownTimer = new CountDownTimer(deviceAuthorize.authUseTime * 60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Example: millisUntilFinished 125400 gives second 125, then
                                    // min 2 and second 5, so the button and the live page (extra
                                    // "text") both show "02:05".
                                    long second = millisUntilFinished / 1000;
                                    long min = second / 60;
                                    second = second % 60;

                                    binding.btn.setText(String.format("%02d:%02d", min, second));
                                    getActivity().sendBroadcast(new Intent(LivePushActivity.ACTION_UPDATE_COUNT_DOWN_TIME).putExtra("text",String.format("%02d:%02d", min, second)));
                                    // Re-applied on every tick; the button becomes clickable again
                                    // only in onFinish or when progress reaches 3.
                                    binding.btn.setClickable(false);
                                }

                                @Override
                                public void onFinish() {
                                    // On expiry, any running push is stopped first. Then a modal
                                    // timeout dialog asks the user to close the seal's bottom
                                    // cover and navigates up once confirmed.
                                    binding.btn.setClickable(true);

                                    //主动停止推流预览,并发送广播到直播页面
                                    if (!StringUtils.isEmpty(pushUrl)) {
                                        getActivity().sendBroadcast(new Intent(LivePushActivity.ACTION_STOP_PUSH));

                                        // Fire-and-forget: the result is not checked, and a
                                        // failure is only logged.
                                        sealAPI.stopPushUrlByOperatedId(openResp.operatedId)
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(new MyDisposableObserver<RestResult<String>>() {
                                                    @Override
                                                    public void onNext(@NonNull RestResult<String> result) {
                                                    }
                                                });
                                        // Clearing the URL means a later change to progress 0
                                        // finds it empty and posts no second stop.
                                        pushUrl = null;
                                        getActivity().sendBroadcast(new Intent(LivePushActivity.ACTION_STOP_PREVIEW));
                                    }
                                    new AlertDialog.Builder(requireContext())
                                            .setTitle("提示")
                                            .setMessage("用印超时！请合上锁章底盖，结束用印！")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    NavHostFragment.findNavController(ConnectFragment.this).navigateUp();

                                                }
                                            })
                                            .show();
                                }
                            };
                            countDownTimer.start();
                            // Set after the timer starts, so stopping the stream on the next
                            // progress 0 waits 2 s.
                            stopPushDelayMillis=2000;
                        }
                        break;
                    case 1:
                        // Progress 1 asks the server for a push URL only when the open response
                        // has monitorVideo equal to 1. The request runs on the io scheduler and
                        // its reply is handled on the main thread.
                        if (openResp != null && ObjectUtils.equals(openResp.monitorVideo, (short) 1)) {
                            //启动推流
                            sealAPI.getPushUrlByOperatedId(openResp.operatedId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new MyDisposableObserver<RestResult<String>>() {
                                        @Override
                                        public void onNext(@NonNull RestResult<String> pushUrlResult) {
                                            // Drops a reply that arrives after the fragment has
                                            // left its activity.
                                            if (!isAdded()) return;
                                            if (pushUrlResult.resultCode == RestResult.OK) {
                                                pushUrl = pushUrlResult.data;
                                                if (!StringUtils.isEmpty(pushUrl)) {
                                                    //发送广播到直播页面开始推流
                                                    getActivity().sendBroadcast(new Intent(LivePushActivity.ACTION_START_PUSH).putExtra("url",pushUrl));
                                                    // A push that actually starts resets the stop delay
                                                    // to 0; it stays 0 unless a countdown starts
                                                    // afterwards.
                                                    stopPushDelayMillis=0;
                                                }
                                            } else {
                                                // On a non-OK result, the server's message is shown
                                                // and the live page is told to close its preview.
                                                // pushUrl keeps whatever value it had before.
                                                new AlertDialog.Builder(getActivity())
                                                        .setTitle("提示")
                                                        .setMessage(pushUrlResult.resultMessage)
                                                        .setPositiveButton("确定", null)
                                                        .show();
                                                //关闭预览
                                                getActivity().sendBroadcast(new Intent(LivePushActivity.ACTION_STOP_PREVIEW));
                                            }


                                        }
                                    });
                        }
                        // Shown on every change to 1, whether or not a stream was requested.
                        ToastUtils2.showShort("请立即取出印章，10秒后印章将上锁！");
                        break;
                    case 0:
                    {
                        // Progress 0 stops the stream only if a push URL is held and an open
                        // response exists. The stop is posted on a new Handler after
                        // stopPushDelayMillis.
                        if (openResp != null && !StringUtils.isEmpty(pushUrl)) {
                            //延时停止直播流,关闭预览
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checked because the fragment may have been detached
                                    // during the delay.
                                    if (getActivity()==null)return;
                                    //主动停止推流预览,并发送广播到直播页面
                                    getActivity().sendBroadcast(new Intent(LivePushActivity.ACTION_STOP_PUSH));

                                    // The same unchecked server-side stop as on countdown expiry;
                                    // only the subscription on io is set up.
                                    sealAPI.stopPushUrlByOperatedId(openResp.operatedId)
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new MyDisposableObserver<RestResult<String>>() {
                                                @Override
                                                public void onNext(@NonNull RestResult<String> result) {
                                                }
                                            });
                                    pushUrl = null;
                                    getActivity().sendBroadcast(new Intent(LivePushActivity.ACTION_STOP_PREVIEW));
                                }
                            },stopPushDelayMillis);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        // Not tied to any lifecycle owner, which is why onDestroy must remove it explicitly.
        viewModel.progress.observeForever(observer);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentConnectBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("诚印锁章");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar back arrow through the activity's normal back handling.
                requireActivity().onBackPressed();
            }
        });
        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap behaviour depends on the current progress: a null value makes the tap do
                // nothing, and values 3 and above fall through with no action.
                if (viewModel.progress.getValue() == null) return;
                switch (viewModel.progress.getValue()) {
                    case 0:
                        // When the authorization requires video, the tap opens LivePushActivity
                        // once camera and microphone are granted, instead of unlocking here. Every
                        // other case, including admin and manager with no authorization data,
                        // calls MainActivity.openLock directly.
                        if (deviceAuthorize != null && ObjectUtils.equals(deviceAuthorize.monitorVideo, (short) 1)) {
                            PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                    .callback(new PermissionUtils.SingleCallback() {
                                        @Override
                                        public void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
                                            if (isAllGranted) {
                                                startActivity(new Intent(getActivity(), LivePushActivity.class));
                                            } else if (!deniedForever.isEmpty()) {
                                                new AlertDialog.Builder(requireContext())
                                                        .setTitle("提示")
                                                        .setMessage("该功能需要相机和录音权限")
                                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                PermissionUtils.launchAppDetailsSettings();
                                                            }
                                                        }).show();
                                            }
                                        }
                                    }).request();

                        } else {
                            if (requireActivity() instanceof MainActivity) {
                                ((MainActivity) requireActivity()).openLock();
                            }
                        }
                        break;
                    case 1:
                        // From API 24 on, taps are ignored while the app is in picture-in-picture
                        // mode; otherwise a toast repeats that the lock is already open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (App.getInstance().isInPIPMode) return;
                        }
                        ToastUtils2.showShort("已开锁！请立即取出印章，10秒后将上锁！");
                        break;
                    case 2:
                        // Progress 2 blocks a new unlock with a dialog asking the user to close
                        // the seal first.
                        new AlertDialog.Builder(v.getContext())
                                .setTitle("提示")
                                .setMessage("印章已取出！请先合上印章，再继续操作！")
                                .setPositiveButton("确定", null)
                                .show();
                        break;
                }
            }
        });
        binding.tvOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown by navigate is printed and swallowed, so a failed
                // navigation leaves the user on this screen.
                try {
                    Bundle bundle = new Bundle();
                    // The device record is forwarded under the same key it was received with.
                    bundle.putSerializable("deviceInit", deviceInit);
                    NavHostFragment.findNavController(ConnectFragment.this).navigate(R.id.to_operation_list, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        binding.tvAuthorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NavHostFragment.findNavController(ConnectFragment.this).navigate(R.id.to_auth_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        binding.tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NavHostFragment.findNavController(ConnectFragment.this).navigate(R.id.to_manager_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        binding.tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NavHostFragment.findNavController(ConnectFragment.this).navigate(R.id.to_setting);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.renzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull throws if no user has been loaded. Status 2, the value that also
                // selects the ic_renzheng1 icon in observe(), makes the tap do nothing.
                if (Objects.requireNonNull(viewModel.user.getValue()).status == 2) return;
                try {
                    NavHostFragment.findNavController(ConnectFragment.this).navigate(R.id.to_renzheng);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 蓝牙适配器为空说明设备不支持蓝牙
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // A null adapter only shows a toast: the permission request and the enable prompt are both
        // skipped.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtils2.showShort(R.string.error_bluetooth_not_supported);
        } else {
            //打开蓝牙权限
            requestPermissionForBT();
        }
        // Called after the binding is inflated because every observer writes into it; each new
        // view registers a fresh set of observers.
        observe();
        return binding.getRoot();
    }

    /**
     * From API 31 on, asks for scan, advertise and connect plus both location permissions; below
     * that, only location. In both branches, only when all are granted and the adapter is off does
     * it launch the system enable request with REQUEST_ENABLE_BT. Any denial leaves Bluetooth as
     * it is.
     */
    private void requestPermissionForBT() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.permission("android.permission.BLUETOOTH_SCAN", //扫描
                            "android.permission.BLUETOOTH_ADVERTISE", //蓝牙广播
                            "android.permission.BLUETOOTH_CONNECT", //连接
                            Manifest.permission.ACCESS_COARSE_LOCATION, //定位
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .callback(new PermissionUtils.SingleCallback() {
                        @Override
                        public void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
                            if (isAllGranted) {
                                // 确保设备上蓝牙功能已经打开。
                                if (!mBluetoothAdapter.isEnabled()) {
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                }
                            }
                        }
                    })
                    .request();
        } else {
            PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, //定位
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .callback(new PermissionUtils.SingleCallback() {
                        @Override
                        public void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
                            if (isAllGranted) {
                                // 确保设备上蓝牙功能已经打开。
                                if (!mBluetoothAdapter.isEnabled()) {
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                }
                            }
                        }
                    })
                    .request();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled Bluetooth-enable request returns without reaching super; every other result
        // is passed on.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //界面观察数据变化
    void observe() {
        //用户观察
        viewModel.user.observe(getViewLifecycleOwner(), new Observer<User>() {
            // All observers in observe() use the view lifecycle owner, so they detach with the
            // view, and each receives the latest LiveData value on attach, which repaints the UI
            // from the view model. The avatar is loaded only for a non-empty URL, center-cropped
            // with 5 dp rounded corners.
            @Override
            public void onChanged(User user) {
                if (!StringUtils.isEmpty(user.avatarUrl)) {
                    Glide.with(binding.iv).load(user.avatarUrl).apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(5)))).into(binding.iv);
                }
                binding.renzheng.setImageResource(user.status == 2 ? R.mipmap.ic_renzheng1 : R.mipmap.ic_renzheng0);
            }
        });
        //设备初始化数据观察
        viewModel.deviceInit.observe(getViewLifecycleOwner(), new Observer<DeviceInit>() {
            @Override
            public void onChanged(DeviceInit deviceInit) {
                // The seal image and custom name are shown first; the role then decides which
                // panels are visible and whether polling may connect.
                Glide.with(binding.sealImage).load(deviceInit.sealImgUrl).into(binding.sealImage);
                binding.nickname.setText(deviceInit.deviceCustomName);

                // A user role triggers the authorization request, and its reply arrives in the
                // authorizeAvailable observer, which sets enableConnect. Admin and manager hide
                // both quota groups and enable connecting at once, but only admin sees the manager
                // entry. A role matching none of the three leaves enableConnect unchanged.
                if (deviceInit.role4DevUser == DeviceInit.role_user) {
                    binding.role.setImageResource(R.mipmap.ic_role_user);
                    //获得授权数据
                    viewModel.getAuthorizeAvailable(deviceInit.deviceSerialCode);
                    binding.tvManager.setVisibility(View.GONE);
                } else if (deviceInit.role4DevUser == DeviceInit.role_admin) {
                    binding.role.setImageResource(R.mipmap.ic_role_admin);
                    binding.groupAvailableTimes.setVisibility(View.GONE);
                    binding.groupAuthUseTime.setVisibility(View.GONE);
                    binding.tvManager.setVisibility(View.VISIBLE);
                    enableConnect = true;
                } else if (deviceInit.role4DevUser == DeviceInit.role_manager) {
                    binding.role.setImageResource(R.mipmap.ic_role_manager);
                    binding.groupAvailableTimes.setVisibility(View.GONE);
                    binding.groupAuthUseTime.setVisibility(View.GONE);
                    binding.tvManager.setVisibility(View.GONE);
                    enableConnect = true;
                }
                // A null isVip counts as not VIP. Bounds are set by hand because
                // setCompoundDrawablesRelative draws using the drawable's existing bounds.
                if (deviceInit.isVip!=null&&deviceInit.isVip) {
                    Drawable drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_vip_true);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    binding.vip.setCompoundDrawablesRelative(drawable, null, null, null);
                    binding.vip.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_vip));
                } else {
                    Drawable drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_vip_false);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    binding.vip.setCompoundDrawablesRelative(drawable, null, null, null);
                    binding.vip.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_text1));
                }
            }
        });
        //授权数据观察
        viewModel.authorizeAvailable.observe(getViewLifecycleOwner(), new Observer<RestResult<DeviceAuthorize>>() {
            @Override
            public void onChanged(RestResult<DeviceAuthorize> resp) {
                // On OK, the authorization is kept and shown. An availableTimes above 60 is
                // displayed as "无限" (unlimited) instead of a number: 61 gives "无限次" and 12 gives
                // "12次". On failure, the server message goes into the tips, the count shows "0次",
                // the time group is hidden and connecting is disabled.
                if (resp.resultCode == RestResult.OK) {
                    deviceAuthorize = resp.data;

                    binding.availableTimes.setText(String.format("%s次", deviceAuthorize.availableTimes > 60 ? "无限" : deviceAuthorize.availableTimes.toString()));
                    binding.groupAvailableTimes.setVisibility(View.VISIBLE);

                    binding.authUseTime.setText(String.format("%d分钟", deviceAuthorize.authUseTime));
                    binding.groupAuthUseTime.setVisibility(View.VISIBLE);
                    enableConnect = true;
                } else {
                    binding.tvTips.setText(resp.resultMessage);

                    binding.availableTimes.setText("0次");
                    binding.groupAvailableTimes.setVisibility(View.VISIBLE);
                    binding.groupAuthUseTime.setVisibility(View.GONE);
                    enableConnect = false;
                }
            }
        });

        //蓝牙状态观察
        viewModel.mConnected.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean mConnected) {
                // Connecting hides the tips. Disconnecting clears and disables the button, cancels
                // any countdown, blanks the live page's countdown text and hides the battery
                // group; it does not stop a running push.
                if (mConnected) {
                    binding.ivState.setImageResource(R.mipmap.ic_connected_true);
                    binding.tvTips.setVisibility(View.INVISIBLE);

                } else {
                    binding.btn.setText("");
                    binding.btn.setEnabled(false);
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                        countDownTimer=null;
                        requireActivity().sendBroadcast(new Intent(LivePushActivity.ACTION_UPDATE_COUNT_DOWN_TIME).putExtra("text",""));
                    }
                    binding.ivState.setImageResource(R.mipmap.ic_connected_false);
                    binding.groupBattery.setVisibility(View.GONE);
                }
            }
        });
        //锁章状态观察
        viewModel.progress.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // The three step indicators turn green cumulatively: 0 greys all three, 1 greens
                // only the first and leaves the others as they were, 2 greens the first two, and 3
                // greens all three.
                switch (progress) {
                    case 0:
                        binding.ivKscg.setImageResource(R.mipmap.ic_incomplete);
                        binding.tvKscg.setTextColor(getResources().getColor(R.color.gray_text));
                        binding.vYzqc.setBackgroundColor(getResources().getColor(R.color.gray_text));
                        binding.ivYzqc.setImageResource(R.mipmap.ic_incomplete);
                        binding.tvYzqc.setTextColor(getResources().getColor(R.color.gray_text));
                        binding.vYzfh.setBackgroundColor(getResources().getColor(R.color.gray_text));
                        binding.ivYzfh.setImageResource(R.mipmap.ic_incomplete);
                        binding.tvYzfh.setTextColor(getResources().getColor(R.color.gray_text));
                        break;
                    case 1:
                        binding.ivKscg.setImageResource(R.mipmap.ic_complete);
                        binding.tvKscg.setTextColor(getResources().getColor(R.color.green_text));

                        break;
                    case 2:
                        binding.ivKscg.setImageResource(R.mipmap.ic_complete);
                        binding.tvKscg.setTextColor(getResources().getColor(R.color.green_text));

                        binding.vYzqc.setBackgroundColor(getResources().getColor(R.color.green_text));
                        binding.ivYzqc.setImageResource(R.mipmap.ic_complete);
                        binding.tvYzqc.setTextColor(getResources().getColor(R.color.green_text));
                        break;
                    case 3:
                        binding.ivKscg.setImageResource(R.mipmap.ic_complete);
                        binding.tvKscg.setTextColor(getResources().getColor(R.color.green_text));

                        binding.vYzqc.setBackgroundColor(getResources().getColor(R.color.green_text));
                        binding.ivYzqc.setImageResource(R.mipmap.ic_complete);
                        binding.tvYzqc.setTextColor(getResources().getColor(R.color.green_text));

                        binding.vYzfh.setBackgroundColor(getResources().getColor(R.color.green_text));
                        binding.ivYzfh.setImageResource(R.mipmap.ic_complete);
                        binding.tvYzfh.setTextColor(getResources().getColor(R.color.green_text));
                        break;
                }
            }
        });
        //电量状态观察
        viewModel.battery.observe(getViewLifecycleOwner(), new Observer<byte[]>() {
            @Override
            public void onChanged(byte[] bytes) {
                // bytes[1] of 0 means the level in bytes[0] is drawn in 20-point bands; any other
                // value shows the charging icon. Examples: 81 gives ic_battery100, and 45 gives
                // ic_battery060. A level of 0 or below keeps the previous icon. The group is shown
                // either way and hidden again on disconnect.
                if (bytes[1] == 0) {
                    byte battery = bytes[0];
                    if (battery > 80) {
                        binding.ivBattery.setImageResource(R.mipmap.ic_battery100);
                    } else if (battery > 60) {
                        binding.ivBattery.setImageResource(R.mipmap.ic_battery080);
                    } else if (battery > 40) {
                        binding.ivBattery.setImageResource(R.mipmap.ic_battery060);
                    } else if (battery > 20) {
                        binding.ivBattery.setImageResource(R.mipmap.ic_battery040);
                    } else if (battery > 0) {
                        binding.ivBattery.setImageResource(R.mipmap.ic_battery020);
                    }

                } else {
                    binding.ivBattery.setImageResource(R.mipmap.ic_battery_charging);
                }
                binding.groupBattery.setVisibility(View.VISIBLE);
            }
        });
        //开锁按钮观察
        viewModel.isOpenLockEnabled.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                // Enabled shows "开锁" (unlock) and makes the button usable. This observer, the
                // connection observer and the countdown all write to the same button, so the last
                // write wins.
                if (enable) {
                    binding.btn.setText("开锁");
                    binding.btn.setEnabled(true);
                    binding.btn.setClickable(true);
                } else {
                    binding.btn.setText("");
                    binding.btn.setEnabled(false);
                }

            }
        });
        viewModel.status.observe(getViewLifecycleOwner(), new Observer<Byte>() {
            @Override
            public void onChanged(Byte status) {
                // Only status 1 changes the tips, prompting the user to power on the seal; other
                // values leave the tip text as it was.
                if (status == 1) {
                    binding.tvTips.setText("请打开锁章电源！");
                    binding.tvTips.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    //定位开始
    private void initLocationClient() {
        // Repeat calls return early once a client exists. Privacy consent is given to the location
        // SDK before the client is built. Any setup exception is printed and leaves locationClient
        // null, so onStart, onStop and onDestroy skip it. The request is a single high-accuracy
        // fix that includes the address.
        try {
            if (locationClient != null) {
                return;
            }
            AMapLocationClient.updatePrivacyShow(requireContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(requireContext(), true);
            locationClient = new AMapLocationClient(requireContext());
            locationClient.setLocationListener(this);
            locationClientOption = new AMapLocationClientOption();
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClientOption.setNeedAddress(true);//设置是否需要显示地址信息
            locationClientOption.setOnceLocation(true);//设置是否单次定位
            locationClient.setLocationOption(locationClientOption);
            locationClient.startLocation();//开始定位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 is stored on the view model for later use; failures are
        // logged with their code and message and leave the previous fix in place.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {//0是定位信息回调成功码
                viewModel.aMapLocation = aMapLocation;
                Log.d("location", "current address:" + aMapLocation.getAddress());
            } else {//失败
                //定位失败时可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息

                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client runs in one-shot mode, so each return to the started state yields one new
        // fix, and onStop halts any request still pending.
        if (locationClient != null) {
            locationClient.startLocation();//开始定位
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationClient != null) {
            locationClient.stopLocation();//停止定位
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // First loop: runs at once and then every 2 s, calling MainActivity.connect with the
        // device MAC while the link is down.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Reposted before the checks, so the early return below skips only this round and
                // does not end the loop.
                handler.postDelayed(this, 2 * 1000);
                if (!enableConnect) return;
                // Boolean.FALSE.equals treats a null state as not disconnected, so no connect
                // attempt is made before the first connection state arrives.
                if (Boolean.FALSE.equals(viewModel.mConnected.getValue())) {
                    if (requireActivity() instanceof MainActivity)
                        ((MainActivity) requireActivity()).connect(deviceInit.deviceMac);
                }
            }
        });
        // Second loop: first runs 5 s after resume, then every 5 s, choosing the tip to show while
        // disconnected.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 5 * 1000);
                if (!enableConnect) return;
                if (Boolean.FALSE.equals(viewModel.mConnected.getValue())) {
                    // Checks the phone's default Bluetooth adapter directly; when it is off, the
                    // tip asks the user to turn Bluetooth on.
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        binding.tvTips.setText("请打开手机蓝牙！");
                        binding.tvTips.setVisibility(View.VISIBLE);
                    } else {

                        sealAPI.findOnlineDevBySn(deviceInit.deviceSerialCode).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new MyDisposableObserver<RestResult<DeviceOnline>>() {
                                    @Override
                                    public void onNext(@NonNull RestResult<DeviceOnline> resp) {
                                        String msg;
                                        // If the server reports the seal online under another
                                        // username, the tip says the seal (by nickname) is in use
                                        // and asks that user to quit or disconnect first. Any
                                        // other reply, including errors and no device, falls back
                                        // to the power-on prompt.
                                        if (resp.resultCode == RestResult.OK && resp.data != null && !resp.data.userName.equals(viewModel.user.getValue().username)) {
                                            msg = String.format("该印章（%s）已连接使用，请该用户退出程序或断开连接后，您再重新连接。", resp.data.nickName);
                                        } else {
                                            msg = "请打开锁章电源！";
                                        }
                                        binding.tvTips.setText(msg);
                                        binding.tvTips.setVisibility(View.VISIBLE);
                                    }
                                });
                    }

                } else {
                    // A connected or still-unknown state hides the tips.
                    binding.tvTips.setVisibility(View.GONE);
                }
            }
        }, 5 * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(0);
    }

    @Override
    public void onDestroy() {
        // Leaving this screen drops the Bluetooth link at once, and the use countdown and the
        // location client go with it.
        super.onDestroy();
        // The timer is cancelled before disconnecting, so the disconnect observer finds no timer
        // to stop.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        //立刻取消连接
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).disconnect();
        }
        if (locationClient != null) {
            locationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
        // Pairs with observeForever in onCreate. The activity-scoped view model outlives this
        // fragment, so without this call it would keep invoking a destroyed instance.
        viewModel.progress.removeObserver(observer);
    }
}
