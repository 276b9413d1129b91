/*
 * RecyclerView adapter that shows each DeviceAuthorize in the list it is given as one
 * ItemDeviceAuthBinding row. A row shows a status icon, a display name, the device's custom name
 * and the creation time. Tapping a row navigates along to_auth with the item passed under
 * "deviceAuth". The adapter keeps the caller's list rather than copying it, so the caller changes
 * that list and then calls a notify method.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.databinding.ItemDeviceAuthBinding;
import cn.valrera.suozhang.model.DeviceAuthorize;

import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

public class DeviceAuthAdapter extends RecyclerView.Adapter<DeviceAuthAdapter.DeviceAuthViewHolder> {
    List<DeviceAuthorize> list;

    public DeviceAuthAdapter(List<DeviceAuthorize> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public DeviceAuthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceAuthViewHolder(ItemDeviceAuthBinding.inflate(
                LayoutInflater.from(parent.getContext())
                ,parent,false
        ));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceAuthViewHolder holder, int position) {
        DeviceAuthorize item = list.get(position);

        // Case labels need compile-time constants, so the DeviceAuthorize status_ fields are
        // constants; each of the five maps to its own mipmap icon.
        switch (item.status){
            case DeviceAuthorize.status_cancel:
                holder.binding.status.setImageResource(R.mipmap.ic_auth_1);
                break;
            case DeviceAuthorize.status_no_active:
                holder.binding.status.setImageResource(R.mipmap.ic_auth00);
                break;
            case DeviceAuthorize.status_active:
                holder.binding.status.setImageResource(R.mipmap.ic_auth01);
                break;
            case DeviceAuthorize.status_finish:
                holder.binding.status.setImageResource(R.mipmap.ic_auth02);
                break;
            case DeviceAuthorize.status_expire:
                holder.binding.status.setImageResource(R.mipmap.ic_auth03);
                break;
        }

        String nickname;
        // Takes the first non-null of nickNameOper, auth4Mobile and auth4User; e.g. with
        // nickNameOper null and auth4Mobile set, the mobile value is shown, and with all three
        // null the row shows 暂无.
        if(item.nickNameOper != null){
            nickname = item.nickNameOper;
        }else if(item.auth4Mobile != null){
            nickname = item.auth4Mobile;
        }else if(item.auth4User != null){
            nickname = item.auth4User;
        }else{
            nickname = "暂无";
        }
        holder.binding.nickname.setText(nickname);
        // Null fields become empty text, so a recycled row does not keep the previous item's text.
        holder.binding.sealName.setText(item.deviceCustomName == null ? "" : item.deviceCustomName);
        // createTime is formatted as year-month-day and 24-hour time down to seconds.
        holder.binding.time.setText(item.createTime == null ? "" : TimeUtils.date2String(item.createTime,"yyyy-MM-dd HH:mm:ss"));

        // The listener is set again on every bind and captures this item, so a recycled row always
        // opens the item it currently shows.
        holder.binding.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("deviceAuth",item);
                    // Navigation.findNavController(v) walks up from the tapped view to its nav
                    // host; the catch only prints the stack trace if the controller or action is
                    // not found.
                    Navigation.findNavController(v).navigate(R.id.to_auth,bundle);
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

    static class DeviceAuthViewHolder extends RecyclerView.ViewHolder{
        ItemDeviceAuthBinding binding;
        public DeviceAuthViewHolder(ItemDeviceAuthBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
