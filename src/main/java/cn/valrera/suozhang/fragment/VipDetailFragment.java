/*
 * A fragment that only inflates its layout and returns the root view, with no listeners, data or
 * view model attached.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentVipDetailBinding;

public class VipDetailFragment extends BaseFragment {

    FragmentVipDetailBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVipDetailBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }
}
