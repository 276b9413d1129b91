/*
 * Shows one tab's paged list of authorizations for a single device, filtered by a status value.
 * newInstance packs the device and status into arguments, and onCreate reads them back.
 * Pull-to-refresh loads page 1 and replaces the list, while load-more appends the next page. Both
 * mark the end of the data when the current page equals the page count. onResume starts a refresh
 * only when the list is empty, and the list and adapter live on the fragment rather than the view,
 * so loaded rows survive view recreation.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentAuthListChildBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceAuthorize;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.Page;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权记录
 */

public class AuthListChildFragment extends BaseFragment {

	FragmentAuthListChildBinding binding;

	SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

	DeviceInit deviceInit;
	/**
	 * Passed unchanged to listPageAuthorize; AuthListFragment supplies 2, 1 or 0 depending on the
	 * tab.
	 */
	Integer status; // 0 未完成 1 已完成

	/**
	 * Page numbers start at 1. Refresh resets pageNum to 1, and load more raises it before each
	 * request and lowers it again when that request fails.
	 */
	int pageNum = 1;
	int pageSize = 10;

	List<DeviceAuthorize> list = new ArrayList<>();
	/**
	 * The adapter holds this same list instance. Refresh and load-more therefore mutate it in
	 * place and then call notifyDataSetChanged, instead of assigning a new list.
	 */
	DeviceAuthAdapter adapter = new DeviceAuthAdapter(list);

	/**
	 * Kept on the fragment so onViewStateRestored can reapply it to a recreated refresh layout.
	 */
	boolean noMoreData = false;

	public static AuthListChildFragment newInstance(DeviceInit deviceInit, Integer status) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("deviceInit", deviceInit);
		bundle.putSerializable("status", status);

		AuthListChildFragment fragment = new AuthListChildFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			status = (Integer) getArguments().getSerializable("status");
			deviceInit = (DeviceInit) getArguments().getSerializable("deviceInit");
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		binding = FragmentAuthListChildBinding.inflate(inflater, container, false);

		//recyclerView
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setAdapter(adapter);

		//刷新
		binding.refreshLayout.setOnRefreshListener(onRefreshListener);
		binding.refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
		// With no more data, the footer follows the last item instead of staying pinned to the
		// bottom.
		binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(true);

		// Hidden until a refresh returns zero records.
		binding.empty.getRoot().setVisibility(View.GONE);

		return binding.getRoot();
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		binding.refreshLayout.setNoMoreData(noMoreData);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Keyed on list contents, so coming back to an already loaded tab does not reload it.
		if (list.isEmpty()) { //列表为空时才刷新
			onRefreshListener.onRefresh(binding.refreshLayout);
		}
	}

	OnRefreshListener onRefreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh(@NonNull RefreshLayout refreshLayout) {
			// Reset before the request. A failed refresh leaves the old rows and pageNum at 1.
			pageNum = 1;

			sealAPI.listPageAuthorize(pageNum, pageSize, deviceInit.deviceSerialCode, status)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(new MyDisposableObserver<RestResult<Page<DeviceAuthorize>>>() {
						@Override
						public void onNext(@NonNull RestResult<Page<DeviceAuthorize>> pageRestResult) {
							if (pageRestResult.resultCode == RestResult.OK) {
								Page<DeviceAuthorize> page = pageRestResult.data;
								binding.refreshLayout.finishRefresh();

								list.clear();
								list.addAll(page.records);
								adapter.notifyDataSetChanged();

								// Compared with equals, so page 3 of 3 ends paging while page 2 of
								// 3 keeps load-more enabled.
								noMoreData = page.pages.equals(page.current);
								binding.refreshLayout.setNoMoreData(noMoreData);

								// The empty placeholder is only updated here. Load-more never
								// changes it, because it only adds rows.
								binding.empty.getRoot().setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								binding.refreshLayout.finishRefresh(false);
							}
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							binding.refreshLayout.finishRefresh(false);
						}
					});
		}
	};

	OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
		@Override
		public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
			// Raised before the request. After page 1 this asks for page 2, and on failure it
			// drops back to 1 so the next attempt asks for page 2 again.
			pageNum++;

			sealAPI.listPageAuthorize(pageNum, pageSize, deviceInit.deviceSerialCode, status)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(new MyDisposableObserver<RestResult<Page<DeviceAuthorize>>>() {
						@Override
						public void onNext(@NonNull RestResult<Page<DeviceAuthorize>> pageRestResult) {
							if (pageRestResult.resultCode == RestResult.OK) {
								Page<DeviceAuthorize> page = pageRestResult.data;
								binding.refreshLayout.finishLoadMore();

								// Records are appended as returned, with no duplicate check
								// against rows already loaded.
								list.addAll(page.records);
								adapter.notifyDataSetChanged();

								noMoreData = page.pages.equals(page.current);
								binding.refreshLayout.setNoMoreData(noMoreData);
							} else {
								pageNum--;
								binding.refreshLayout.finishLoadMore(false);
							}
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							pageNum--;
							binding.refreshLayout.finishLoadMore(false);
						}
					});
		}
	};
}
