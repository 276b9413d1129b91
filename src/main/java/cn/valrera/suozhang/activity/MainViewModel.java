/*
 * Holds screen state as LiveData: the user, device and authorization values, plus a
 * connection-scoped group that initConnectData replaces with fresh instances.
 * getAuthorizeAvailable fetches availability for a device code through SealAPI and delivers the
 * result into authorizeAvailable on the main thread.
 */
package cn.valrera.suozhang.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceAuthorize;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.OpenResp;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.User;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import com.amap.api.location.AMapLocation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class MainViewModel extends AndroidViewModel {
    /**
     * A single API instance is taken once per view model and used for every request.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<User> user = new MutableLiveData<>();
    public MutableLiveData<BluetoothDevice> deviceOnline = new MutableLiveData<>();
    public MutableLiveData<DeviceInit> deviceInit = new MutableLiveData<>();
    public MutableLiveData<DeviceAuthorize> deviceAuthorize = new MutableLiveData<>();
    public MutableLiveData<DeviceInit> deviceInitForCouponUse = new MutableLiveData<>();
    /**
     * These fields stay null until initConnectData runs, so observers must not read them before
     * then.
     */
    public MutableLiveData<RestResult<DeviceAuthorize>> authorizeAvailable;
    public MutableLiveData<Boolean> mConnected;
    public MutableLiveData<Boolean> isOpenLockEnabled;
    public MutableLiveData<Integer> progress;
    public MutableLiveData<Byte> status;
    public MutableLiveData<String> swVersion;
    public MutableLiveData<byte[]> battery;
    public MutableLiveData<OpenResp> openResp;
    public AMapLocation aMapLocation;

    /**
     * Replaces every connection-scoped field with new LiveData. Observers attached to the old
     * instances stop receiving updates, so callers must re-observe after each call.
     */
    public void initConnectData() {
        authorizeAvailable = new MutableLiveData<>();
        mConnected = new MutableLiveData<>(false);
        isOpenLockEnabled = new MutableLiveData<>(false);
        progress = new MutableLiveData<>(0);
        status = new MutableLiveData<>();
        swVersion = new MutableLiveData<>();
        battery = new MutableLiveData<>();
        openResp = new MutableLiveData<>();
    }


    public void getAuthorizeAvailable(String deviceCode) {
        // The request runs on the io scheduler and results arrive on the main thread, which is
        // where setValue must be called. Call initConnectData first, or authorizeAvailable is
        // still null.
        sealAPI.getAuthorizeAvailable(deviceCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<DeviceAuthorize>>() {
                    @Override
                    public void onNext(RestResult<DeviceAuthorize> restResult) {
                        authorizeAvailable.setValue(restResult);
                    }
                });
    }
}
