/*
 * Shows the coupon-use success dialog with the seal image of the device that CouponUseFragment
 * stored in the activity-scoped MainViewModel. Its button first returns to the coupon_list
 * destination. It then posts an empty "couponUseSuccess" result on its parent fragment manager,
 * the key CouponListChildFragment listens on to reload.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.databinding.FragmentCouponUseSuccessDialogBinding;
import cn.valrera.suozhang.model.DeviceInit;

import com.bumptech.glide.Glide;

public class CouponUseSuccessDialogFragment extends AppCompatDialogFragment {



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

    }



    MainViewModel viewModel;
    FragmentCouponUseSuccessDialogBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCouponUseSuccessDialogBinding.inflate(inflater, container, false);
        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false keeps coupon_list itself on the back stack, so only the destinations above
                // it are popped.
                NavHostFragment.findNavController(CouponUseSuccessDialogFragment.this).popBackStack(R.id.coupon_list,false);
                getParentFragmentManager().setFragmentResult("couponUseSuccess",new Bundle());
            }
        });

        // Observed with the fragment as owner; LiveData hands over the value already set once the
        // fragment becomes active, so the image loads without waiting for a new change.
        viewModel.deviceInitForCouponUse.observe(this, new Observer<DeviceInit>() {
            @Override
            public void onChanged(DeviceInit deviceInit) {
                // Glide is tied to the image view, so the load follows that view's lifecycle.
                Glide.with(binding.sealImage).load(deviceInit.sealImgUrl).into(binding.sealImage);
            }
        });
        return binding.getRoot();
    }
}
