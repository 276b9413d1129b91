/*
 * Lets the user pick one of their seals on which to use the coupon passed in the "coupon"
 * argument. When the view is created, it fetches devices from sealAPI.listByVip(0) into list,
 * which DeviceInitAdapter2 shows and from which it reports the selected item. The button sends the
 * coupon id and the selected device's serial code to useVipCoupon. On success it puts the selected
 * device into the activity-scoped MainViewModel and opens the success dialog, which reads it from
 * there. Requests run on the io scheduler and replies are handled on the main thread.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentCouponUseBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.Coupon;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.Page;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CouponUseFragment extends BaseFragment {




    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    MainViewModel viewModel;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity so CouponUseSuccessDialogFragment gets the same MainViewModel
        // instance and sees deviceInitForCouponUse.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        if (getArguments() != null) {
            // Read once here; coupon.id is used later, when the button is tapped.
            coupon = (Coupon) getArguments().getSerializable("coupon");
        }
    }

    /**
     * Owned by the fragment, not the view; each onViewCreated clears and refills it, and the
     * adapter holds this same list.
     */
    List<DeviceInit> list = new ArrayList<>();
    DeviceInitAdapter2 adapter = new DeviceInitAdapter2(list);
    FragmentCouponUseBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCouponUseBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("使用优惠券");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(CouponUseFragment.this).navigateUp();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.setAdapter(adapter);

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, no request is sent and only a toast is shown.
                if(adapter.getSelected() == null){
                    ToastUtils2.showShort("请选择印章");
                }else{
                    sealAPI.useVipCoupon(coupon.id,adapter.getSelected().deviceSerialCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new MyDisposableObserver<RestResult<Page<Coupon>>>() {
                                @Override
                                public void onNext(RestResult<Page<Coupon>> pageRestResult) {
                                    // Any other result code leaves this screen as it is.
                                    if (pageRestResult.resultCode == RestResult.OK) {
                                        try {
                                            // Set before navigating so the dialog, which observes
                                            // this LiveData, finds the selected device as soon as
                                            // it starts observing; setValue is allowed here
                                            // because the reply is handled on the main thread.
                                            viewModel.deviceInitForCouponUse.setValue(adapter.getSelected());
                                            // navigate throws IllegalArgumentException if the
                                            // current destination no longer has this action; the
                                            // catch only prints the stack trace instead of letting
                                            // the app crash.
                                            NavHostFragment.findNavController(CouponUseFragment.this).navigate(R.id.to_coupon_use_success_dialog);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The 0 argument is passed as is; an OK reply replaces the whole list, and any other
        // result code leaves it unchanged.
        sealAPI.listByVip(0).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<List<DeviceInit>>>() {
                    @Override
                    public void onNext(RestResult<List<DeviceInit>> listRestResult) {
                        if (listRestResult.resultCode == RestResult.OK) {
                            list.clear();
                            list.addAll(listRestResult.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    Coupon coupon;
}
