/*
 * Hosts the authorization list screen, with three status tabs each backed by an
 * AuthListChildFragment in a ViewPager2. The device comes from the activity-scoped MainViewModel.
 * Its observer stores it in a field, and both createFragment and the authorize button read that
 * field. The button navigates to R.id.to_auth4 with the device, and it is shown only when the
 * device role is not role_user.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentAuthListBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceInit;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * 授权
 */

public class AuthListFragment extends BaseFragment {

	FragmentAuthListBinding binding;

	SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

	MainViewModel viewModel;
	DeviceInit deviceInit;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		binding = FragmentAuthListBinding.inflate(inflater, container, false);

		//标题
		binding.actionbar.tvActionbarTitle.setText("授权列表");
		//返回
		binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NavHostFragment
						.findNavController(AuthListFragment.this)
						.navigateUp();
			}
		});

		//viewPager2
		binding.vp2.setAdapter(new FragmentStateAdapter(this) {
			@Override
			public int getItemCount() { return 3;}

			@NonNull
			@Override
			public Fragment createFragment(int position) {
				// Position maps to status: 0 → 2 (全部), 1 → 1 (已完成), 2 → 0 (未完成). This order must
				// stay aligned with the tab labels below. The deviceInit field is read at the
				// moment each page is created.
				switch (position) {
					case 0:
						return AuthListChildFragment.newInstance(deviceInit, 2);
					case 1:
						return AuthListChildFragment.newInstance(deviceInit, 1);
					case 2:
						return AuthListChildFragment.newInstance(deviceInit, 0);
					default:
						// Only reached if getItemCount grows past 3 without a matching case.
						return new Fragment();
				}
			}
		});
		//tablayout
		new TabLayoutMediator(binding.tab, binding.vp2, new TabLayoutMediator.TabConfigurationStrategy() {
			@Override
			public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
				switch (position) {
					case 0:
						tab.setText("全部");
						break;
					case 1:
						tab.setText("已完成");
						break;
					case 2:
						tab.setText("未完成");
						break;
				}
			}
		}).attach();

		// The first child of a ViewPager2 is its internal RecyclerView. Turning off its
		// over-scroll removes the edge glow, and the instanceof check skips this if the child is
		// something else.
		View view = binding.vp2.getChildAt(0);
		if (view instanceof RecyclerView) view.setOverScrollMode(View.OVER_SCROLL_NEVER);

		//用户权限授权
		binding.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any exception from building the bundle or navigating is printed instead of
				// crashing the click.
				try {
					Bundle bundle = new Bundle();
					bundle.putSerializable("deviceInit", deviceInit);

					NavHostFragment
							.findNavController(AuthListFragment.this)
							.navigate(R.id.to_auth4, bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Hidden until the device role is known from the observer below.
		binding.btn.setVisibility(View.GONE);

		viewModel.deviceInit.observe(getViewLifecycleOwner(), new Observer<DeviceInit>() {
			@Override
			public void onChanged(DeviceInit deviceInit) {
				AuthListFragment.this.deviceInit = deviceInit;

				// role_user hides the button; every other role shows it.
				binding.btn.setVisibility(deviceInit.role4DevUser == DeviceInit.role_user ? View.GONE : View.VISIBLE);
			}
		});

		return binding.getRoot();
	}
}
