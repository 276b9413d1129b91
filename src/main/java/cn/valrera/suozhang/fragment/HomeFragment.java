/*
 * onCreate gets the Bluetooth adapter and, if the device has one, asks for the scan permissions;
 * when they are granted while the page is resumed, it starts scanning. After that, onResume and
 * onPause start and stop the scan, and the scanning flag makes both calls safe to repeat. Each
 * advertisement that passes the service filter posts its device on the activity-scoped
 * MainViewModel. Other observers of that model see the sighting there.
 */
package cn.valrera.suozhang.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.ble.BleConstant;
import cn.valrera.suozhang.databinding.FragmentHomeBinding;

import com.blankj.utilcode.util.PermissionUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.Collections;
import java.util.List;

/**
 * First page of MainFragment: the user's seals of every role in one DeviceListFragment, an add
 * button that starts the QR scan (MainActivity handles request code 1), and, while the page is
 * resumed, a BLE scan whose sightings feed the list's online badges through deviceOnline.
 */
public class HomeFragment extends BaseFragment {

    FragmentHomeBinding binding;
    MainViewModel viewModel;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * True from a successful startScan until stopScan, so the same callback is never registered
     * twice and a scan that never started is never stopped.
     */
    boolean scanning;

    /**
     * Bluetooth scanning needs the BLUETOOTH_* permissions from Android 12 (S) on, and location
     * before that, the same lists ConnectFragment and InitDeviceFragment request.
     */
    String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION}
            : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so any fragment that asks the same activity for MainViewModel
        // gets this same instance and its deviceOnline.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) requireContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on a device without Bluetooth; every later Bluetooth call checks
        // for that.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Asked once per fragment, not on every return to this page.
        if (mBluetoothAdapter != null) {
            PermissionUtils.permission(permissions)
                    .callback(new PermissionUtils.SingleCallback() {
                        @Override
                        public void callback(boolean isAllGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever, @NonNull List<String> denied) {
                            // The grant can come after the page has paused; isResumed stops a scan
                            // from starting that onPause would not stop. If onResume's startScan
                            // already ran before the grant, it returned early on the permission
                            // check, and this call starts the scan instead.
                            if (isAllGranted && isResumed()) {
                                startScan();
                            }
                        }
                    })
                    .request();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager adds the returned root to the container itself, so it is not
        // attached here.
        binding = FragmentHomeBinding.inflate(inflater, container, false);

        // A null role asks the server for the seals of every role in one list.
        if (getChildFragmentManager().findFragmentById(R.id.fcv_device_list) == null) {
            // The check above matters: if the child fragment manager restores the list after the
            // view is recreated, replacing it here would drop the restored one.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fcv_device_list, DeviceListFragment.newInstance(null))
                    .commit();
        }

        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission is checked again on each tap, and the scanner opens only
                // when it is granted.
                PermissionUtils.permission(Manifest.permission.CAMERA)
                        .callback(new PermissionUtils.SingleCallback() {
                            @Override
                            public void callback(boolean isAllGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever, @NonNull List<String> denied) {
                                if (isAllGranted) {
                                    // The result comes back to MainActivity.onActivityResult.
                                    ScanUtil.startScan(requireActivity(), 1, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                                }
                            }
                        })
                        .request();
            }
        });
        return binding.getRoot();
    }

    /**
     * Only onScanResult is overridden; each sighting, repeats included, is set on deviceOnline as
     * the BluetoothDevice.
     */
    ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            viewModel.deviceOnline.setValue(result.getDevice());
        }
    };

    @SuppressLint("MissingPermission")
    void startScan() {
        // Returns without starting when already scanning, with no adapter, with Bluetooth off or
        // with a permission missing; scanning stays false, so the next onResume tries again.
        if (scanning || mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()
                || !PermissionUtils.isGranted(permissions)) return;
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        // getBluetoothLeScanner returns null while Bluetooth is off.
        if (scanner == null) return;
        // Only advertisements that carry BleConstant.ADVERTISE_SERVICE reach scanCallback.
        List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(BleConstant.ADVERTISE_SERVICE)).build());
        // Low-latency mode scans most often; the scan only runs while the page is resumed.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(filters, settings, scanCallback);
        scanning = true;
    }

    @SuppressLint("MissingPermission")
    void stopScan() {
        if (!scanning) return;
        // Cleared first, so a later startScan can start again even if the stop below is skipped.
        scanning = false;
        // The adapter is non-null here, since scanning is only set after startScan has checked it.
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        // BluetoothLeScanner throws IllegalStateException when the adapter is off, so the stop is
        // skipped then.
        if (scanner != null && mBluetoothAdapter.isEnabled()) {
            scanner.stopScan(scanCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers every return to the page once permissions are granted; startScan ignores the call
        // while a scan is already running.
        startScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so the scan runs only while the page is resumed.
        stopScan();
    }
}
