/*
 * Fetches the scene list for this app's code, taken from the build config, with 1 as the second
 * argument. The request is made once each time the view is created, and the results fill a
 * vertical list. The fragment keeps one list that both the adapter and the response handler share.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentFindBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.AppScene;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    FragmentFindBinding binding;
    AppSceneAdapter adapter;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    /**
     * The adapter holds this same list, so refilling it in place and then notifying updates the
     * screen.
     */
    List<AppScene> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFindBinding.inflate(inflater, container, false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.rv.setLayoutManager(manager);
        adapter = new AppSceneAdapter(list);
        binding.rv.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // subscribeOn applies to the subscription wherever it sits in the chain, so the request
        // runs on io while observeOn delivers results on the main thread.
        sealAPI.getScene(BuildConfig.CONFIG.appCode, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<List<AppScene>>>() {
                    @Override
                    public void onNext(@NonNull RestResult<List<AppScene>> listRestResult) {
                        // Only RestResult.OK replaces the contents; any other code leaves the
                        // current rows. Errors go to MyDisposableObserver, since no onError is
                        // overridden here.
                        if (listRestResult.resultCode == RestResult.OK){
                            list.clear();
                            list.addAll(listRestResult.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
