/*
 * Lets the user edit a device's company name, seal name and seal type. onCreate takes the
 * activity-scoped view model and the "deviceInit" argument. onCreateView builds the seal-type grid
 * and wires the submit button, and onViewCreated then loads the "sealType" dictionary into the
 * grid's list. After that load, the view model's deviceInit preselects the current type. On submit
 * the inputs are checked and sent with the device serial code through changeDevName, and on an OK
 * reply the new values are written into the argument object before navigating up.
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
import androidx.recyclerview.widget.GridLayoutManager;

import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentChangeInfoBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.DictKey;
import cn.valrera.suozhang.model.DictValue;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChangeInfoFragment extends BaseFragment {

    FragmentChangeInfoBinding binding;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    MainViewModel viewModel;
    /**
     * Seal-type entries shown by the adapter, which holds this same list object, so it is refilled
     * in place and then notified rather than replaced.
     */
    List<DictValue> list = new ArrayList<>();
    SealTypeAdapter adapter;
    /**
     * Device being edited, read from the "deviceInit" argument; it stays null when there are no
     * arguments, and the submit handler reads its deviceSerialCode, so the fragment has to be
     * opened with that argument.
     */
    DeviceInit deviceInit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same view model instance that other fragments of
        // that activity get.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        if (getArguments() != null) {
            deviceInit = (DeviceInit) getArguments().getSerializable("deviceInit");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so adapter already exists when onNext calls
        // notifyDataSetChanged. The request is subscribed on the io scheduler and observed on the
        // main thread, which lets onNext touch views.
        sealAPI.getDictByCode("sealType")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<DictKey>>() {
                    @Override
                    public void onNext(RestResult<DictKey> restResult) {
                        // Only an OK result replaces the entries; any other result leaves the grid
                        // as it was.
                        if (restResult.resultCode == RestResult.OK) {
                            list.clear();
                            list.addAll(restResult.data.values);
                            adapter.notifyDataSetChanged();

                            // Registered only once the type entries are in the list, so the
                            // selection is applied against loaded entries. The onChanged parameter
                            // shadows the deviceInit field and is the view model's value, not the
                            // argument.
                            viewModel.deviceInit.observe(ChangeInfoFragment.this, new Observer<DeviceInit>() {
                                @Override
                                public void onChanged(DeviceInit deviceInit) {
                                    adapter.setSelectedSealType(deviceInit.sealTypeName);
                                    // When the entry the adapter now holds is the 其他 one, the
                                    // stored type name is copied into the free-text field so it
                                    // shows there.
                                    if (adapter.dictValue.name.equals("其他")) {
                                        binding.etOtherType.setText(deviceInit.sealTypeName);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentChangeInfoBinding.inflate(inflater, container, false);

        binding.actionbar.tvActionbarTitle.setText("印章信息修改");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(ChangeInfoFragment.this).navigateUp();
            }
        });

        // Seal types are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.rvSealType.setLayoutManager(gridLayoutManager);
        adapter = new SealTypeAdapter(list, new SealTypeAdapter.CallBack() {
            @Override
            public void onOtherSelectedChanged(boolean otherSelected) {
                // The free-text block for a custom type is visible only while the 其他 entry is
                // chosen.
                binding.cl3.setVisibility(otherSelected ? View.VISIBLE : View.GONE);
            }
        });
        binding.rvSealType.setAdapter(adapter);

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null text becomes null, and StringUtils.isEmpty treats null and zero-length
                // alike, so both get the prompt.
                final String companyName = binding.etCompanyName.getText() == null ?
                        null : binding.etCompanyName.getText().toString();
                final String sealName = binding.etSealName.getText() == null ?
                        null : binding.etSealName.getText().toString();
                // Checks run in the order company name, seal name, seal type, and only the first
                // failing one shows its message; nothing is sent until all pass.
                if (StringUtils.isEmpty(companyName)) {
                    ToastUtils2.showShort("请输入公司名称");
                } else if (StringUtils.isEmpty(sealName)) {
                    ToastUtils2.showShort("请输入印章名称");
                } else {
                    String sealType = adapter.getSelectedSealType();
                    if (StringUtils.isEmpty(sealType)) {
                        ToastUtils2.showShort("请选择印章类型");
                    } else {
                        // For 其他 the typed text replaces the type that is sent. For example,
                        // choosing 其他 and typing a custom name sends that name. An empty field
                        // shows a prompt and returns without a request.
                        if (sealType.equals("其他")) {
                            sealType = binding.etOtherType.getText() == null
                                    ? null : binding.etOtherType.getText().toString();
                            if (StringUtils.isEmpty(sealType)) {
                                ToastUtils2.showShort("请输入其他类型");
                                return;
                            }
                        }
                        // A final copy is needed because sealType is reassigned above and the
                        // anonymous observer captures it.
                        final String finalSealType = sealType;
                        sealAPI.changeDevName(companyName, sealName, deviceInit.deviceSerialCode
                                , finalSealType)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new MyDisposableObserver<RestResult<Void>>() {
                                    @Override
                                    public void onNext(RestResult<Void> restResult) {
                                        if (restResult.resultCode == RestResult.OK) {
                                            ToastUtils2.showShort("修改成功");

                                            // On success the new values go into the argument
                                            // object held in the deviceInit field, not into the
                                            // view model's value, before the screen is left.
                                            deviceInit.companyName = companyName;
                                            deviceInit.deviceCustomName = sealName;
                                            deviceInit.sealTypeName = finalSealType;

                                            NavHostFragment.findNavController(ChangeInfoFragment.this).navigateUp();
                                        } else {
                                            ToastUtils2.showShort("修改失败");
                                        }
                                    }
                                });
                    }
                }
            }
        });

        // Prefills both text fields from the shared view model, and again on each later change.
        viewModel.deviceInit.observe(ChangeInfoFragment.this, new Observer<DeviceInit>() {
            @Override
            public void onChanged(DeviceInit deviceInit) {
                binding.etCompanyName.setText(deviceInit.companyName);
                binding.etSealName.setText(deviceInit.deviceCustomName);
            }
        });
        return binding.getRoot();
    }
}
