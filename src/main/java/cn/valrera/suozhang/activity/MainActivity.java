/*
 * Hosts the app's navigation screens and drives a Bluetooth seal device through a bound
 * BluetoothLeService, whose GATT events arrive as broadcasts and are dispatched to read, write and
 * notify handlers. Reads of the seal service produce a 16-byte base key and, once user info is
 * bound, a combined key built from 8 bytes of each. The combined key then decrypts status
 * notifications and is passed to the firmware request builders. Unlocking asks the server for a
 * command and writes it to the device; seal and lid notifications then move viewModel.progress
 * through 1, 2 and 3 and report each step to the server. Firmware upload runs on a worker thread
 * that sends one packet per acknowledged write, paced by a lock and condition shared with the
 * write handler. The activity also checks for a newer app build, handles QR scan results for
 * adding a device, and sends a heartbeat while connected.
 */
package cn.valrera.suozhang.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.base.BaseActivity;
import cn.valrera.suozhang.ble.AESUtil;
import cn.valrera.suozhang.ble.BleConstant;
import cn.valrera.suozhang.ble.BluetoothLeService;
import cn.valrera.suozhang.ble.OTAUpdateData;
import cn.valrera.suozhang.databinding.ActivityMainBinding;
import cn.valrera.suozhang.fragment.ConnectFragment;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.AppUpgrade;
import cn.valrera.suozhang.model.Device;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.DeviceOperated;
import cn.valrera.suozhang.model.OpenResp;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.service.TimerService;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huawei.hms.ml.scan.HmsScan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * BLE state lives in fields of this activity, so keys, characteristics and OTA flags are lost when
 * it is destroyed. Broadcasts and most network callbacks run on the main thread; the firmware
 * upload thread also reads and writes the shared update flags.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = BleConstant.BLE_LOG_TAG;

    /**
     * Activity-scoped view model holding shared state that the broadcast handlers here write.
     * Being scoped to the activity, the same instance is returned to any fragment that asks
     * ViewModelProvider with this activity.
     */
    MainViewModel viewModel;
    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);

        binding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        // The view model must exist before bindService below registers the GATT receiver, because
        // most broadcast handlers write into it.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        setContentView(binding.getRoot());

        // Registers the GATT broadcast receiver and binds BluetoothLeService; onDestroy undoes
        // both through unbindService.
        bindService();

        // TimerService is started rather than bound, so its lifetime is not tied to this
        // activity's binding.
        Intent serviceIntent = new Intent(this, TimerService.class);
        startService(serviceIntent);

        // 查询最新app版本
        sealAPI.getVersion(BuildConfig.CONFIG.appCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
            new MyDisposableObserver<RestResult<AppUpgrade>>(){
                @Override
                public void onNext(@NonNull RestResult<AppUpgrade> result) {
                    // Only a successful result is considered; any other result code shows no
                    // prompt.
                    if (result.resultCode == RestResult.OK) {
                        AppUpgrade appUpgrade = result.data;
                        // A negative comparison means the installed version name is older than the
                        // server's. For example, installed 1.9.0 against 1.10.0 gives -1 and the
                        // prompt appears; equal or newer versions skip it.
                        if (compareVersion(AppUtils.getAppVersionName(), appUpgrade.version) < 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("app有新版本，确定下载更新？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The download is handed to the system DownloadManager, so it
                                    // continues after the dialog closes and a notification shows
                                    // when it completes.
                                    DownloadManager downloadManager =(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                                    Uri uri = Uri.parse(appUpgrade.downloadUrl);
                                    DownloadManager.Request request = new DownloadManager.Request(uri);
                                    //设置在通知栏显示下载
                                    request.setVisibleInDownloadsUi(true);
                                    request.setTitle("诚印锁章");
                                    request.setDescription("新版本"+appUpgrade.version);
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                    // 下载的文件放到应用的apk目录下，下载前先清空该目录中的旧文件
                                    File apkDir = getExternalFilesDir("apk");
                                    // Clearing the directory first leaves only the new package in
                                    // it once the download finishes.
                                    FileUtils.deleteFilesInDir(apkDir);
                                    // 设置文件名
                                    String fileName = URLUtil.guessFileName(appUpgrade.downloadUrl, null, null);
                                    // The file name is guessed from the download URL; for example,
                                    // a URL ending in /app-release.apk yields app-release.apk
                                    // inside the app's external apk directory.
                                    request.setDestinationUri(Uri.parse("file://" + new File(apkDir, fileName).getAbsolutePath()));
                                    // 加入下載佇列
                                    downloadManager.enqueue(request);
                                }
                            });
                            // 升级类型 3:强制升级
                            if (appUpgrade.upgradeType == 3) {
                                // Type 3 is a forced upgrade: the dialog cannot be dismissed by
                                // back or outside touch and has no cancel button, so the only
                                // button shown starts the download.
                                builder.setCancelable(false);
                            }
                            else {
                                // For other types, a cancel button with no listener simply
                                // dismisses the dialog.
                                builder.setNegativeButton("取消", null);
                            }
                            builder.show();
                        }
                    }
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled scan does nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is read as a scan result: the HmsScan is taken from the SCAN_RESULT
            // extra and its raw text is parsed as a URI.
            if (requestCode == 1) {
                HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
                String qrStr = scanResult.getOriginalValue();
                Uri qrUri = Uri.parse(qrStr);
                // The sn query parameter is kept in the field so the later user-info notify can
                // confirm initialisation for this serial. For example, scanned text carrying
                // ?sn=123 sets sn to 123; text without an sn parameter leaves it empty or null and
                // only the toast is shown.
                sn = qrUri.getQueryParameter("sn");
                if (StringUtils.isEmpty(sn)) {
                    ToastUtils2.showShort("请扫描印章底部二维码！");
                }
                else {
                    // The server lookup decides whether the seal can be added; init true means it
                    // is already bound, and adding is refused with a dialog.
                    sealAPI.findDeviceBySn(sn).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                        new MyDisposableObserver<RestResult<Device>>() {
                            @Override
                            public void onNext(@NonNull RestResult<Device> deviceRestResult) {
                                if (deviceRestResult.resultCode == RestResult.OK) {
                                    Device device = deviceRestResult.data;
                                    if (device.init) {
                                        new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("该锁章已被绑定，无法添加！").setPositiveButton("确定", null).show();
                                    }
                                    else {
                                        // Navigation to the init screen passes the serial and the
                                        // MAC reported by the server. A failure to find the nav
                                        // controller or the action is only printed, leaving the
                                        // user on the current screen.
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("deviceSerialCode", sn);
                                            bundle.putSerializable("mac", device.deviceMac);
                                            Navigation.findNavController(binding.mainFragmentNavigation).navigate(R.id.to_init_device, bundle);
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                else {
                                    ToastUtils2.showShort(deviceRestResult.resultMessage);
                                }
                            }
                        }
                    );
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in onCreate; unregistering or unbinding a second time would
        // throw, so it must run once per bind.
        unbindService();
    }

    public void bindService() {
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out; the in-app ACTION_OPEN_LOCK
        // broadcast still reaches this receiver.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE creates the service if needed. The service object is only available
        // once onServiceConnected runs, so calls made before that find mBluetoothLeService null.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    public void unbindService() {
        unbindService(mServiceConnection);
        unregisterReceiver(mGattUpdateReceiver);
        // Clearing the reference makes later connect calls only log an error and disconnect calls
        // do nothing.
        mBluetoothLeService = null;
    }

    /**
     * Set by onServiceConnected and cleared on service loss or unbind. The GATT helpers below
     * dereference it without a check, so they rely on the service being connected when broadcasts
     * arrive.
     */
    private BluetoothLeService mBluetoothLeService;
    /**
     * Whether the current bind is for adding a new device. When true, a non-empty user-info notify
     * confirms initialisation with the server instead of enabling the lock.
     */
    boolean isInit;
    /**
     * True when the device's user info decrypts to non-zero bytes. It selects the 0x02 re-bind
     * payload over the 0x01 first-bind payload in bindUserInfo, and it is cleared on device
     * shutdown.
     */
    boolean mIsUserInfoBound;
    /**
     * Guards openLock against re-entry while a server request or device unlock is in flight. It is
     * cleared on request failure, on error, when opening is disabled, and when the seal status
     * notify reports 0x06.
     */
    boolean isUnLocking;
    /**
     * Key last passed to bindUserInfo; kept so an empty user-info notify can resend the first-bind
     * payload with it.
     */
    byte[] deviceKey;
    /**
     * Serial from the last scanned QR code; used when confirming a newly added device.
     */
    String sn;
    /**
     * Forwards to the service; before onServiceConnected has run, the request is dropped with only
     * a log entry.
     */
    public void connect(String mDeviceAddress) {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.connect(mDeviceAddress);
        }
        else {
            Log.e(TAG, "mBluetoothLeService is null");
        }
    }
    public void disconnect() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
    }
    /**
     * Writes one 16-byte plaintext block, encrypted with the base key, to the user-info
     * characteristic. The device's reply comes back as a user-info notify, whose handler finishes
     * the add or enable flow or calls this method again. Requires mBaseKey and
     * mSealUserInfoCharacteristic from discovery and reads.
     */
    public void bindUserInfo(byte[] deviceKey, boolean isInit) {
        // Only an explicit false blocks the write; a null connection value, before any GATT
        // broadcast, lets it proceed.
        if (Boolean.FALSE.equals(viewModel.mConnected.getValue())) {
            ToastUtils2.showShort("还未连接");
            return;
        }
        // An already bound device gets byte 0 = 0x02 followed by the 8 stored user-info bytes,
        // with bytes 9 to 15 left zero. The deviceKey argument is not written in this case; it is
        // only remembered below.
        if (mIsUserInfoBound) {
            byte[] value = new byte[16];
            value[0] = 0x02;
            System.arraycopy(mUserInfo, 0, value, 1, 8);
            byte[] encrypted = AESUtil.Encrypt(mBaseKey, value);
            mSealUserInfoCharacteristic.setValue(encrypted);
            mBluetoothLeService.writeCharacteristic(mSealUserInfoCharacteristic);
        }
        else {
            byte[] value = new byte[16];
            value[0] = 0x01;
            // The first-bind payload is 0x01 followed by the key bytes, so the key may be at most
            // 15 bytes. A 15-byte key fills bytes 1 to 15; a 16-byte key makes arraycopy throw
            // IndexOutOfBoundsException before anything is written, and a null key throws
            // NullPointerException.
            System.arraycopy(deviceKey, 0, value, 1, deviceKey.length);
            byte[] encrypted = AESUtil.Encrypt(mBaseKey, value);
            mSealUserInfoCharacteristic.setValue(encrypted);
            mBluetoothLeService.writeCharacteristic(mSealUserInfoCharacteristic);
        }

        // Stored after the write so an empty user-info reply can repeat the same bind.
        this.deviceKey = deviceKey;
        this.isInit = isInit;
    }
    /**
     * Starts an unlock by sending the base key and a fixed command block to the server, which
     * returns the command to write to the unlock characteristic. The device then reports
     * seal-status 0x06, which ends the in-flight state.
     */
    public void openLock() {
        // A null enabled flag means no lock state has been decided yet, so nothing is done and
        // isUnLocking is left untouched.
        if (viewModel.isOpenLockEnabled.getValue() == null) return;
        if (isUnLocking) return;
        isUnLocking = true;

        byte[] cmdBytes = new byte[16];
        // The command block is 16 bytes, 0x81 followed by fifteen zeros. It goes to the server as
        // a 24-character Base64 string, not directly to the device.
        cmdBytes[0] = (byte) 0x81;
        // When opening is disabled, the guard set above is released at the end so a later call can
        // try again.
        if (viewModel.isOpenLockEnabled.getValue()) {
            String deviceKey = Base64.encodeToString(mBaseKey, Base64.NO_WRAP);
            String command = Base64.encodeToString(cmdBytes, Base64.NO_WRAP);

            // The location fields stay null when the view model holds no location fix, and are
            // sent to the server as null.
            String deviceAddress = null;
            Double latitude = null;
            Double longitude = null;
            if (viewModel.aMapLocation != null) {
                deviceAddress = viewModel.aMapLocation.getAddress();
                latitude = viewModel.aMapLocation.getLatitude();
                longitude = viewModel.aMapLocation.getLongitude();
            }
            // deviceInit is dereferenced without a check, so opening relies on a device having
            // been selected.
            DeviceInit deviceInit = viewModel.deviceInit.getValue();
            sealAPI.open(deviceAddress, BuildConfig.CONFIG.appCode, deviceKey, command, deviceInit.deviceSerialCode, latitude, longitude).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<OpenResp>>(){
                @Override
                public void onNext(@NonNull RestResult<OpenResp> openRespRestResult) {
                    if (openRespRestResult.resultCode == RestResult.OK) {
                        OpenResp openResp = openRespRestResult.data;
                        viewModel.openResp.setValue(openResp);

                        // The server's commandDes is Base64; its decoded bytes are written to the
                        // device unchanged.
                        byte[] commandBytes = Base64.decode(openResp.commandDes, Base64.NO_WRAP);
                        mSealUnlockCharacteristic.setValue(commandBytes);
                        mBluetoothLeService.writeCharacteristic(mSealUnlockCharacteristic);
                    }
                    else {
                        // A non-OK reply releases the guard so the user can retry; on success the
                        // guard stays set until the device's 0x06 status arrives.
                        isUnLocking = false;
                    }
                }
                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    isUnLocking = false;
                }
            });
        }
        else {
            isUnLocking = false;
        }
    }
    /**
     * Sends a heartbeat with state 0x01 every 5 seconds while connected, and one with 0x00 when
     * the connection drops. The parameter shadows the field, so the observed LiveData belongs to
     * the view model passed in. Nothing is sent while no device is initialised.
     */
    public void registerObserver(MainViewModel viewModel) {
        viewModel.mConnected.observe(this, new Observer<Boolean>() {
            // Belongs to this one observer and persists across onChanged calls, so the disconnect
            // branch can cancel the posted loop.
            Handler handler;
            @Override
            public void onChanged(Boolean isConnected) {
                DeviceInit deviceInit = viewModel.deviceInit.getValue();
                // With no selected device there is no serial to report, so connection changes are
                // ignored.
                if (deviceInit == null) return;
                if (isConnected) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // The runnable reposts itself, forming a loop that ends when the activity is
                    // destroyed or its callbacks are removed on disconnect.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 页面销毁后停止心跳
                            if (isDestroyed()) return;
                            // Only subscribeOn is set, so the empty result handler runs off the
                            // main thread; heartbeat results are ignored.
                            sealAPI.heartBeat(deviceInit.deviceSerialCode, 0x01).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>() {
                                @Override
                                public void onNext(@NonNull RestResult<String> result) {
                                }
                            });
                            // Reposting after each send gives one heartbeat per 5000 ms: the first
                            // goes out immediately, the next about 5 seconds later, and so on.
                            handler.postDelayed(this, 5000);
                        }
                    });
                }
                else {
                    // A null handler means no heartbeat loop was started, for example a false
                    // value delivered before any connection, so no offline heartbeat is sent.
                    if (handler != null) {
                        // 停止心跳：移除已排队的心跳任务
                        handler.removeCallbacksAndMessages(null);
                        // Dropping the handler lets the next connect create a fresh one.
                        handler = null;

                        sealAPI.heartBeat(deviceInit.deviceSerialCode, 0x00).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>() {
                            @Override
                            public void onNext(@NonNull RestResult<String> result) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Receives the service through its LocalBinder. A failed initialize is only logged, and the
     * reference stays set.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The system calls this only when the service's process goes away unexpectedly, not on
            // a normal unbind, which is why unbindService clears the field itself.
            mBluetoothLeService = null;
        }
    };

    /**
     * Routes each GATT broadcast from the service to a handler. Broadcasts arrive on the main
     * thread, so the view model setValue calls here are allowed.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
                // Setting the connection flag drives the heartbeat observer, if registerObserver
                // has been called.
                viewModel.mConnected.setValue(true);
            }
            else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
                // A disconnect also resets progress to idle and drops the server's open response,
                // so later lid or unlock notifies report nothing for the old operation.
                viewModel.mConnected.setValue(false);
                viewModel.progress.setValue(0);
                viewModel.openResp.setValue(null);
            }
            else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                // The service list is fetched after discovery; null ends handling, and each known
                // service then issues its reads and notification enables.
                List<BluetoothGattService> gattServices = mBluetoothLeService.getSupportedGattServices();
                if (gattServices == null) return;
                GetGattCharacteristics(gattServices);
            }
            else if (BluetoothLeService.ACTION_GATT_READ.equals(action)) {
                ProcessGATTRead(intent);
            }
            else if (BluetoothLeService.ACTION_GATT_WRITE.equals(action)) {
                ProcessGATTWrite(intent);
            }
            else if (BluetoothLeService.ACTION_GATT_NOTIFY.equals(action)) {
                ProcessGATTNotify(intent);
            }
            else if (ACTION_OPEN_LOCK.equals(action)) {
                // The open-lock action arrives as a broadcast, so other parts of the app can
                // trigger openLock through this receiver.
                openLock();
            }
        }
    };

    /**
     * Dispatches each discovered service by UUID; services not matched against BleConstant are
     * skipped.
     */
    private void GetGattCharacteristics(List<BluetoothGattService> gattServiceList) {
        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServiceList) {
            UUID serviceUUID = gattService.getUuid();
            if (serviceUUID.equals(BleConstant.DEVICE_SERVICE)) {
                InitDeviceInfo(gattService);
            }
            else if (serviceUUID.equals(BleConstant.BATTERY_SERVICE)) {
                InitBatteryInfo(gattService);
            }
            else if (serviceUUID.equals(BleConstant.SEAL_SERVICE)) {
                InitSealInfo(gattService);
            }
            else if (serviceUUID.equals(BleConstant.UPDATE_SERVICE)) {
                InitUpdateInfo(gattService);
            }
        }
    }

    /**
     * Reads every readable characteristic of the device information service. Results are logged,
     * and the software version is published, in ProcessGATTRead.
     */
    private void InitDeviceInfo(BluetoothGattService gattService) {
        for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
            int charProp = gattCharacteristic.getProperties();
            if ((charProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                mBluetoothLeService.readCharacteristic(gattCharacteristic);
            }
        }
    }

    /**
     * Reads the battery level and enables its notifications; both paths end in viewModel.battery.
     */
    private void InitBatteryInfo(BluetoothGattService gattService) {
        for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
            int charProp = gattCharacteristic.getProperties();
            if ((charProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                mBluetoothLeService.readCharacteristic(gattCharacteristic);
            }
            if ((charProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
            }
        }
    }

    /**
     * Kept from discovery for openLock to write to; null until a seal service with a writable
     * unlock characteristic is found.
     */
    private BluetoothGattCharacteristic mSealUnlockCharacteristic;
    /**
     * Target of bindUserInfo writes; set only when the characteristic is readable.
     */
    private BluetoothGattCharacteristic mSealUserInfoCharacteristic;
    /**
     * Reads the comm key, user info and status characteristics and enables their notifications.
     * The user-info read result is decrypted with mBaseKey and is dropped if that key has not
     * arrived yet, so the order of the read replies matters.
     */
    private void InitSealInfo(BluetoothGattService gattService) {
        for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
            UUID charUUID = gattCharacteristic.getUuid();
            int charProp = gattCharacteristic.getProperties();
            // The comm-key read yields mBaseKey, on which every later encrypt and decrypt builds.
            if (charUUID.equals(BleConstant.SEAL_SERVICE_COMM_KEY) && (charProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                mBluetoothLeService.readCharacteristic(gattCharacteristic);
            }
            // Its notify, when supported, carries the device's answers to bindUserInfo writes.
            if (charUUID.equals(BleConstant.SEAL_SERVICE_USER_INFO) && (charProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                mBluetoothLeService.readCharacteristic(gattCharacteristic);
                if ((charProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                }
                mSealUserInfoCharacteristic = gattCharacteristic;
            }
            if (charUUID.equals(BleConstant.SEAL_SERVICE_SEAL_STATUS)) { // 印章状态
                if ((charProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                    mBluetoothLeService.readCharacteristic(gattCharacteristic);
                }
                if ((charProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                }
            }
            if (charUUID.equals(BleConstant.SEAL_SERVICE_SEPARATE_STATUS)) { // 印章分离状态
                if ((charProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                    mBluetoothLeService.readCharacteristic(gattCharacteristic);
                }
                if ((charProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                }
            }
            // The unlock characteristic is kept only when writable, since openLock writes the
            // server command to it.
            if (charUUID.equals(BleConstant.SEAL_SERVICE_UNLOCK) && (charProp & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                if ((charProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                    mBluetoothLeService.readCharacteristic(gattCharacteristic);
                }
                if ((charProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                }
                mSealUnlockCharacteristic = gattCharacteristic;
            }
        }
    }

    /**
     * Target of the OTA request, packet, verify and end writes; set only when it is both readable
     * and writable.
     */
    private BluetoothGattCharacteristic mUpdateCharacteristic;
    private void InitUpdateInfo(BluetoothGattService gattService) {
        for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
            UUID charUUID = gattCharacteristic.getUuid();
            int charProp = gattCharacteristic.getProperties();
            if (charUUID.equals(BleConstant.UPDATE_SERVICE_UPDATE)) {
                if ((charProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0 && (charProp & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                    mBluetoothLeService.readCharacteristic(gattCharacteristic);
                    if ((charProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                    }
                    mUpdateCharacteristic = gattCharacteristic;
                }
            }
        }
    }

    /**
     * The 16-byte key read from the comm-key characteristic; encrypts user-info writes and
     * decrypts user-info reads and notifies.
     */
    private byte[] mBaseKey = null;
    /**
     * Holds 16 bytes: the first half comes from mBaseKey and the second half from the first 8
     * bytes of decrypted user info. For example, base key B0..B15 and user info U0..U15 give
     * B0..B7 U0..U7. It decrypts separation, unlock and update notifies and is passed to the OTA
     * request and end builders.
     */
    private byte[] mCombinedKey = null;
    /**
     * Last decrypted user-info block; its first 8 bytes form the 0x02 re-bind payload.
     */
    private byte[] mUserInfo = null;

    /**
     * Handles device-initiated notifications, with the UUID and bytes taken from the broadcast
     * extras; a missing UUID extra makes UUID.fromString throw.
     */
    private void ProcessGATTNotify(Intent intent) {
        String uuidStr = intent.getStringExtra(BluetoothLeService.GATT_UUID);
        UUID uuid = UUID.fromString(uuidStr);
        byte[] gattData = intent.getByteArrayExtra(BluetoothLeService.GATT_DATA);
        if (uuid.equals(BleConstant.BATTERY_SERVICE_BATT_LEVEL)) {
            if (gattData != null && gattData.length > 0) {
                Log.d(TAG, "电池电量Notify:" + gattData[0] + "%");
                byte[] battery = new byte[2];
                // Two bytes are copied, so the battery notify is expected to carry at least two;
                // byte 0 is logged as the percentage.
                System.arraycopy(gattData, 0, battery, 0, 2);
                viewModel.battery.setValue(battery);
            }
            else {
                Log.e(TAG, "电量数据异常");
            }
        }
        else if (uuid.equals(BleConstant.SEAL_SERVICE_SEAL_STATUS)) { // 印章状态
            if (gattData != null && gattData.length > 0) {
                Log.d(TAG, "印章状态Notify：" + Byte.toUnsignedInt(gattData[0]));
                Log.d(TAG, "印章状态Notify：" + Arrays.toString(gattData));
                // The raw status byte is published before the switch, so observers see every code,
                // including those handled by default.
                viewModel.status.setValue(gattData[0]);
                switch (gattData[0]) {
                    // 0x01 is device shutdown: progress, connection, binding state, open
                    // permission and open response are all reset as if disconnected.
                    case 0x01:
                        Log.d(TAG, "设备关机");
                        viewModel.progress.setValue(0);
                        viewModel.mConnected.setValue(false);
                        mIsUserInfoBound = false;
                        viewModel.isOpenLockEnabled.setValue(false);
                        viewModel.openResp.setValue(null);
                        break;
                    case 0x02:
                        // 0x02 carries battery at byte 1 and charging state at byte 2, so at least
                        // three bytes are expected; both are only logged.
                        Log.d(TAG, "印章状态(电量)：" + gattData[1] + ",充电状态：" + gattData[2]);
                        break;
                    // 0x06 moves progress to 1 and releases the openLock guard, then refreshes the
                    // remaining authorisation for plain users through the view model.
                    case 0x06:
                        viewModel.progress.setValue(1);
                        isUnLocking = false;

                        DeviceInit deviceInit = viewModel.deviceInit.getValue();
                        if (deviceInit == null) return;
                        if (deviceInit.role4DevUser == DeviceInit.role_user) {
                            viewModel.getAuthorizeAvailable(deviceInit.deviceSerialCode);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        else if (uuid.equals(BleConstant.SEAL_SERVICE_USER_INFO)) {
            if (gattData != null && gattData.length > 0) {
                // User-info notifies are decrypted with the base key, so they depend on mBaseKey
                // from the comm-key read.
                byte[] value = AESUtil.Decrypt(mBaseKey, gattData);
                Log.d(TAG, "UserInfo notify received");

                mUserInfo = value;

                // If no comm-key read has built the combined key yet, its first half is taken from
                // mBaseKey here.
                if (mCombinedKey == null) {
                    mCombinedKey = new byte[16];
                    System.arraycopy(mBaseKey, 0, mCombinedKey, 0, 8);
                }

                // 前8字节全为0表示设备尚未绑定用户信息
                boolean isEmpty = true;
                // Only the first 8 decrypted bytes are checked here, whereas the read path checks
                // all 16. For example, 8 zeros followed by anything counts as unbound.
                for (int i = 0; i < 8; i++) {
                    if (value[i] != 0) {
                        isEmpty = false;
                        break;
                    }
                }

                mIsUserInfoBound = !isEmpty;

                // The second half is overwritten even for an empty block, so an unbound device
                // leaves zeros there until a bind succeeds.
                System.arraycopy(value, 0, mCombinedKey, 8, 8);
                Log.d(TAG, "CombinedKey updated");

                // A bound reply finishes the flow: in add mode the server is told the serial is
                // initialised and the screen is closed; otherwise opening is enabled.
                if (!isEmpty) {
                    if (isInit) {
                        // sn is the serial from the last scanned QR code; on an OK reply the add
                        // screen is popped from the navigation stack.
                        sealAPI.initDevConfirm(sn, 1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>(){
                            @Override
                            public void onNext(@NonNull RestResult<String> stringRestResult) {
                                if (stringRestResult.resultCode == RestResult.OK) {
                                    ToastUtils2.showShort("添加成功");
                                    //关闭当前页
                                    Navigation.findNavController(binding.mainFragmentNavigation).navigateUp();
                                }
                            }
                        });
                    }
                    else {
                        viewModel.isOpenLockEnabled.setValue(true);
                    }
                }
                else {
                    // An empty reply means the bind has not taken yet, so the first-bind payload
                    // is written again with the stored key and mode; each further empty reply
                    // triggers another write.
                    bindUserInfo(deviceKey, isInit);
                }
            }
            else {
                Log.e(TAG, "UserInfo notify 异常");
            }
        }
        else if (uuid.equals(BleConstant.SEAL_SERVICE_SEPARATE_STATUS)) {
            // Lid notifies are ignored until both halves of the combined key exist, since they are
            // decrypted with it.
            if (gattData != null && gattData.length > 0 && mCombinedKey != null) {
                byte[] value = AESUtil.Decrypt(mCombinedKey, gattData);
                Log.d(TAG, "印章分离状态:" + Arrays.toString(value));
                // Byte 0 drives the lid part of the progress sequence. 0x02 moves progress to 2
                // and reports an open lid; 0x01 from 2 moves it to 3, reports a closed lid, and
                // after 500 ms returns it to 0 and re-enables opening.
                switch (value[0]) {
                    case 0x01: {
                        if (viewModel.progress.getValue() == null) return;
                        // A close counts only after an open; for example, progress 1 followed by
                        // 0x01 is ignored, so a stray close cannot end an operation.
                        if (viewModel.progress.getValue() != 2) return;

                        viewModel.progress.setValue(3);

                        OpenResp openResp = viewModel.openResp.getValue();
                        if (openResp != null) {
                            sealAPI.listenDeviceStatus(openResp.operatedId, DeviceOperated.device_status_closeLid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>() {
                                @Override
                                public void onNext(@NonNull RestResult<String> result) {
                                }
                            });
                        }

                        // The delayed reset checks progress again, so a change within the 500 ms,
                        // such as a disconnect setting it to 0, skips re-enabling here.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (viewModel.progress.getValue() == null) return;
                                if (viewModel.progress.getValue() == 3) {
                                    viewModel.progress.setValue(0);
                                    viewModel.isOpenLockEnabled.setValue(true);
                                }
                            }
                        }, 500);
                    }
                    break;
                    case 0x02: {
                        // 0x02 is applied unconditionally, so it can move progress to 2 from any
                        // state.
                        viewModel.progress.setValue(2);

                        OpenResp openResp = viewModel.openResp.getValue();
                        if (openResp != null) {
                            sealAPI.listenDeviceStatus(openResp.operatedId, DeviceOperated.device_status_openLid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>() {
                                @Override
                                public void onNext(@NonNull RestResult<String> result) {
                                }
                            });
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
        else if (uuid.equals(BleConstant.SEAL_SERVICE_UNLOCK)) {
            // Unlock notifies also need the combined key; only code 0x02 is acted on.
            if (gattData != null && gattData.length > 0 && mCombinedKey != null) {
                byte[] value = AESUtil.Decrypt(mCombinedKey, gattData);
                Log.d(TAG, "印章解锁状态:" + Arrays.toString(value));
                switch (value[0]) {
                    case 0x01:
                        break;
                    case 0x02:
                        // 0x02 while progress is 1, that is after the 0x06 status but before any
                        // lid open, resets progress to 0 and reports the device as locked.
                        // Integer.valueOf(1).equals treats a null progress as not 1.
                        if (Integer.valueOf(1).equals(viewModel.progress.getValue())) {
                            viewModel.progress.setValue(0);

                            OpenResp openResp = viewModel.openResp.getValue();
                            if (openResp != null) {
                                sealAPI.listenDeviceStatus(openResp.operatedId, DeviceOperated.device_status_locked).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>(){
                                    @Override
                                    public void onNext(@NonNull RestResult<String> stringRestResult) {
                                        // After the locked report, plain users get their remaining
                                        // authorisation refreshed, as with status 0x06.
                                        DeviceInit deviceInit = viewModel.deviceInit.getValue();
                                        if (deviceInit == null) return;
                                        if (deviceInit.role4DevUser == DeviceInit.role_user) {
                                            viewModel.getAuthorizeAvailable(deviceInit.deviceSerialCode);
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        else if (uuid.equals(BleConstant.UPDATE_SERVICE_UPDATE)) {
            // OTA status codes come through the update characteristic and are decrypted with the
            // combined key.
            if (gattData != null && gattData.length > 0 && mCombinedKey != null) {
                byte[] value = AESUtil.Decrypt(mCombinedKey, gattData);
                if (value != null && value.length > 0) {
                    Log.d(TAG, "升级状态:" + value[0]);
                    switch (value[0]) {
                        case 0x01: // 正在擦除
                            Log.d(TAG, "正在擦除");
                            break;
                        case 0x02: // 擦除完成
                            Log.d(TAG, "擦除完成，开始升级");
                            // 0x02 means the device has finished erasing. The pacing flags are
                            // reset so the first packet can go immediately, and a non-cancelable
                            // dialog tracks progress from 0 to 100.
                            mUpdateNeedStop = false;
                            mIsUpdatingBusy = false;
                            mProgressDialog = new ProgressDialog(MainActivity.this);
                            mProgressDialog.setMessage("固件升级中...");
                            mProgressDialog.setMax(100);
                            mProgressDialog.setProgress(0);
                            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();
                            // The upload runs off the main thread because it blocks on
                            // mUpdateCondition between packets. It makes two passes over
                            // updateBytes, sending data packets and then verify packets, and
                            // writes each one only after the previous write's success broadcast
                            // has cleared mIsUpdatingBusy.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // mIsUpdating tells ProcessGATTWrite to signal this thread
                                        // while it runs.
                                        mIsUpdating = true;
                                        mIsUpdatingSuccess = false;

                                        int uploadProgress = 0;
                                        // updateBytes comes from update(); a null value makes
                                        // updateData.length throw, and the catch then shows the
                                        // failure toast.
                                        byte[] updateData = updateBytes;
                                        while (uploadProgress < updateData.length) {
                                            // Waits until the previous packet's write callback
                                            // clears the busy flag, then claims it, so at most one
                                            // update write is outstanding.
                                            mUpdateLock.lock();
                                            while (mIsUpdatingBusy) {
                                                mUpdateCondition.await();
                                            }
                                            mIsUpdatingBusy = true;
                                            mUpdateLock.unlock();

                                            // A failed write sets mUpdateNeedStop and wakes this
                                            // thread, which returns here without sending; the
                                            // write handler has already dismissed the dialog.
                                            if (mUpdateNeedStop) return;

                                            // The packet length comes from OTAUpdateData for the
                                            // current offset, and the offset advances by exactly
                                            // that length.
                                            int packetLen = OTAUpdateData.getUpdateLen(updateData, uploadProgress);
                                            byte[] packetData = OTAUpdateData.getUpdateData(uploadProgress, updateData, uploadProgress, packetLen);
                                            mUpdateCharacteristic.setValue(packetData);
                                            mBluetoothLeService.writeCharacteristic(mUpdateCharacteristic);

                                            uploadProgress += packetLen;
                                            Log.d(TAG, "progress: " + uploadProgress + "/" + updateData.length);

                                            // The first pass fills the dialog from 0 to 50, with
                                            // integer division rounding down. For example, 400 of
                                            // 1000 bytes gives 400*50/1000 = 20.
                                            if (mProgressDialog != null)
                                                mProgressDialog.setProgress(uploadProgress * 50 / updateData.length);
                                        }

                                        Log.d(TAG, "start verify");
                                        // The verify pass walks the same offsets from zero with
                                        // the same pacing, sending verify packets instead of data.
                                        uploadProgress = 0;
                                        while (uploadProgress < updateData.length) {
                                            mUpdateLock.lock();
                                            while (mIsUpdatingBusy) {
                                                mUpdateCondition.await();
                                            }
                                            mIsUpdatingBusy = true;
                                            mUpdateLock.unlock();

                                            if (mUpdateNeedStop) return;

                                            int packetLen = OTAUpdateData.getUpdateLen(updateData, uploadProgress);
                                            byte[] packetData = OTAUpdateData.getVerifyData(uploadProgress, updateData, uploadProgress, packetLen);
                                            mUpdateCharacteristic.setValue(packetData);
                                            mBluetoothLeService.writeCharacteristic(mUpdateCharacteristic);

                                            uploadProgress += packetLen;
                                            Log.d(TAG, "verify progress: " + uploadProgress + "/" + updateData.length);

                                            // The verify pass maps to 50 to 100; for example, 400
                                            // of 1000 bytes gives 20 + 50 = 70.
                                            if (mProgressDialog != null)
                                                mProgressDialog.setProgress(uploadProgress * 50 / updateData.length + 50);
                                        }

                                        // Success leaves the pacing flags cleared and sets
                                        // mIsUpdatingSuccess, which ProcessGATTRead needs before
                                        // it acts on the update read.
                                        mIsUpdating = false;
                                        mIsUpdatingBusy = false;
                                        mUpdateNeedStop = false;
                                        mIsUpdatingSuccess = true;

                                        Log.d(TAG, "Verify ok");
                                        if (mProgressDialog != null) mProgressDialog.setProgress(100);
                                        // Reading the update characteristic asks the device for
                                        // its result. ProcessGATTRead answers 0x02 by writing the
                                        // end block, and it dismisses the dialog.
                                        mBluetoothLeService.readCharacteristic(mUpdateCharacteristic);
                                        // The firmware bytes are released after a complete upload,
                                        // so a new update() call must supply them again.
                                        updateBytes = null;
                                    } catch (Exception e) {
                                        // Any exception, including an interrupted wait or a null
                                        // characteristic, ends the upload; the dialog is dismissed
                                        // on the main thread and a failure toast is shown.
                                        Log.e(TAG, "contentResolver ex:" + e.getMessage());
                                        mIsUpdating = false;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mProgressDialog != null) mProgressDialog.dismiss();
                                                mProgressDialog = null;
                                                ToastUtils2.showShort("固件升级失败");
                                            }
                                        });
                                    }
                                }
                            });
                            thread.start();
                            break;
                        // 0x03 and 0x04 are erase and flash-verify failures; they are shown to the
                        // user with no state change.
                        case 0x03:
                            ToastUtils2.showShort("擦除失败，无法升级");
                            break;
                        case 0x04:
                            ToastUtils2.showShort("校验Flash失败");
                            break;
                        // 0x05 reports success before the device restarts, so the app disconnects
                        // from it.
                        case 0x05:
                            Log.d(TAG, "Notify:升级成功，即将重启");
                            ToastUtils2.showShort("升级成功,即将重启");
                            mBluetoothLeService.disconnect();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Handles write completions. Only the update characteristic affects control flow: each
     * successful write releases the upload thread for the next packet, and a failed one stops the
     * upload.
     */
    private void ProcessGATTWrite(Intent intent) {
        String uuidStr = intent.getStringExtra(BluetoothLeService.GATT_UUID);
        UUID uuid = UUID.fromString(uuidStr);

        // A missing status extra defaults to -1, which is treated as a failure.
        int status = intent.getIntExtra(BluetoothLeService.GATT_STATUS, -1);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // User-info write failures are only reported with their status code; no retry is made.
            if (uuid.equals(BleConstant.SEAL_SERVICE_USER_INFO)) {
                Log.d(TAG, "ProcessGATTWrite: UserInfo Write failed:" + status);
                ToastUtils2.showShort("操作失败:" + status);
            }
            if (uuid.equals(BleConstant.UPDATE_SERVICE_UPDATE)) {
                Log.d(TAG, "ProcessGATTWrite: Update Write failed:" + status);
                // The stop flag is set before the thread is woken so that, once awake, it returns
                // instead of sending another packet.
                mUpdateNeedStop = true;
                if (mIsUpdating) {
                    mUpdateLock.lock();
                    mIsUpdatingBusy = false;
                    mIsUpdating = false;
                    // signalAll under the lock wakes the upload thread from await; busy is cleared
                    // first so that its wait loop exits.
                    mUpdateCondition.signalAll();
                    mUpdateLock.unlock();
                }
                // The dialog is dismissed even when no upload thread is running, for example after
                // a failed end write following verification.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
        else {
            if (uuid.equals(BleConstant.UPDATE_SERVICE_UPDATE)) {
                // Outside an upload, such as for the request or end write, a successful write does
                // nothing here.
                if (mIsUpdating) {
                    mUpdateLock.lock();
                    mIsUpdatingBusy = false;
                    mUpdateCondition.signalAll();
                    mUpdateLock.unlock();
                }
            }
        }
    }

    /**
     * Handles read results. Failed reads are logged and otherwise ignored, which leaves any
     * dependent key unset.
     */
    private void ProcessGATTRead(Intent intent) {
        String uuidStr = intent.getStringExtra(BluetoothLeService.GATT_UUID);
        UUID uuid = UUID.fromString(uuidStr);

        int status = intent.getIntExtra(BluetoothLeService.GATT_STATUS, -1);
        byte[] gattData = intent.getByteArrayExtra(BluetoothLeService.GATT_DATA);

        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.d(TAG, "Read uuid:" + uuidStr + " failed:" + status);
            return;
        }

        if (uuid.equals(BleConstant.DEVICE_SERVICE_FM_VER)) {
            // The version and name characteristics are decoded as US-ASCII; only the software
            // version is published to the view model.
            String str = new String(gattData, StandardCharsets.US_ASCII);
            Log.d(TAG, "固件版本:" + str);
        }
        else if (uuid.equals(BleConstant.DEVICE_SERVICE_HW_VER)) {
            String str = new String(gattData, StandardCharsets.US_ASCII);
            Log.d(TAG, "硬件版本:" + str);
        }
        else if (uuid.equals(BleConstant.DEVICE_SERVICE_SW_VER)) {
            String str = new String(gattData, StandardCharsets.US_ASCII);
            Log.d(TAG, "软件版本:" + str);
            viewModel.swVersion.setValue(str);
        }
        else if (uuid.equals(BleConstant.DEVICE_SERVICE_MAN_NAME)) {
            String str = new String(gattData, StandardCharsets.US_ASCII);
            Log.d(TAG, "厂家名称:" + str);
        }
        else if (uuid.equals(BleConstant.BATTERY_SERVICE_BATT_LEVEL)) {
            if (gattData != null && gattData.length > 0) {
                Log.d(TAG, "电池电量:" + gattData[0] + "%");
            }
            byte[] battery = new byte[2];
            System.arraycopy(gattData, 0, battery, 0, 2);
            viewModel.battery.setValue(battery);
        }
        else if (uuid.equals(BleConstant.SEAL_SERVICE_COMM_KEY)) {
            // The base key is accepted only at exactly 16 bytes; other lengths leave mBaseKey as
            // it was.
            if (gattData != null && gattData.length == 16) {
                // The array from the broadcast is kept as is, and its first 8 bytes become the
                // first half of the combined key.
                mBaseKey = gattData;
                Log.d(TAG, "Base Key received");

                if (mCombinedKey == null) {
                    mCombinedKey = new byte[16];
                }
                System.arraycopy(mBaseKey, 0, mCombinedKey, 0, 8);
            }
        }
        else if (uuid.equals(BleConstant.SEAL_SERVICE_USER_INFO)) {
            // User info is decrypted only when the base key is already known; a read that arrives
            // first is dropped, and only a later notify can supply the user info.
            if (gattData != null && gattData.length == 16 && mBaseKey != null) {
                byte[] value = AESUtil.Decrypt(mBaseKey, gattData);
                Log.d(TAG, "UserInfo received");
                if (value != null && value.length == 16) {
                    // 全为0表示设备尚未绑定用户信息
                    boolean isEmpty = true;
                    // Here all 16 decrypted bytes must be zero for the device to count as unbound.
                    for (int i = 0; i < value.length; i++) {
                        if (value[i] != 0) {
                            isEmpty = false;
                            break;
                        }
                    }

                    mIsUserInfoBound = !isEmpty;

                    // Only bound user info is stored. An empty read leaves mUserInfo and the
                    // second half of the combined key unchanged, and enables nothing.
                    if (!isEmpty) {
                        mUserInfo = value;

                        if (mCombinedKey == null) {
                            mCombinedKey = new byte[16];
                        }
                        System.arraycopy(value, 0, mCombinedKey, 8, 8);
                        Log.d(TAG, "CombinedKey updated");

                        DeviceInit deviceInit = viewModel.deviceInit.getValue();
                        if (deviceInit == null) return;
                        // The server receives the base key and the still-encrypted user-info
                        // block, both as Base64, for the selected serial.
                        String deviceKey = Base64.encodeToString(mBaseKey, Base64.NO_WRAP);
                        String sealKey = Base64.encodeToString(gattData, Base64.NO_WRAP);
                        sealAPI.sysnDeviceKey(deviceKey, deviceInit.deviceSerialCode, sealKey).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>(){
                            @Override
                            public void onNext(@NonNull RestResult<String> stringRestResult) {
                                if (stringRestResult.resultCode == RestResult.OK) {
                                    String remoteKey = stringRestResult.data;
                                    // An empty reply means the server holds no key for this seal,
                                    // so the device's current binding is accepted and opening is
                                    // enabled.
                                    if (StringUtils.isEmpty(remoteKey)) { // 远端为空
                                        viewModel.isOpenLockEnabled.setValue(true);
                                    }
                                    else { // 使用远端的key 重新绑定
                                        // A non-empty reply is sent to the device as a bind.
                                        // Because mIsUserInfoBound was set true above,
                                        // bindUserInfo writes the 0x02 block with the stored user
                                        // info and only remembers these UTF-8 key bytes. For
                                        // example, a 24-character remote key becomes 24 bytes of
                                        // deviceKey.
                                        byte[] deviceKey = remoteKey.getBytes(StandardCharsets.UTF_8);
                                        bindUserInfo(deviceKey, false);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
        else if (uuid.equals(BleConstant.SEAL_SERVICE_SEPARATE_STATUS)) {
            if (gattData != null && gattData.length > 0 && mCombinedKey != null) {
                byte[] value = AESUtil.Decrypt(mCombinedKey, gattData);
                if (value != null) {
                    Log.d(TAG, "印章分离状态:" + Arrays.toString(value));
                    switch (value[0]) {
                        // A read reporting 0x02 sets progress to 2, so a lid already open at
                        // discovery is reflected without a notify; other values change nothing.
                        case 0x02: {
                            viewModel.progress.setValue(2);
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        }
        else if (uuid.equals(BleConstant.SEAL_SERVICE_UNLOCK)) {
            // Unlock reads are decrypted and logged only; no state changes.
            if (gattData != null && gattData.length > 0 && mCombinedKey != null) {
                byte[] value = AESUtil.Decrypt(mCombinedKey, gattData);
                if (value != null) {
                    Log.d(TAG, "印章解锁状态:" + Arrays.toString(value));
                    switch (value[0]) {
                        case 0x02:
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        else if (uuid.equals(BleConstant.UPDATE_SERVICE_UPDATE)) {
            if (gattData != null && gattData.length > 0 && mCombinedKey != null) {
                byte[] value = AESUtil.Decrypt(mCombinedKey, gattData);
                if (value != null && value.length > 0) {
                    Log.d(TAG, "升级状态:" + value[0]);
                    // Update reads are ignored until the upload thread has finished verifying, so
                    // the read made at discovery, before any upload, does nothing.
                    if (mIsUpdatingSuccess) {
                        switch (value[0]) {
                            case 0x02: { // 升级成功
                                Log.d(TAG, "升级成功，即将重启");
                                // Status 0x02 after verification triggers the end block, built
                                // from the combined key; the device's later 0x05 notify leads to
                                // the disconnect.
                                byte[] data = OTAUpdateData.getEndData(mCombinedKey);
                                mUpdateCharacteristic.setValue(data);
                                mBluetoothLeService.writeCharacteristic(mUpdateCharacteristic);
                            }
                            break;
                            default:
                                Log.d(TAG, "升级失败");
                                break;
                        }
                        // Once verification has succeeded, the dialog closes on any result,
                        // including the failure branch.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Broadcast action that makes the receiver call openLock; the string is only an identifier and
     * must match what any sender puts in its intent.
     */
    public static final String ACTION_OPEN_LOCK = "ACTION_START_PREVIEW";

    /** Compares dotted versions part by part as numbers, so 1.9.0 is older than 1.10.0. */
    static int compareVersion(String a, String b) {
        // Parts are compared left to right and the first difference decides. The loop runs to the
        // longer length, so the shorter version is padded with zeros; for example, 1.2 and 1.2.0
        // compare equal.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    /** The digits of part i as a number; 0 where the version has no such part. */
    private static long versionPart(String[] parts, int i) {
        // Non-digits are stripped rather than rejected, so a part 3-beta counts as 3 and a part
        // with no digits counts as 0. A digit run beyond the long range makes Long.parseLong throw
        // NumberFormatException.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Lists every action the receiver dispatches on, including the in-app open-lock action; an
     * action missing here would never reach onReceive.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_NOTIFY);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_READ);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_WRITE);
        intentFilter.addAction(ACTION_OPEN_LOCK);
        return intentFilter;
    }

    /**
     * Initialised with the instance, before onCreate runs, so the version check in onCreate can
     * use it.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    @Override
    public void onBackPressed() {

        // Progress above 0 means an unlock or lid sequence is under way; otherwise back behaves
        // normally.
        if (viewModel.progress == null
                || viewModel.progress.getValue() == null
                || viewModel.progress.getValue() <= 0) {
            super.onBackPressed();
            return;
        }

        // The navigation graph's current fragment lives in the NavHostFragment's own manager.
        List<Fragment> fragments = getSupportFragmentManager().findFragmentById(R.id.main_fragment_navigation).getChildFragmentManager().getFragments();
        // The last fragment in the nav host's child manager is taken as the visible destination;
        // only ConnectFragment asks for confirmation.
        Fragment fragment = fragments.get(fragments.size() - 1);
        if (fragment instanceof ConnectFragment) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("提示")
                    .setMessage("还未完成盖章，确定退出？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // MainActivity.super bypasses this override, so confirming does not
                            // rerun the progress check and show the dialog again.
                            MainActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
        else {
            super.onBackPressed();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // update

    byte[] updateBytes;
    /**
     * Set by a failed update write; the upload thread checks it after each wait and stops when it
     * is true.
     */
    private boolean mUpdateNeedStop = false;
    /**
     * Shown from erase completion until the update read result, a write failure or an exception.
     */
    private ProgressDialog mProgressDialog;
    /**
     * True only while the upload thread runs, so write callbacks signal the condition only then.
     */
    private boolean mIsUpdating = false;
    /**
     * Single-packet handshake flag: set by the upload thread when it sends a packet, cleared by
     * the write-success handler.
     */
    private boolean mIsUpdatingBusy = false;
    private boolean mIsUpdatingSuccess = false;
    /**
     * Pairs the upload thread's wait with the main-thread write callback; the wait and the signal
     * both hold this lock while reading or clearing mIsUpdatingBusy.
     */
    private final Lock mUpdateLock = new ReentrantLock();
    private final Condition mUpdateCondition = mUpdateLock.newCondition();
    /**
     * Starts an OTA update by storing the firmware and writing the request block built from the
     * combined key. The device's erase-complete notify (0x02) then starts the upload thread that
     * consumes updateBytes. Without a combined key the bytes are stored but no request is sent.
     */
    public void update(byte[] data) {
        updateBytes = data;
        if (mCombinedKey != null) {
            byte[] value = OTAUpdateData.getRequestData(mCombinedKey);
            mUpdateCharacteristic.setValue(value);
            mBluetoothLeService.writeCharacteristic(mUpdateCharacteristic);
        }
    }
}
