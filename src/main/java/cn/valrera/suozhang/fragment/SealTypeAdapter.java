package cn.valrera.suozhang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.databinding.ItemSealTypeBinding;
import cn.valrera.suozhang.model.DictValue;

import java.util.List;

/**
 * Seal types from the "sealType" dictionary as check boxes, one selected at a time. Selecting
 * "其他" tells the caller to show its free-text type field.
 */
public class SealTypeAdapter extends RecyclerView.Adapter<SealTypeAdapter.SealTypeViewHolder> {

    public interface CallBack {
        void onOtherSelectedChanged(boolean otherSelected);
    }

    List<DictValue> list;
    CallBack callBack;
    /**
     * The selected type, null until one is chosen.
     */
    public DictValue dictValue;

    public SealTypeAdapter(List<DictValue> list, CallBack callBack) {
        this.list = list;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public SealTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SealTypeViewHolder(ItemSealTypeBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SealTypeViewHolder holder, int position) {
        DictValue item = list.get(position);
        holder.binding.cb.setText(item.name);
        holder.binding.cb.setChecked(item == dictValue);
        holder.binding.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    void select(DictValue item) {
        dictValue = item;
        // Rebinding every row unchecks the previous choice and keeps this one checked even when it
        // is tapped again.
        notifyDataSetChanged();
        callBack.onOtherSelectedChanged("其他".equals(item.name));
    }

    public String getSelectedSealType() {
        return dictValue == null ? null : dictValue.name;
    }

    /**
     * Selects the type with this name. A name not in the list is a free-text type, so "其他" is
     * selected instead.
     */
    public void setSelectedSealType(String name) {
        DictValue other = null;
        for (DictValue item : list) {
            if (item.name.equals(name)) {
                select(item);
                return;
            }
            if ("其他".equals(item.name)) {
                other = item;
            }
        }
        if (other != null) {
            select(other);
        }
    }

    static class SealTypeViewHolder extends RecyclerView.ViewHolder {
        ItemSealTypeBinding binding;

        public SealTypeViewHolder(ItemSealTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
