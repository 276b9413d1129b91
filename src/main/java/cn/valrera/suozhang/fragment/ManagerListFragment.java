/*
 * Lists the managers of the current device and lets the user delete one or invite a new one. The
 * device comes from an activity-scoped MainViewModel, whose deviceInit LiveData supplies the
 * serial code for each load. Deletes and invites call the server through SealAPI and handle their
 * results on the main thread. listManager is the single path that fills the shared list, notifies
 * ManagerAdapter and toggles the empty view. It runs on entry, on each deviceInit change and after
 * a successful delete.
 */
package cn.valrera.suozhang.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.Config;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentManagerListBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.ErrorUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.DeviceUserRecords;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ManagerListFragment extends BaseFragment {


    FragmentManagerListBinding binding;
    MainViewModel viewModel;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    List<DeviceUserRecords> list = new ArrayList<>();
    ManagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment reads the same deviceInit as other fragments of
        // that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentManagerListBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("管理员列表");

        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow pops this destination off the navigation stack.
                NavHostFragment.findNavController(ManagerListFragment.this).navigateUp();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rv.setLayoutManager(layoutManager);

        adapter = new ManagerAdapter(list, new ManagerAdapter.Listener() {
            // Asks for confirmation first; only the positive button sends the delete. On success
            // the list is reloaded from the server rather than the row being removed locally.
            @Override
            public void onClickDelete(DeviceUserRecords item) {
                //删除管理员
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("确定删除该管理员吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sealAPI.deleteManager(item.id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new MyDisposableObserver<RestResult<String>>() {
                                    @Override
                                    public void onNext(RestResult<String> result) {
                                        if (result.resultCode == RestResult.OK) {
                                            ToastUtils2.showShort("删除成功");
                                            // Reloads with the serial code currently held by the
                                            // view model, so deviceInit must hold a value at this
                                            // point.
                                            listManager(viewModel.deviceInit.getValue().deviceSerialCode);
                                        } else {
                                            // On failure the server's message is shown and the
                                            // list is left as it is.
                                            ToastUtils2.showShort(result.resultMessage);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        ErrorUtils.onError(e);
                                    }
                                });
                    }
                }).setNegativeButton("取消", null).show();

            }
        });
        binding.rv.setAdapter(adapter);


        binding.btn.setOnClickListener(new View.OnClickListener() {
            // Asks the server for a share id for the current device, then builds a mini-program
            // share whose path carries that id as optid.
            @Override
            public void onClick(View view) {
                //获取分享id
                sealAPI.addManagerNotice(viewModel.deviceInit.getValue().deviceSerialCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MyDisposableObserver<RestResult<String>>() {
                            @Override
                            public void onNext(RestResult<String> result) {
                                // The result can arrive after the fragment has been detached.
                                // requireContext and requireActivity below would throw then, so
                                // the result is dropped.
                                if (!isAdded()) return;
                                if (result.resultCode == RestResult.OK) {
                                    String optid = result.data;
                                    //分享
                                    UMMin umMin = new UMMin("https://www.qq.com/");
                                    umMin.setThumb(new UMImage(requireContext(), R.raw.add_auth_list));
                                    umMin.setTitle("您有新的用印管理员授权！");
                                    // For example, a result of abc gives the path
                                    // /pages/share/share?opt=4&optid=abc.
                                    umMin.setPath("/pages/share/share?opt=4&optid=" + optid);
                                    umMin.setUserName("YOUR_MINI_PROGRAM_ID");

                                    // Test builds switch the mini-program share to its preview
                                    // version.
                                    if (BuildConfig.CONFIG == Config.Test) {
                                        com.umeng.socialize.Config.setMiniPreView();
                                    }


                                    // Only WEIXIN is offered in the share panel. Of the callbacks,
                                    // only onError reacts, with a toast carrying the throwable's
                                    // text.
                                    new ShareAction(requireActivity()).withMedia(umMin).setDisplayList(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            ToastUtils2.showShort("分享失败：" + throwable.toString());
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    }).open();
                                }
                            }
                        });
            }
        });


        // LiveData delivers the current value once the view starts, so the list loads on entry
        // and reloads each time deviceInit changes.
        viewModel.deviceInit.observe(getViewLifecycleOwner(), new Observer<DeviceInit>() {
            @Override
            public void onChanged(DeviceInit deviceInit) {
                listManager(deviceInit.deviceSerialCode);
            }
        });

        // Hidden until the first load returns; listManager then shows it only when the list is
        // empty.
        binding.empty.getRoot().setVisibility(View.GONE);
        return binding.getRoot();
    }


    /**
     * On an OK code the whole list is replaced with the server result. Any other code leaves the
     * current rows and the empty view unchanged.
     */
    void listManager(String deviceSerialCode) {
        sealAPI.managerList(deviceSerialCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<List<DeviceUserRecords>>>() {
                    @Override
                    public void onNext(RestResult<List<DeviceUserRecords>> result) {
                        if (result.resultCode == RestResult.OK) {
                            list.clear();
                            // result.data is added as it arrives. The adapter shares this list,
                            // which is why it is notified next.
                            list.addAll(result.data);
                            adapter.notifyDataSetChanged();
                            binding.empty.getRoot().setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }


}
