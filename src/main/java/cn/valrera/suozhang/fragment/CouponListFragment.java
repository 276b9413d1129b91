/*
 * Shows the coupon screen: an action bar titled 优惠券 whose left icon navigates up, and a ViewPager2
 * of four CouponListChildFragment pages joined to a TabLayout. Page and tab positions 0 to 3 map
 * to status null, 0, 1 and 2 and to the labels 全部, 未使用, 已使用 and 已过期. The two switches must
 * therefore keep the same order, and getItemCount must match them.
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
import cn.valrera.suozhang.databinding.FragmentCouponListBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class CouponListFragment extends BaseFragment {
    FragmentCouponListBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCouponListBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("优惠券");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(CouponListFragment.this).navigateUp();
            }
        });
        // A FragmentStateAdapter built on this fragment creates and holds the pages through this
        // fragment's child fragment manager and lifecycle, and may destroy and later recreate
        // pages that are scrolled away.
        binding.vp2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position){
                    case 0:
                        return CouponListChildFragment.newInstance(null);
                    case 1:
                        return CouponListChildFragment.newInstance(0);
                    case 2:
                        return CouponListChildFragment.newInstance(1);
                    case 3:
                        return CouponListChildFragment.newInstance(2);
                }
                // Only reached for a position outside 0 to 3, which getItemCount does not produce.
                return new Fragment();
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // attach() calls the strategy once per adapter position, so the tab count follows
        // getItemCount.
        new TabLayoutMediator(binding.tab, binding.vp2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch (position){
                    case 0:
                        tab.setText("全部");
                        break;
                    case 1:
                        tab.setText("未使用");
                        break;
                    case 2:
                        tab.setText("已使用");
                        break;
                    case 3:
                        tab.setText("已过期");
                        break;
                }
            }
        }).attach();

        // 关闭ViewPager2内部RecyclerView的越界效果
        View recyclerView = binding.vp2.getChildAt(0);
        // getChildAt(0) is taken as ViewPager2's internal RecyclerView; the instanceof check
        // leaves the overscroll mode alone if that child is anything else.
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }

        return binding.getRoot();
    }
}
