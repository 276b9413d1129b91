/*
 * Shows a vertical list of the companies returned by getUserAuthorizeDevicelist. The fragment and
 * its adapter share one list object, created when the fragment is constructed. An OK reply clears
 * that list, refills it and notifies the adapter, and the back arrow goes through the activity's
 * back handling.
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
import cn.valrera.suozhang.databinding.FragmentCompanyListBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.Company;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CompanyListFragment extends BaseFragment {

    FragmentCompanyListBinding binding;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    List<Company> list = new ArrayList<>();
    /**
     * Built at construction over the same list object, so the list must only be cleared and
     * refilled in place, never reassigned, or the adapter would keep showing the old one.
     */
    CompanyAdapter adapter = new CompanyAdapter(list);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCompanyListBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("单位列表");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through the activity's back handling rather than the navigation
                // controller.
                requireActivity().onBackPressed();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.rv.setLayoutManager(linearLayoutManager);

        binding.rv.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has attached the adapter; the request runs on the io scheduler
        // and the reply is handled on the main thread.
        sealAPI.getUserAuthorizeDevicelist(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<List<Company>>>() {
                    @Override
                    public void onNext(RestResult<List<Company>> restResult) {
                        // Only an OK result replaces the rows; any other result keeps the previous
                        // contents.
                        if (restResult.resultCode == RestResult.OK) {
                            list.clear();
                            list.addAll(restResult.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
