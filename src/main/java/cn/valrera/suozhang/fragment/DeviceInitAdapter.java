/*
 * RecyclerView adapter for the user's initialised seal devices that also tracks which of them
 * Bluetooth scanning has seen recently. setDevicesOnline stamps the last-seen time in
 * mapOnlineTime for the device whose deviceMac matches a scanned address and marks it online at
 * once. refreshOnline turns devices offline once their stamp is 5000 ms old or missing. Both
 * methods keep mapIsOnline and the list order in step: online devices are sorted first, then the
 * whole range is rebound so each row's Bluetooth icon reads mapIsOnline. Tapping a row navigates
 * along to_connect with the device under "deviceInit".
 */
package cn.valrera.suozhang.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.databinding.ItemDeviceInitBinding;
import cn.valrera.suozhang.model.DeviceInit;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInitAdapter extends RecyclerView.Adapter<DeviceInitAdapter.DeviceInitViewHolder> {
    List<DeviceInit> list;

    /**
     * Both maps are HashMaps keyed by DeviceInit, so lookups rely on DeviceInit's equals and
     * hashCode; a device with no entry counts as offline and never seen.
     */
    Map<DeviceInit,Boolean> mapIsOnline = new HashMap<>();
    Map<DeviceInit, Long> mapOnlineTime = new HashMap<>();

    public DeviceInitAdapter(List<DeviceInit> list) {
        this.list = list;

    }

    @NonNull
    @Override
    public DeviceInitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceInitViewHolder(ItemDeviceInitBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceInitViewHolder holder, int position) {
        DeviceInit item = list.get(position);
        holder.binding.tv.setText(item.deviceCustomName);
        Glide.with(holder.binding.iv).load(item.sealImgUrl).into(holder.binding.iv);

        // A missing entry counts as offline; the null check avoids unboxing a null Boolean.
        boolean isOnline = mapIsOnline.get(item) != null && mapIsOnline.get(item);
        holder.binding.online.setImageResource(isOnline == false ? R.mipmap.ic_bluetooth : R.mipmap.ic_bluetooth_online);

        holder.binding.clBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("deviceInit",item);
                    // The controller is found from the row's root view; the catch only prints the
                    // stack trace if navigation fails.
                    Navigation.findNavController(holder.binding.getRoot()).navigate(R.id.to_connect,bundle);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 设置设备在线
     * @param bluetoothDevice
     * @param recyclerView
     */
    public void setDevicesOnline(BluetoothDevice bluetoothDevice,RecyclerView recyclerView) {
        // Only the first device whose deviceMac equals the scanned address is handled: the loop
        // ends with break after a change, or with return if that device was already online.
        for(DeviceInit deviceInit : list){
            if(bluetoothDevice.getAddress().equals(deviceInit.deviceMac)){
                // The time is stamped even for a device already online, which keeps refreshOnline
                // from expiring it while it keeps being seen.
                mapOnlineTime.put(deviceInit,System.currentTimeMillis());

                boolean isOnLine = mapIsOnline.get(deviceInit) != null && mapIsOnline.get(deviceInit);
                // An online device already has the right position and icon, so no sort or notify
                // is needed.
                if(isOnLine){
                    return;
                }

                mapIsOnline.put(deviceInit,true);

                // 排序
                Collections.sort(list, new Comparator<DeviceInit>() {
                    @Override
                    public int compare(DeviceInit o1, DeviceInit o2) {
                        boolean o1Online = mapIsOnline.get(o1) != null && mapIsOnline.get(o1);
                        boolean o2Online = mapIsOnline.get(o2) != null && mapIsOnline.get(o2);
                        if(o1Online == o2Online){
                            return 0;
                        }else{
                            // 在线的优先
                            if(o1Online){
                                return -1;
                            }else{
                                return 1;
                            }
                        }
                    }
                });

                // The sort may have moved any item, so every position is rebound rather than only
                // the changed device.
                notifyItemRangeChanged(0,list.size());
                recyclerView.setHasFixedSize(true);
                break;
            }
        }
    }

    /**
     * 刷新所有设备在线状态
     */
    public void refreshOnline(RecyclerView recyclerView){
        // Records whether any device's online flag flipped; with no flip, the list is neither
        // sorted nor rebound.
        boolean needFresh = false;
        for(DeviceInit deviceInit : list){
            Long lastOnlineTime = mapOnlineTime.get(deviceInit);
            boolean isOnline = false;
            if(lastOnlineTime != null){
                // A device counts as online for less than 5000 ms after its last stamp; e.g.
                // stamped at 10000, it is online at 14999 and offline at 15000.
                if(System.currentTimeMillis() - lastOnlineTime < 5000){
                    isOnline = true;
                }else{
                    isOnline = false;
                }
            }
            // Compares the computed state with the stored flag, counting a missing entry as false,
            // and stores only changes.
            if(isOnline != (mapIsOnline.get(deviceInit) != null && mapIsOnline.get(deviceInit) == true)){
                mapIsOnline.put(deviceInit,isOnline);
                needFresh = true;
            }
        }
        if(needFresh == false){
            return;
        }
        // 排序
        Collections.sort(list, new Comparator<DeviceInit>() {
            @Override
            public int compare(DeviceInit o1, DeviceInit o2) {
                boolean o1Online = mapIsOnline.get(o1) != null && mapIsOnline.get(o1);
                boolean o2Online = mapIsOnline.get(o2) != null && mapIsOnline.get(o2);
                if(o1Online == o2Online){
                    return 0;
                }else{
                    // 在线的优先
                    if(o1Online){
                        return -1;
                    }else{
                        return 1;
                    }
                }
            }
        });

        notifyItemRangeChanged(0,list.size());
        recyclerView.setHasFixedSize(true);
    }
    static class DeviceInitViewHolder extends RecyclerView.ViewHolder{
        ItemDeviceInitBinding binding;
        public DeviceInitViewHolder(ItemDeviceInitBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
