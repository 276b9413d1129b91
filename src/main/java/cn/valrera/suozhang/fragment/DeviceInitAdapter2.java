/*
 * Shows a list of DeviceInit entries as cards with the seal image, the custom name and, for VIP
 * entries, the start and expiry times, and lets the user pick one card at a time. The bind step
 * and the click listener share two fields, the picked item and the card view drawn as selected. A
 * click clears the old card, marks the new one and records the item, which getSelected hands back
 * to the caller.
 */
package cn.valrera.suozhang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.databinding.ItemDeviceInit2Binding;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.DeviceVip;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class DeviceInitAdapter2 extends RecyclerView.Adapter<DeviceInitAdapter2.DeviceInitViewHolder> {
    /**
     * Held by reference, so any change the caller makes needs a notify call before the rows show
     * it.
     */
    List<DeviceInit> list;
    /**
     * The card view that currently shows the selected state, so the next click can clear it.
     */
    ConstraintLayout selectedCl;
    /**
     * Null until the first click; matched against items by reference (==), not by content.
     */
    DeviceInit selectedDI;
    public DeviceInitAdapter2(List<DeviceInit> list) {
        this.list = list;
    }
    @NonNull
    @Override
    public DeviceInitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceInitViewHolder(ItemDeviceInit2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull DeviceInitViewHolder holder, int position) {
        DeviceInit item = list.get(position);
        Glide.with(holder.binding.sealImage).load(item.sealImgUrl).into(holder.binding.sealImage);
        holder.binding.sealName.setText(item.deviceCustomName);
        // A VIP item must carry a non-null deviceVip, because both of its dates are read without a
        // check.
        if(item.isVip) {
            DeviceVip deviceVip = item.deviceVip;
            holder.binding.beginTime.setText(String.format("开始时间：%s", TimeUtils.date2String(deviceVip.beginTime, "yyyy-MM-dd HH:mm:ss")));
            holder.binding.expireTime.setText(String.format("过期时间：%s", TimeUtils.date2String(deviceVip.endTime, "yyyy-MM-dd HH:mm:ss")));
            holder.binding.beginTime.setVisibility(View.VISIBLE);
            holder.binding.expireTime.setVisibility(View.VISIBLE);
        }else{
            // Both lines are hidden with GONE so a holder reused from a VIP row does not keep that
            // row's times.
            holder.binding.beginTime.setVisibility(View.GONE);
            holder.binding.expireTime.setVisibility(View.GONE);
        }

        // A reused holder shows the selection of the item it now holds.
        holder.binding.cl.setSelected(item == selectedDI);
        // The recorded view is moved to whichever holder now shows the selected item, so a later
        // click clears the right card.
        if(item == selectedDI) selectedCl = holder.binding.cl;
        holder.binding.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already selected card skips the clear and keeps it selected, so
                // there is no toggle off.
                if(selectedCl!=null && !v.equals(selectedCl)) {
                    selectedCl.setSelected(false);
                }
                v.setSelected(true);
                // The listener is attached only to cl, which is a ConstraintLayout, so the cast
                // matches the view it was set on.
                selectedCl = (ConstraintLayout) v;
                selectedDI = item;
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Returns null if the user has not tapped any card.
     */
    public DeviceInit getSelected() {
        return selectedDI;
    }
    static class DeviceInitViewHolder extends RecyclerView.ViewHolder{
        ItemDeviceInit2Binding binding;
        public DeviceInitViewHolder(@NonNull ItemDeviceInit2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
