/*
 * Hosts a device's operation records as two swipeable tabs, "全部" with no status filter and "异常"
 * with status 1. Each tab is an OperationListChildFragment built from the same DeviceInit
 * argument, and TabLayoutMediator keeps the tab titles and pager pages aligned by position.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentOperationListBinding;
import cn.valrera.suozhang.model.DeviceInit;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class OperationListFragment extends BaseFragment {

    DeviceInit deviceInit;
    FragmentOperationListBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once and passed unchanged to both child pages.
            deviceInit = (DeviceInit) getArguments().getSerializable("deviceInit");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentOperationListBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("用印记录");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(OperationListFragment.this).navigateUp();
            }
        });

        // Binding the adapter to this fragment places the pages in its child fragment manager, so
        // they follow this fragment's lifecycle.
        binding.vp2.setAdapter(new FragmentStateAdapter(OperationListFragment.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0: {
                        return OperationListChildFragment.newInstance(deviceInit, null);
                    }
                    case 1: {
                        return OperationListChildFragment.newInstance(deviceInit, 1);
                    }
                }
                // Only reached for positions other than 0 and 1, which an item count of 2 never
                // produces; createFragment must still return a non-null Fragment.
                return new Fragment();
            }

            @Override
            public int getItemCount() {
                // Must stay in step with the cases in createFragment and onConfigureTab.
                return 2;
            }
        });

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tab, binding.vp2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0: {
                        tab.setText("全部");
                        break;
                    }
                    case 1: {
                        tab.setText("异常");
                        break;
                    }
                }
            }
        });
        // attach must come after setAdapter, since the mediator requires the ViewPager2 to already
        // have an adapter.
        tabLayoutMediator.attach();

        // 去除ViewPager2与RecyclerView的滑动回弹效果
        View view = binding.vp2.getChildAt(0);
        // ViewPager2 draws its pages through an internal RecyclerView as its first child; the type
        // check keeps the cast-free call guarded.
        if (view instanceof RecyclerView) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        return binding.getRoot();
    }
}
