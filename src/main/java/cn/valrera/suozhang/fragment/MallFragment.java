/*
 * Shows a two-column grid of products fetched page by page from the server, with pull-to-refresh
 * and load-more handled by the refresh layout. Both listeners share pageNum, pageSize and the list
 * behind the adapter. Refresh replaces the list with page 1, and load-more appends the next page.
 * Requests run on the io scheduler and deliver results on the main thread, where the list, adapter
 * and layout state are updated. The first page is loaded as soon as the view exists.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentMallBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.Page;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.WxProduct;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment {
    FragmentMallBinding binding;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    /**
     * Pages are numbered from 1. Refresh resets this to 1, and load-more increments it before each
     * request and decrements it again when that request fails.
     */
    int pageNum = 1;
    int pageSize = 10;


    /**
     * Shared backing list: the adapter reads this same instance, so every change to it is followed
     * by notifyDataSetChanged.
     */
    List<WxProduct> list = new ArrayList<>();
    WxProductAdapter adapter = new WxProductAdapter(list);

    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageNum = 1;
            // The request runs on Schedulers.io, and onNext and onError run on the main thread.
            // That lets the callbacks touch binding and the adapter directly.
            sealAPI.getShopList("YOUR_WX_APP_ID", pageNum, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyDisposableObserver<RestResult<Page<WxProduct>>>() {
                        @Override
                        public void onNext(RestResult<Page<WxProduct>> result) {
                            if (result.resultCode == RestResult.OK) {
                                Page<WxProduct> page = result.data;
                                binding.refreshLayout.finishRefresh();
                                list.clear();
                                list.addAll(page.records);
                                adapter.notifyDataSetChanged();
                                // No-more-data is set only when the server total equals the rows
                                // held. For example, a total of 23 with pageSize 10 holds 10, then
                                // 20, then 23 after the third page, and only then is load-more
                                // disabled.
                                binding.refreshLayout.setNoMoreData(page.total == list.size());
                            } else {
                                // A non-OK result ends the refresh as failed and keeps the rows
                                // already shown.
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
            // Incremented before the request is built, so while it is in flight pageNum already
            // names the page being fetched.
            pageNum++;
            sealAPI.getShopList("YOUR_WX_APP_ID", pageNum, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyDisposableObserver<RestResult<Page<WxProduct>>>() {
                        @Override
                        public void onNext(RestResult<Page<WxProduct>> result) {
                            if (result.resultCode == RestResult.OK) {
                                Page<WxProduct> page = result.data;
                                binding.refreshLayout.finishLoadMore();
                                // Rows are appended without de-duplication; they are only dropped
                                // by a refresh.
                                list.addAll(page.records);
                                adapter.notifyDataSetChanged();
                                binding.refreshLayout.setNoMoreData(page.total == list.size());
                            } else {
                                // Rollback example: pageNum goes from 2 to 3, the request fails,
                                // pageNum returns to 2, and the next load-more asks for page 3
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


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMallBinding.inflate(inflater, container, false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(onRefreshListener);
        binding.refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Once there is no more data, the footer follows the content after the last item.
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls the refresh listener directly to fetch page 1. This happens after binding and the
        // adapter are in place, which the callbacks rely on.
        onRefreshListener.onRefresh(binding.refreshLayout);
    }
}
