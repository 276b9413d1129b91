/*
 * Lets the user register a seal device with the server and send the server's reply to the seal
 * over Bluetooth. onCreate reads the device's mac and sn from the arguments and registers the
 * activity-scoped MainViewModel with MainActivity. onCreateView builds the form, watches
 * mConnected for the status label and asks for Bluetooth permissions. onViewCreated fills the
 * seal-type grid from a dictionary request, and onResume starts a 2-second reconnect loop that
 * onPause stops. On submit, initDev sends the form fields plus mac and sn, a success reply's data
 * goes to MainActivity.bindUserInfo, and onDestroy disconnects.
 */
package cn.valrera.suozhang.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentInitDeviceBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DictKey;
import cn.valrera.suozhang.model.DictValue;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class InitDeviceFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field so the click listeners, the observer and the delayed tip
        // check can all reach the views.
        binding = FragmentInitDeviceBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("添加印章");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(InitDeviceFragment.this).navigateUp();
            }
        });
        // Seal types are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        binding.rvSealType.setLayoutManager(layoutManager);
        // The adapter holds the same list object that onViewCreated later refills in place, so a
        // refill only needs notifyDataSetChanged; the callback reports when the 其他 choice becomes
        // selected or unselected.
        sealTypeAdapter = new SealTypeAdapter(list, new SealTypeAdapter.CallBack() {
            @Override
            public void onOtherSelectedChanged(boolean otherSelected) {
                // cl3 is shown only while 其他 is selected; GONE, not INVISIBLE, so it takes no
                // space when hidden.
                binding.cl3.setVisibility(otherSelected?View.VISIBLE: View.GONE);
            }
        });
        binding.rvSealType.setAdapter(sealTypeAdapter);

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order: company, seal name, then type. The first empty one
                // shows a toast and ends the tap, so each tap gives at most one message.
                // StringUtils.isEmpty treats null and "" alike, so a null getText is covered.
                String companyName = binding.etCompanyName.getText() == null ? null : binding.etCompanyName.getText().toString();
                if (StringUtils.isEmpty(companyName)) {
                    ToastUtils2.showShort("请输入公司名称");
                    return;
                }
                String sealName = binding.etSealName.getText() == null ? null : binding.etSealName.getText().toString();
                if (StringUtils.isEmpty(sealName)) {
                    ToastUtils2.showShort("请输入印章名称");
                    return;
                }
                String sealType = sealTypeAdapter.getSelectedSealType();
                if (StringUtils.isEmpty(sealType)) {
                    ToastUtils2.showShort("请选择印章类型");
                    return;
                }
                // Choosing 其他 replaces the dictionary label with the user's own text, so the
                // server receives what was typed rather than the word 其他.
                if (sealType.equals("其他")) {
                    sealType = binding.etOtherType.getText() == null ? null : binding.etOtherType.getText().toString();
                    if (StringUtils.isEmpty(sealType)) {
                        ToastUtils2.showShort("请输入其他类型");
                        return;
                    }
                }

                // mac and sn come from the fragment arguments read in onCreate and are null if
                // none were passed. The request runs on the io scheduler and its result is
                // delivered on the main thread.
                sealAPI.initDev(companyName, sealName, mac, sn, sealType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MyDisposableObserver<RestResult<String>>(){
                            @Override
                            public void onNext(@NonNull RestResult<String> result) {
                                // The reply can arrive after the fragment is detached;
                                // requireActivity would then throw, so this guard comes first.
                                if (!isAdded()) return;
                                // Only resultCode 1 is acted on; any other code is dropped without
                                // a message in this method.
                                if (result.resultCode==1) {
                                    // 同步userInfo到章上
                                    byte[] data = result.data.getBytes(StandardCharsets.UTF_8);
                                    if (requireActivity() instanceof MainActivity){
                                        ((MainActivity) requireActivity()).bindUserInfo(data, true);
                                    }
                                }
                            }
                        });
            }
        });
        // The observer is tied to the view's lifecycle, so updates stop once the view is
        // destroyed. Connected turns the label green and hides the tips. Disconnected turns it red
        // but leaves the tips as they were; only the delayed check below shows them.
        viewModel.mConnected.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                if (connected) {
                    binding.sealState.setText("已连接");
                    binding.sealState.setTextColor(getResources().getColor(R.color.green));
                    binding.tvTips.setVisibility(View.INVISIBLE);
                } else {
                    binding.sealState.setText("未连接");
                    binding.sealState.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });
        // Five seconds after the view is built, the tips are shown if the seal is still not
        // connected. Boolean.TRUE.equals makes a null value count as not connected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.tvTips.setVisibility(Boolean.TRUE.equals(viewModel.mConnected.getValue()) ? View.INVISIBLE : View.VISIBLE);
            }
        }, 5000);
        // A null adapter means the device has no Bluetooth; in that case a toast is shown and no
        // permissions are requested.
        final BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查设备是否支持蓝牙
        if (mBluetoothAdapter == null) {
            ToastUtils2.showShort(R.string.error_bluetooth_not_supported);
        } else {
            requestPermissionForBT();
        }

        return binding.getRoot();
    }

    /**
     * On Android 12 (S) and later the runtime Bluetooth permissions are requested together with
     * location; earlier versions only request location, which BLE scanning needs there. In both
     * branches, when every permission is granted and the adapter is off, the system
     * enable-Bluetooth dialog is launched with REQUEST_ENABLE_BT. A denial ends the flow with no
     * message.
     */
    private void requestPermissionForBT() {
        // 请求权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PermissionUtils
                    .permission(
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .callback(new PermissionUtils.SingleCallback() {
                        @Override
                        public void callback(boolean isAllGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever, @NonNull List<String> denied) {
                            // 打开蓝牙
                            if (isAllGranted) {
                                // An adapter that is already on skips the dialog.
                                if (!mBluetoothAdapter.isEnabled()) {
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                }
                            }
                        }
                    })
                    .request();
        } else {
            // 请求GPS和位置权限以搜索低功耗蓝牙
            PermissionUtils
                    .permission(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .callback(new PermissionUtils.SingleCallback() {
                        @Override
                        public void callback(boolean isAllGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever, @NonNull List<String> denied) {
                            // 打开蓝牙
                            if (isAllGranted) {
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

    /**
     * Request code for the enable-Bluetooth dialog, matched again in onActivityResult.
     */
    private final static int REQUEST_ENABLE_BT = 1;
    FragmentInitDeviceBinding binding;

    /**
     * A cancelled enable-Bluetooth dialog stops here and is not passed to super; every other
     * result goes to super unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    BluetoothAdapter mBluetoothAdapter;

    SealTypeAdapter sealTypeAdapter;
    /**
     * The API comes from the APIUtils singleton when the fragment is constructed.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    MainViewModel viewModel;
    /**
     * Backing list for sealTypeAdapter. It starts empty, so the grid shows nothing until the
     * dictionary reply arrives.
     */
    List<DictValue> list = new ArrayList<>();


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the "sealType" dictionary each time the view is created. On resultCode 1 its
        // values replace the list contents in place; any other code leaves the grid unchanged.
        sealAPI.getDictByCode("sealType").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<DictKey>>() {
                    @Override
                    public void onNext(@NonNull RestResult<DictKey> result) {
                        if (result.resultCode==1) {
                            list.clear();
                            list.addAll(result.data.values);
                            sealTypeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    /**
     * Created with the fragment on the constructing thread and used only for the reconnect loop,
     * so onPause can clear it completely.
     */
    Handler handler = new Handler();
    @Override
    public void onResume() {
        super.onResume();
        // The runnable runs once right away, then reposts itself every 2000 ms. Each pass calls
        // connect(mac) only when mConnected is exactly FALSE, so null or true skips the attempt
        // but keeps the loop running.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 尝试连接蓝牙
                if (Boolean.FALSE.equals(viewModel.mConnected.getValue())) {
                    if (requireActivity() instanceof MainActivity) {
                        ((MainActivity)requireActivity()).connect(mac);
                    }
                }
                handler.postDelayed(this, 2000);
            }
        });
    }
    String mac;
    String sn;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to the activity, so any fragment of that activity that asks the
        // same way gets the same instance. It must be set here, before onCreateView observes
        // mConnected.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        viewModel.initConnectData();
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity)requireActivity()).registerObserver(viewModel);
        }
        if (getArguments() != null) {
            // Keys are "deviceSerialCode" and "mac"; without arguments both fields stay null.
            sn = (String) getArguments().getSerializable("deviceSerialCode");
            mac = (String) getArguments().getSerializable("mac");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null token removes every pending runnable on this handler, which stops the reconnect
        // loop until the next onResume.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Disconnection happens on destroy, not on pause, so the connection is kept while the
        // fragment is only paused.
        super.onDestroy();
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity)requireActivity()).disconnect();
        }
    }
}
