/*
 * Shows one page-by-page coupon list for a single status filter inside a pull-to-refresh layout. A
 * refresh resets pageNum to 1 and replaces list with the first page from sealAPI.listPageCoupon,
 * and load-more appends the next page. Both paths share list, adapter, pageNum and noMoreData.
 * Each sends its request on the io scheduler and handles the reply on the main thread, where it
 * updates the adapter and the refresh layout's finished and no-more-data states. The first refresh
 * runs when the view is created with an empty list; later ones run whenever a "couponUseSuccess"
 * fragment result arrives.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentCouponListChildBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.Coupon;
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

public class CouponListChildFragment extends BaseFragment {




    /**
     * 全部：null  未使用：0 已使用：1 已过期：2
     */
    Integer status;
    /**
     * Stores status under "status" in the arguments bundle, null included, so onCreate can read it
     * back after the fragment is recreated; a null argument comes back as null and means all
     * coupons.
     */
    public static CouponListChildFragment newInstance(Integer status) {

        Bundle args = new Bundle();
        args.putSerializable("status",status);
        CouponListChildFragment fragment = new CouponListChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = (Integer) getArguments().getSerializable("status");
        }

        // Registered with this fragment as lifecycle owner, so the listener only fires while it is
        // at least started and is removed when it is destroyed; any result under
        // "couponUseSuccess" on the parent fragment manager reloads from page 1.
        getParentFragmentManager().setFragmentResultListener("couponUseSuccess",this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                onRefreshListener.onRefresh(binding.refreshLayout);
            }
        });
    }

    FragmentCouponListChildBinding binding;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Created with the fragment rather than the view, so the loaded coupons and the adapter
     * outlive a destroyed and rebuilt view; the adapter holds this same list, so every change to
     * it must be followed by a notify call.
     */
    List<Coupon> list = new ArrayList<>();
    CouponAdapter adapter = new CouponAdapter(list);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCouponListChildBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshListener(onRefreshListener);
        binding.refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Lets the footer follow the content once no more data is flagged.
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only loads when nothing is held yet, so a tab whose view was rebuilt shows the kept list
        // instead of fetching page 1 again.
        if(list.isEmpty()){
            onRefreshListener.onRefresh(binding.refreshLayout);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A rebuilt refresh layout starts without the no-more-data flag, so the value remembered
        // from the last page reply is applied again here.
        binding.refreshLayout.setNoMoreData(noMoreData);
    }

    /**
     * Set from the last page reply, and kept outside the view so onViewStateRestored can reapply
     * it.
     */
    boolean noMoreData = false;
    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Refresh always starts over at page 1, which also resets any pageNum left behind by
            // load-more.
            pageNum = 1;
            // The request runs on the io scheduler and onNext and onError run on the main thread,
            // so the binding and adapter are only touched there.
            sealAPI.listPageCoupon(pageNum, pageSize, status, "VIP")
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new MyDisposableObserver<RestResult<Page<Coupon>>>() {
                        @Override
                        public void onNext(RestResult<Page<Coupon>> pageRestResult) {
                            // For any other result code the refresh is finished as failed and the
                            // list is left as it was.
                            if (pageRestResult.resultCode == RestResult.OK) {
                                Page<Coupon> data = pageRestResult.data;
                                binding.refreshLayout.finishRefresh();
                                list.clear();
                                // The reply's records replace the whole list rather than being
                                // appended.
                                list.addAll(data.records);
                                adapter.notifyDataSetChanged();
                                // pages is an object, so equals compares the values; e.g. pages 3
                                // and current 3 sets the flag and the footer shows no more data,
                                // while current 1 of 3 leaves load-more enabled.
                                noMoreData = data.pages.equals(data.current);
                                binding.refreshLayout.setNoMoreData(noMoreData);
                            } else {
                                binding.refreshLayout.finishRefresh(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Runs the base observer's error handling first, then marks the
                            // refresh as failed so the header stops.
                            super.onError(e);
                            binding.refreshLayout.finishRefresh(false);
                        }
                    });
        }
    };
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // pageNum advances before the request, steps back if it fails, and is reset by a
            // refresh.
            pageNum++;
            // Asks for the advanced pageNum with the same size, status and "VIP" argument as
            // refresh; e.g. right after a refresh, the first load-more asks for page 2.
            sealAPI.listPageCoupon(pageNum, pageSize, status, "VIP")
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new MyDisposableObserver<RestResult<Page<Coupon>>>() {
                        @Override
                        public void onNext(RestResult<Page<Coupon>> pageRestResult) {
                            if (pageRestResult.resultCode == RestResult.OK) {
                                Page<Coupon> data = pageRestResult.data;
                                binding.refreshLayout.finishLoadMore();
                                // Appends to what refresh and earlier load-mores put in the list.
                                list.addAll(data.records);
                                adapter.notifyDataSetChanged();
                                noMoreData = data.pages.equals(data.current);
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
