/*
 * Hosts the main screen: a ViewPager2 whose pages are built by reflection from the class list, a
 * bottom navigation bar that selects pages, and an action bar whose title follows the current
 * page. A navigation tap maps a menu id to a fragment class and looks that class up in the list. A
 * page change maps the class back to a title and a menu position, then checks that menu item.
 * Which pages exist depends only on the list, so a menu entry whose class is missing from it does
 * nothing.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentMainBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;

public class MainFragment extends BaseFragment {

    FragmentMainBinding binding;

    /**
     * Page order: each ViewPager2 position is an index into this list. FindFragment and
     * MallFragment are absent, matching the two menu items hidden below.
     */
    List<Class<? extends Fragment>> list = Arrays.asList(HomeFragment.class, MyFragment.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        binding.actionbar.ivActionbarLeft.setVisibility(View.GONE);

        binding.viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                try {
                    // Each class needs a public no-argument constructor. A reflection failure is
                    // rethrown unchecked, so creating that page crashes.
                    return list.get(position).newInstance();
                } catch (IllegalAccessException | java.lang.InstantiationException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });

        binding.bnv.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                Class<?> clazz = null;
                if (itemId == R.id.navigation_home) {
                    clazz = (HomeFragment.class);
                } else if (itemId == R.id.navigation_find) {
                    clazz = (FindFragment.class);
                } else if (itemId == R.id.navigation_mall) {
                    clazz = (MallFragment.class);
                } else if (itemId == R.id.navigation_user) {
                    clazz = (MyFragment.class);
                }
                // indexOf returns -1 for a class missing from the list, or for null when the id is
                // unknown, so such taps leave the page unchanged. For example, the user item gives
                // index 1.
                int pageIndex = list.indexOf(clazz);
                if (pageIndex > -1) {
                    binding.viewPager2.setCurrentItem(pageIndex, false);
                }
                // Returning false stops the view from marking the tapped item itself. The checked
                // state is set in onPageSelected once the page actually changes.
                return false;
            }
        });

        //2个
        binding.bnv.getMenu().getItem(1).setVisible(false);
        // Menu positions 1 and 2 are hidden, leaving the items at positions 0 and 3 visible.
        binding.bnv.getMenu().getItem(2).setVisible(false);

        binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Class<? extends Fragment> pageClass = list.get(position);
                int nav = 0;
                if (pageClass == HomeFragment.class) {
                    binding.actionbar.tvActionbarTitle.setText("示例锁章");
                    nav = 0;
                } else if (pageClass == FindFragment.class) {
                    binding.actionbar.tvActionbarTitle.setText("发现");
                    nav = 1;
                } else if (pageClass == MallFragment.class) {
                    binding.actionbar.tvActionbarTitle.setText("商城");
                    nav = 2;
                } else if (pageClass == MyFragment.class) {
                    binding.actionbar.tvActionbarTitle.setText("我的");
                    nav = 3;
                }
                // nav is a menu position, not a page position. For example, page 1 (MyFragment)
                // checks menu item 3.
                binding.bnv.getMenu().getItem(nav).setChecked(true);

            }
        });
        // Swiping is off, so pages change only through the bottom bar. An offscreen limit of 3
        // keeps both pages of the two-item list alive while off screen.
        binding.viewPager2.setUserInputEnabled(false);
        binding.viewPager2.setOffscreenPageLimit(3);
        return binding.getRoot();
    }


}
