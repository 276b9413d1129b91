/*
 * Lists operation records, showing a status icon, the operator's nickname, the seal name and the
 * creation time. Tapping a row opens the operation screen through the navigation action
 * to_operation, passing the record in a Bundle. Null text fields are shown as empty strings.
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
import cn.valrera.suozhang.databinding.ItemDeviceOperatedBinding;
import cn.valrera.suozhang.model.DeviceOperated;

import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

public class DeviceOperatedAdapter extends RecyclerView.Adapter<DeviceOperatedAdapter.DeviceOperatedViewHolder> {
    /**
     * Held by reference, so changes the caller makes need a notify call before the rows show them.
     */
    List<DeviceOperated> list;
    public DeviceOperatedAdapter(List<DeviceOperated> list) {
        this.list = list;
    }
    @NonNull
    @Override
    public DeviceOperatedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceOperatedViewHolder(ItemDeviceOperatedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull DeviceOperatedViewHolder holder, int position) {
        DeviceOperated item = list.get(position);


        // Each of the five known statuses maps to its own icon. A status matching none of them
        // leaves whatever icon the reused holder last showed.
        switch (item.status){
            case DeviceOperated.status_operating_fail:
                holder.binding.status.setImageResource(R.mipmap.ic_op_fail);
                break;
            case DeviceOperated.status_operating:
                holder.binding.status.setImageResource(R.mipmap.ic_op_ing);
                break;
            case DeviceOperated.status_complete:
                holder.binding.status.setImageResource(R.mipmap.ic_op_complete);
                break;
            case DeviceOperated.status_invalid:
                holder.binding.status.setImageResource(R.mipmap.ic_op_abnormal);
                break;
            case DeviceOperated.status_incomplete:
                holder.binding.status.setImageResource(R.mipmap.ic_op_incomplete);
                break;
        }

        // Null fields become empty text, so a recycled row never keeps the previous record's
        // values.
        holder.binding.nickname.setText(item.nickNameOper == null ? "" : item.nickNameOper);
        holder.binding.sealName.setText(item.deviceCustomName == null ? "" : item.deviceCustomName);
        holder.binding.time.setText(item.createTime != null ? TimeUtils.date2String(item.createTime, "yyyy-MM-dd HH:mm:ss") : "");
        holder.binding.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    // The record travels as a Serializable under the key "deviceOperated" for the
                    // destination to read.
                    bundle.putSerializable("deviceOperated", item);
                    // findNavController throws if the view has no NavController, and navigate
                    // throws if the action is not valid from the current destination. Both are
                    // caught here, so the tap then only prints a stack trace.
                    Navigation.findNavController(v).navigate(R.id.to_operation, bundle);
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
    static class DeviceOperatedViewHolder extends RecyclerView.ViewHolder{
        ItemDeviceOperatedBinding binding;
        public DeviceOperatedViewHolder(@NonNull ItemDeviceOperatedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
