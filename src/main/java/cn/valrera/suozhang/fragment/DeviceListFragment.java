/*
 * Shows the user's devices for one role in a two-column grid, reloads them from the server each
 * time the fragment resumes, and keeps their online markers current. The role arrives through the
 * arguments built by newInstance. Online state comes from two sources: the activity-scoped
 * MainViewModel's deviceOnline LiveData, and a refresh that repeats every 2.5 seconds on a
 * Handler. onDestroyView cancels that refresh. After each successful load, either the grid or the
 * empty-state view is shown.
 */
package cn.valrera.suozhang.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentDeviceListBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.ErrorUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends BaseFragment {
    MainViewModel viewModel;
    FragmentDeviceListBinding binding;
    DeviceInitAdapter adapter;
    /**
     * Stays null if the fragment was created without arguments.
     */
    Integer role;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    List<DeviceInit> list = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * its posts run there.
     */
    Handler handler = new Handler();

    public static DeviceListFragment newInstance(Integer role) {
        Bundle bundle = new Bundle();
        // Stored as Serializable, so a null role passes through and comes back as null.
        bundle.putSerializable("role", role);
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment shares one MainViewModel instance with the
        // activity and its other fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        if (getArguments()!=null){
            role = (Integer) getArguments().getSerializable("role");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDeviceListBinding.inflate(inflater, container, false);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        binding.rv.setLayoutManager(manager);
        // The adapter wraps the same list that onResume clears and refills, so a notify call is
        // enough to show new data.
        adapter = new DeviceInitAdapter(list);
        binding.rv.setAdapter(adapter);


        // The view is the lifecycle owner here, so updates stop when the view is destroyed.
        viewModel.deviceOnline.observe(getViewLifecycleOwner(), new Observer<BluetoothDevice>() {
            @Override
            public void onChanged(BluetoothDevice bluetoothDevice) {
                adapter.setDevicesOnline(bluetoothDevice, binding.rv);
            }
        });
        // The first refresh runs after 2500 ms. run() then posts itself again, so it repeats every
        // 2.5 s until onDestroyView removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.refreshOnline(binding.rv);
                handler.postDelayed(this, 2500);
            }
        }, 2500);

        // The empty view stays hidden until a load returns and shows no devices.
        binding.empty.getRoot().setVisibility(View.GONE);

        return binding.getRoot();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen fetches the list again. The request
        // runs on the io scheduler and its result is delivered on the main thread.
        sealAPI.userDevicelist(role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableObserver<RestResult<List<DeviceInit>>>() {
                    @Override
                    public void onNext(@NonNull RestResult<List<DeviceInit>> listRestResult) {
                        // Only resultCode 1 replaces the data; any other code leaves the old rows
                        // and visibility unchanged.
                        if (listRestResult.resultCode==1){
                            list.clear();
                            list.addAll(listRestResult.data);
                            adapter.notifyDataSetChanged();
                            binding.rv.setHasFixedSize(true);

                            // For example, zero devices hides the grid and shows the empty view,
                            // while three devices do the reverse.
                            binding.rv.setVisibility(list.isEmpty()? View.GONE:View.VISIBLE);
                            binding.empty.getRoot().setVisibility(list.isEmpty()? View.VISIBLE:View.GONE);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then ErrorUtils processes it.
                        super.onError(e);
                        ErrorUtils.onError(e);
                    }

                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending post, which ends the loop. Without it the runnable
        // would keep touching binding after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
