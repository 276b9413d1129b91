/*
 * Runs a camera preview and live stream that other parts of the app drive with in-app broadcasts.
 * onCreate saves the music volume and raises it to the maximum, lays the screen out edge to edge,
 * and calls startPreview. On its first call, startPreview builds the pusher and registers the
 * receiver. The receiver then starts or stops the preview and the push, and updates the countdown
 * text. The pushUrl field is shared between the receiver and the reconnect handler. Lifecycle
 * callbacks pause or resume the pusher outside picture-in-picture, and onDestroy releases
 * everything and restores the saved volume.
 */
package cn.valrera.suozhang.activity;

import android.annotation.SuppressLint;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Rational;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.base.BaseActivity;
import cn.valrera.suozhang.databinding.ActivityLivePushBinding;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLiveBase;
import com.alivc.live.pusher.AlivcLiveBaseListener;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.VolumeUtils;

import java.util.List;

@SuppressLint("CheckResult")
public class LivePushActivity extends BaseActivity {

    ActivityLivePushBinding binding;
    /**
     * Set only when onPause has paused the pusher outside picture-in-picture; onResume resumes
     * only while it is set, so each pause is matched by at most one resume.
     */
    boolean isPause = false;
    /**
     * Stays null until the first startPreview call. Every method checks it, so calls made before
     * setup, or after onDestroy clears it, do nothing.
     */
    AlivcLivePusher mAlivcLivePusher = null;
    AlivcLivePushConfig mAlivcLivePushConfig;
    Handler handler = new Handler();
    /**
     * These are the five actions in the filter that startPreview registers with
     * RECEIVER_NOT_EXPORTED, so broadcasts from outside this app do not reach the receiver.
     */
    public static final String ACTION_START_PREVIEW = "ACTION_START_PREVIEW";
    public static final String ACTION_STOP_PREVIEW = "ACTION_STOP_PREVIEW";
    public static final String ACTION_START_PUSH = "ACTION_START_PUSH";
    public static final String ACTION_STOP_PUSH = "ACTION_STOP_PUSH";
    public static final String ACTION_UPDATE_COUNT_DOWN_TIME = "ACTION_UPDATE_COUNT_DOWN_TIME";

