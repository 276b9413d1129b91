/*
 * Shows the detail of one seal operation record. The fragment receives a DeviceOperated under the
 * "deviceOperated" argument and uses only its id to fetch the full record in onViewCreated. It
 * then fills the labels, turning status codes into fixed Chinese text and null or missing fields
 * into "暂无". The seal picture and name come from MainViewModel.deviceInit, which is shared with
 * the activity, rather than from the record. They therefore show whichever device is currently
 * stored there.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.activity.WebActivity;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentOperationBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.DeviceOperated;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OperationFragment extends BaseFragment {

    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    MainViewModel viewModel;
    FragmentOperationBinding binding;
    /**
     * Holds the argument copy at first and is replaced by the server copy once loaded; the video
     * click handler reads this field at click time.
     */
    DeviceOperated deviceOperated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so deviceInit is the value another screen already put into the shared
        // view model.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        if (getArguments() != null) {
            // The key must match the one the navigating screen used; with no arguments the field
            // stays null.
            deviceOperated = (DeviceOperated) getArguments().getSerializable("deviceOperated");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentOperationBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("详情");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigateUp pops this destination and returns to the previous screen in the nav
                // back stack.
                NavHostFragment.findNavController(OperationFragment.this).navigateUp();
            }
        });

        // Tied to the view lifecycle; if deviceInit already holds a value, onChanged runs as soon
        // as the view starts observing.
        viewModel.deviceInit.observe(getViewLifecycleOwner(), new Observer<DeviceInit>() {
            @Override
            public void onChanged(DeviceInit deviceInit) {
                Glide.with(binding.sealImage)
                        .load(deviceInit.sealImgUrl)
                        .into(binding.sealImage);
                // A null custom name shows as an empty label.
                binding.sealName.setText(deviceInit.deviceCustomName == null ? "" : deviceInit.deviceCustomName);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request runs on the IO scheduler and binding is only touched in onNext on the main
        // thread.
        sealAPI.getOperation(deviceOperated.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<DeviceOperated>>() {
                    @Override
                    public void onNext(RestResult<DeviceOperated> result) {
                        if (result.resultCode == RestResult.OK) {
                            deviceOperated = result.data;
                            // Status codes that match no case leave the status label as it was.
                            switch (deviceOperated.status) {
                                case DeviceOperated.status_operating_fail: {
                                    binding.status.setText("失败");
                                    break;
                                }
                                case DeviceOperated.status_operating: {
                                    binding.status.setText("进行中");
                                    break;
                                }
                                case DeviceOperated.status_complete: {
                                    binding.status.setText("完成");
                                    break;
                                }
                                case DeviceOperated.status_invalid: {
                                    binding.status.setText("操作异常");
                                    break;
                                }
                                case DeviceOperated.status_incomplete: {
                                    binding.status.setText("操作不完整");
                                    break;
                                }
                            }

                            // Fallback order is nickNameAuth, then authByUser, then "暂无"; e.g.
                            // nickNameAuth null and authByUser "u1" shows "u1".
                            binding.authByUser.setText(deviceOperated.nickNameAuth != null ?
                                    deviceOperated.nickNameAuth : deviceOperated.authByUser != null ?
                                    deviceOperated.authByUser : "暂无");
                            // Same fallback chain for the operating user: nickNameOper, then
                            // auth4User, then "暂无".
                            binding.auth4User.setText(deviceOperated.nickNameOper != null ?
                                    deviceOperated.nickNameOper : deviceOperated.auth4User != null ?
                                    deviceOperated.auth4User : "暂无");

                            binding.sn.setText(deviceOperated.deviceSerialCode == null
                                    ? "暂无" : deviceOperated.deviceSerialCode);

                            // The cancel code shows the same text "失败" as the failed overall
                            // status; unmatched codes leave the label unchanged.
                            switch (deviceOperated.operateStatus) {
                                case DeviceOperated.operate_status_cancel: {
                                    binding.operateStatus.setText("失败");
                                    break;
                                }
                                case DeviceOperated.operate_status_unlock_fail: {
                                    binding.operateStatus.setText("开锁失败");
                                    break;
                                }
                                case DeviceOperated.operate_status_unlock_ok: {
                                    binding.operateStatus.setText("开锁成功");
                                    break;
                                }
                                case DeviceOperated.operate_status_locked: {
                                    binding.operateStatus.setText("上锁成功");
                                    break;
                                }
                                case DeviceOperated.operate_status_openLid: {
                                    binding.operateStatus.setText("开盖");
                                    break;
                                }
                                case DeviceOperated.operate_status_closeLid: {
                                    binding.operateStatus.setText("关盖");
                                    break;
                                }
                            }

                            // Each time is formatted to the second, e.g. "2020-01-02 03:04:05"; a
                            // null time shows "暂无".
                            binding.unlockTime.setText(deviceOperated.unlockTime == null ?
                                    "暂无" : TimeUtils.date2String(deviceOperated.unlockTime
                                    , "yyyy-MM-dd HH:mm:ss"));
                            binding.openLidTime.setText(deviceOperated.openLidTime == null ?
                                    "暂无" : TimeUtils.date2String(deviceOperated.openLidTime
                                    , "yyyy-MM-dd HH:mm:ss"));
                            binding.closeLidTime.setText(deviceOperated.closeLidTime == null ?
                                    "暂无" : TimeUtils.date2String(deviceOperated.closeLidTime
                                    , "yyyy-MM-dd HH:mm:ss"));
                            binding.addr.setText(deviceOperated.addr == null
                                    ? "暂无" : deviceOperated.addr);
                            // Remarks use isEmpty, so an empty string also shows "暂无", whereas
                            // addr and sn above only fall back on null.
                            binding.remarks.setText(!StringUtils.isEmpty(deviceOperated.remarks) ?
                                    deviceOperated.remarks : "暂无");
                            // The video row is shown only when a URL is present; the listener is
                            // set on every successful load.
                            binding.monitorVideo.setVisibility(StringUtils.isEmpty(deviceOperated.monitorVideoUrl) ? View.GONE : View.VISIBLE);
                            binding.monitorVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads deviceOperated when tapped, so it always opens the URL
                                    // of the last loaded record.
                                    WebActivity.startActivity(requireContext(), deviceOperated.monitorVideoUrl);
                                }
                            });
                        }
                    }
                });
    }
}
