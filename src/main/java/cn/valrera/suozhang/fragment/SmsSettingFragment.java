/*
 * Screen listing the SMS notice templates for the seal and the user's mobile. onCreateView reads
 * both from the activity-scoped view model and builds SmsTemplateAdapter over this fragment's own
 * list. It then fills that list in place from getAllSmsTemplate, and notifyDataSetChanged makes
 * the adapter show the new rows.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentSmsSettingBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.SmsTemplate;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS notice templates of the seal in viewModel.deviceInit for the user's mobile; each row turns
 * its template on or off through SmsTemplateAdapter.
 */
public class SmsSettingFragment extends BaseFragment {

    FragmentSmsSettingBinding binding;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    MainViewModel viewModel;
    /**
     * The adapter holds this same list object, so it is refilled in place rather than replaced.
     */
    List<SmsTemplate> list = new ArrayList<>();
    SmsTemplateAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSmsSettingBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("短信通知设置");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(SmsSettingFragment.this).navigateUp();
            }
        });

        // Read once while the view is built. A later change to deviceInit or user reaches neither
        // the adapter nor the request.
        String deviceSerialCode = viewModel.deviceInit.getValue().deviceSerialCode;
        // With no user, mobile stays null and is passed as is to both the adapter and the request.
        String mobile = viewModel.user.getValue() == null ? null : viewModel.user.getValue().mobile;
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SmsTemplateAdapter(list, deviceSerialCode, mobile);
        binding.rv.setAdapter(adapter);

        sealAPI.getAllSmsTemplate(BuildConfig.CONFIG.appCode, deviceSerialCode, mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<List<SmsTemplate>>>() {
                    @Override
                    public void onNext(RestResult<List<SmsTemplate>> result) {
                        // A non-OK result leaves the list as it was, empty on a first load, and
                        // shows no message.
                        if (result.resultCode == RestResult.OK) {
                            // The list outlives the view, so clearing first keeps a recreated
                            // view's second load from duplicating rows.
                            list.clear();
                            list.addAll(result.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        return binding.getRoot();
    }
}