    /**
     * The pusher draws into previewView, so the preview starts only once its surface exists.
     * startPreview adds this callback and stopPreview removes it.
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mAlivcLivePusher != null) {
                mAlivcLivePusher.startPreview(binding.previewView);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    };
    /**
     * Dispatches on the intent action. ACTION_STOP_PREVIEW also closes the screen, and onDestroy
     * then releases the pusher.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_START_PREVIEW)) {
                startPreview();
            } else if (intent.getAction().equals(ACTION_STOP_PREVIEW)) {
                stopPreview();
                finish();
            } else if (intent.getAction().equals(ACTION_START_PUSH)) {
                // Stored before pushing so that onReconnectFail can retry with the same URL.
                pushUrl = intent.getStringExtra("url");
                startPush(pushUrl);
            } else if (intent.getAction().equals(ACTION_STOP_PUSH)) {
                stopPush();
            } else if (intent.getAction().equals(ACTION_UPDATE_COUNT_DOWN_TIME)) {
                // Hides the tips that onPushStarted showed once the countdown starts arriving.
                binding.tips.setVisibility(View.GONE);
                updateCountDownTime(intent.getStringExtra("text"));
            }
        }
    };
    /**
     * Music-stream level from before onCreate raised it; onDestroy writes it back.
     */
    int volume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        volume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        // Flags of 0 change the level without showing the system volume UI.
        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // No open animation; finish does the same when the screen closes.
        overridePendingTransition(0, 0);
        BarUtils.transparentStatusBar(this);
        BarUtils.transparentNavBar(this);
        // On API 28 and later, the window may draw into a cutout on the short edges; the insets
        // listener below then pads cl by the safe insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        binding = ActivityLivePushBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.cl.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        // Padding is applied only when the cutout reports at least one bounding
                        // rect; otherwise cl keeps its existing padding.
                        if (rects != null && !rects.isEmpty()) {
                            binding.cl.setPadding(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                        }
                    }
                }
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            }
        });
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.cl.getLayoutParams();
        // The navigation bar is transparent, so this margin keeps cl's content above it.
        layoutParams.bottomMargin = BarUtils.getNavBarHeight();
        binding.cl.setLayoutParams(layoutParams);
        binding.pip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterPIPMode();
            }
        });
        // Sets up the pusher while the dialog is showing. Pressing "开始" then broadcasts
        // ACTION_START_PREVIEW, whose startPreview call finds the pusher already built and only
        // re-adds the surface callback.
        startPreview();
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请将印章和文件放入视频监控区域，在印章重新锁上前，印章和文件禁止离开视频监控区域！")
                .setPositiveButton("开始", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sendBroadcast(new Intent(LivePushActivity.ACTION_START_PREVIEW));
                        App.getInstance().stopSay();
                        handler.removeMessages(0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
        // Speaks the dialog text 2000 ms after it is shown, unless "开始" cancels it first or the
        // screen closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getInstance().say("请将印章和文件放入视频监控区域，在印章重新锁上前，印章和文件禁止离开视频监控区域！");
            }
        }, 2000);
    }

    /**
     * 停止预览。
     */
    public void stopPreview() {
        // Before setup there is nothing to stop.
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.stopPreview();
            // Removing the callback stops a later surfaceCreated from restarting the preview.
            binding.previewView.getHolder().removeCallback(mCallback);
        }
    }

    /**
     * Adds the surface callback first so the preview starts whenever the surface appears. SDK
     * registration, the config, pusher init, the listeners and the receiver all happen once,
     * inside the null branch.
     */
    public void startPreview() {
        binding.previewView.getHolder().addCallback(mCallback);
        if (mAlivcLivePusher == null) {
            registerAliSdk();

            // 实例化推流配置类AlivcLivePushConfig，修改配置项在该类中进行
            // 实例化AlivcLivePushConfig时需要指定推流模式:连麦 | 互动 | 导播台 | 基础推流模式
            mAlivcLivePushConfig = new AlivcLivePushConfig();

            // 设置推流配置项，具体配置项详情见接口文档
            mAlivcLivePushConfig.setLivePushMode(AlivcLiveMode.AlivcLiveBasicMode);
            mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);


            mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_25);

            mAlivcLivePushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_TWO);
            // 开启动态码率时需要设置码率初始值setInitialVideoBitrate(int bitrate)和码率最小值setMinVideoBitrate(int bitrate)
            mAlivcLivePushConfig.setEnableBitrateControl(true);
            mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
            mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);
            mAlivcLivePushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.Encode_MODE_HARD);
            mAlivcLivePushConfig.setAudioEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);
            mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);

            mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);

            mAlivcLivePusher = new AlivcLivePusher();
            // 调用初始化接口，传入参数Context和配置项AlivcLivePushConfig
            // 注意Context不能置为null
            try {
                // Init errors are printed and not rethrown. The listeners are attached only if
                // init returns normally.
                mAlivcLivePusher.init(getApplicationContext(), mAlivcLivePushConfig);
                mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
                mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_START_PREVIEW);
            intentFilter.addAction(ACTION_STOP_PREVIEW);
            intentFilter.addAction(ACTION_START_PUSH);
            intentFilter.addAction(ACTION_STOP_PUSH);
            intentFilter.addAction(ACTION_UPDATE_COUNT_DOWN_TIME);
            // Registered once, together with the pusher; onDestroy unregisters it under the same
            // non-null check.
            ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public void startPush(String pushUrl) {
        // 添加推流URL，开始推流

        if (mAlivcLivePusher != null) {
            // The URL comes from the ACTION_START_PUSH extra; this is a no-op before setup.
            mAlivcLivePusher.startPush(pushUrl);
        }
    }

    public void stopPush() {
        // 结束推流

        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.stopPush();
        }
    }

    public void updateCountDownTime(String text) {
        binding.countDownTime.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAlivcLivePusher != null) {
            try {
                // Resumes only after this activity paused the pusher itself, then clears the flag
                // before resuming the background music.
                if (isPause) {
                    mAlivcLivePusher.resume();
                    isPause = false;
                    mAlivcLivePusher.resumeBGM();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In picture-in-picture the activity is paused but still visible, so the stream keeps
        // running; only an ordinary pause stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {

        } else {
            // 不在画中画模式时，onPause均会进入此
            if (mAlivcLivePusher != null) {
                try {
                    // Guards against pausing twice when onPause repeats without an onResume in
                    // between.
                    if (!isPause) {
                        mAlivcLivePusher.pause(); // 后台处理
                        isPause = true;
                        mAlivcLivePusher.pauseBGM();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the pusher, stops the receiver, drops the pending spoken prompt, stops speech and
        // clears the PiP flag. It then restores the volume saved in onCreate.
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        // 推流器销毁。
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.destroy();
                mAlivcLivePusher = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Inside the same check that guarded registration in startPreview.
            unregisterReceiver(broadcastReceiver);
        }
        App.getInstance().isInPIPMode = false;
        App.getInstance().stopSay();
        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // No close animation, matching the one skipped in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Maps the display rotation to a preview orientation. For example, ROTATION_90 gives
        // LANDSCAPE_HOME_RIGHT and ROTATION_270 gives LANDSCAPE_HOME_LEFT, while ROTATION_180 and
        // any other value keep the PORTRAIT default.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (mAlivcLivePusher != null) {
            AlivcPreviewOrientationEnum orientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT;
                    break;
                case Surface.ROTATION_180:
                    break;
                case Surface.ROTATION_270:
                    orientation = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT;
                    break;
                default:
                    break;
            }
            try {
                mAlivcLivePusher.setPreviewOrientation(orientation);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called only from startPreview, before the pusher is built. The licence listener is set first
     * and ignores the check result.
     */
    private void registerAliSdk() {
        AlivcLiveBase.setListener(new AlivcLiveBaseListener() {
            @Override
            public void onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode result, String reason) {
            }
        });
        AlivcLiveBase.registerSDK();
    }

    /**
     * Views are updated through runOnUiThread because these callbacks may arrive off the main
     * thread.
     */
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.state.setText("预览中");
                }
            });
        }

        @Override
        public void onPreviewStopped(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Marks the screen as monitoring, shows the tips until the first countdown
                    // broadcast hides them, and speaks the unlock notice.
                    binding.state.setText("监控中");
                    binding.tips.setVisibility(View.VISIBLE);
                    App.getInstance().say("已开锁！请立即取出印章！10秒后将上锁！");
                }
            });
        }

        @Override
        public void onPushPaused(AlivcLivePusher pusher) {
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
        }

        @Override
        public void onPushStopped(AlivcLivePusher pusher) {
        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {
        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {
        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter) {
        }

        @Override
        public void onAdjustBitrate(AlivcLivePusher pusher, int currentBitrate, int targetBitrate) {
        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {
        }

        @Override
        public void onPushStatistics(AlivcLivePusher pusher, AlivcLivePushStatsInfo statsInfo) {
        }

        @Override
        public void onSetLiveMixTranscodingConfig(AlivcLivePusher pusher, boolean isSuccess, String response) {
        }

        @Override
        public void onFirstFramePushed(AlivcLivePusher pusher) {

        }

    };

    /**
     * Of these callbacks, only a failed reconnect is acted on; the rest are empty.
     */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {

        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {

        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {

        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {

        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {

        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            // Retries asynchronously with the URL last received through ACTION_START_PUSH.
            pusher.reconnectPushAsync(pushUrl);
        }

        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
            return null;
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {

        }

        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {

        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {

        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {

        }
    };
    /**
     * Written by the receiver and read by onReconnectFail.
     */
    String pushUrl;

    @Override
    public void onBackPressed() {
        // Back closes the screen only after "确定" is pressed; "取消" just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("还未完成盖章，确定退出？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LivePushActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving by Home or Recents while streaming enters picture-in-picture so the push
        // continues. With only a preview running, the normal onPause path pauses the pusher.
        if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {
            enterPIPMode();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
        // In picture-in-picture the cl overlay is hidden so only the preview shows. The App flag
        // mirrors this state, and onDestroy clears it.
        if (isInPictureInPictureMode) {
            binding.cl.setVisibility(View.GONE);
        } else {
            binding.cl.setVisibility(View.VISIBLE);
        }
        App.getInstance().isInPIPMode = isInPictureInPictureMode;
    }

    // 进入画中画模式
    public void enterPIPMode() {
        // Any toast is dismissed before the window shrinks.
        ToastUtils2.cancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 判断设备是否支持画中画功能
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                // The ratio comes from the full screen size; for example, 1080 by 2340 pixels
                // gives 1080/2340, about 1:2.17. Android accepts ratios only between 1:2.39 and
                // 2.39:1.
                int screenWidthPixels = ScreenUtils.getScreenWidth();
                int screenHeightPixels = ScreenUtils.getScreenHeight();
                // 获取窗口大小比例
                Rational aspectRatio = new Rational(screenWidthPixels, screenHeightPixels);
                // 新建一个画中画参数对象
                PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                // 传入屏幕大小比例
                builder.setAspectRatio(aspectRatio);
                // 构建画中画参数
                PictureInPictureParams params = builder.build();
                // 进入画中画模式
                enterPictureInPictureMode(params);
            }
        } else {
            // Below API 26 only this toast appears; on API 26 and later, a device without the
            // feature gets no message.
            ToastUtils2.showShort("无法进入画中画模式");
        }
    }
}
