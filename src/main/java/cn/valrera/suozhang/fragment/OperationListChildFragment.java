/*
 * Shows one tab of a device's operation records as a paged, pull-to-refresh list. Both refresh and
 * load-more call listPageOperation with the device serial code and an optional status filter.
 * Refresh goes back to page 1 and replaces list, while load-more requests the next page and
 * appends to it. pageNum, list and noMoreData are fields, so they outlive a view recreation while
 * the fragment instance stays. That is why onResume only fetches when list is empty and
 * onViewStateRestored reapplies the no-more-data footer.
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
import cn.valrera.suozhang.databinding.FragmentOperationListChildBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.DeviceOperated;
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

public class OperationListChildFragment extends BaseFragment {

    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    /**
     * Passed to the request unchanged; the "全部" tab supplies null and the "异常" tab supplies 1.
     */
    Integer status;
    DeviceInit deviceInit;
    FragmentOperationListChildBinding binding;

    /**
     * 1-based number of the last page requested; pageSize is the record count per request.
     */
    int pageNum = 1;
    int pageSize = 10;

    List<DeviceOperated> list = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so the code mutates list in place and calls
     * notifyDataSetChanged instead of reassigning it.
     */
    DeviceOperatedAdapter adapter = new DeviceOperatedAdapter(list);
    boolean noMoreData = false;

    /**
     * Values go into the arguments bundle rather than constructor parameters so the system can
     * rebuild the fragment with them after recreation.
     */
    public static OperationListChildFragment newInstance(DeviceInit deviceInit, Integer status) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceInit", deviceInit);
        bundle.putSerializable("status", status);
        OperationListChildFragment fragment = new OperationListChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = (Integer) getArguments().getSerializable("status");
            deviceInit = (DeviceInit) getArguments().getSerializable("deviceInit");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentOperationListChildBinding.inflate(inflater, container, false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(onRefreshListener);
        binding.refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // With no more data the footer follows the last item instead of staying pinned at the
        // bottom.
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // Hidden until a refresh has actually returned an empty page.
        binding.empty.getRoot().setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // 恢复“没有更多数据”的状态
        binding.refreshLayout.setNoMoreData(noMoreData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on first show, and again on every resume while the last refresh came back empty.
        if (list.isEmpty())
            onRefreshListener.onRefresh(binding.refreshLayout);
    }

    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Resetting to 1 makes a later load-more ask for page 2.
            pageNum = 1;
            sealAPI.listPageOperation(pageNum, pageSize, deviceInit.deviceSerialCode, status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyDisposableObserver<RestResult<Page<DeviceOperated>>>() {
                        @Override
                        public void onNext(RestResult<Page<DeviceOperated>> result) {
                            if (result.resultCode == RestResult.OK) {
                                Page<DeviceOperated> page = result.data;
                                binding.refreshLayout.finishRefresh();
                                list.clear();
                                list.addAll(page.records);
                                adapter.notifyDataSetChanged();
                                // 当前页 = 总页数，说明到底了
                                noMoreData = page.pages.equals(page.current);
                                // Integer.equals compares values, not boxed references; e.g. 23
                                // records at size 10 give 3 pages, so after loading page 3 current
                                // equals pages and load-more stops.
                                binding.refreshLayout.setNoMoreData(noMoreData);
                                // Only refresh toggles the empty view; load-more never changes it.
                                binding.empty.getRoot().setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // A non-OK code keeps the old list and ends the refresh as failed.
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
            // pageNum advances before the request and steps back if it fails, so the next
            // load-more asks for the same page again.
            pageNum++;
            sealAPI.listPageOperation(pageNum, pageSize, deviceInit.deviceSerialCode, status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyDisposableObserver<RestResult<Page<DeviceOperated>>>() {
                        @Override
                        public void onNext(RestResult<Page<DeviceOperated>> result) {
                            if (result.resultCode == RestResult.OK) {
                                Page<DeviceOperated> page = result.data;
                                binding.refreshLayout.finishLoadMore();
                                list.addAll(page.records);
                                adapter.notifyDataSetChanged();
                                // 当前页 = 总页数，说明到底了
                                noMoreData = page.pages.equals(page.current);
                                binding.refreshLayout.setNoMoreData(noMoreData);
                            } else {
                                // Example: after page 2 loaded, load-more sets pageNum to 3; a
                                // failure puts it back to 2, so the next attempt asks for page 3
                                // again.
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
