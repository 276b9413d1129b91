/*
 * Binds device manager records to list rows showing a name, the device serial code and a creation
 * time, each row with a delete button. The adapter keeps the caller's list and reports delete taps
 * through Listener. Removing the record and refreshing the list are left to the owner.
 */
package cn.valrera.suozhang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.databinding.ItemManagerBinding;
import cn.valrera.suozhang.model.DeviceUserRecords;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ManagerViewHolder> {

    /**
     * Held by reference: the owner changes this list and then notifies the adapter.
     */
    List<DeviceUserRecords> list;
    Listener listener;

    public ManagerAdapter(List<DeviceUserRecords> list, Listener listener) {
        this.list = list;
        this.listener = listener;
    }


    static class ManagerViewHolder extends RecyclerView.ViewHolder {
        ItemManagerBinding binding;

        public ManagerViewHolder(@NonNull ItemManagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ManagerViewHolder(ItemManagerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ManagerViewHolder holder, int position) {
        final DeviceUserRecords item = list.get(position);
        // Falls back to the user field when nickName is null or empty.
        holder.binding.nickname.setText(StringUtils.isEmpty(item.nickName) ? item.user : item.nickName);
        holder.binding.sn.setText(item.deviceSerialCode);
        holder.binding.time.setText(TimeUtils.date2String(item.createTime, "yyyy-MM-dd HH:mm:ss"));
        // The handler captures the item bound at this position. It is replaced on every bind, so a
        // recycled row reports its current record.
        holder.binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listener may be null, in which case taps do nothing.
                if (listener != null) {
                    listener.onClickDelete(item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    interface Listener {
        void onClickDelete(DeviceUserRecords item);
    }

}
