/*
 * Binds each coupon to a row with a status icon, its name, and its issue and expiry times. Only an
 * unused coupon reacts to a tap, by navigating to the to_coupon_use destination with the coupon
 * under the "coupon" argument key. The list is the caller's own object, so the caller must notify
 * after changing it.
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
import cn.valrera.suozhang.databinding.ItemCouponBinding;
import cn.valrera.suozhang.model.Coupon;

import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    List<Coupon> list;

    public CouponAdapter(List<Coupon> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(ItemCouponBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        Coupon coupon = list.get(position);
        // Each of the three status constants has its own mipmap icon.
        switch (coupon.status) {
            case Coupon.status_unused:
                holder.binding.iv.setImageResource(R.mipmap.ic_coupon_unused);
                break;
            case Coupon.status_used:
                holder.binding.iv.setImageResource(R.mipmap.ic_coupon_used);
                break;
            case Coupon.status_expired:
                holder.binding.iv.setImageResource(R.mipmap.ic_coupon_expired);
                break;
        }
        holder.binding.name.setText(coupon.name);
        // Both times are formatted with the pattern yyyy-MM-dd HH:mm:ss after a fixed label, so
        // seconds are always shown.
        holder.binding.time1.setText(String.format("发放时间：%s", TimeUtils.date2String(coupon.createTime, "yyyy-MM-dd HH:mm:ss")));
        holder.binding.time2.setText(String.format("过期时间：%s", TimeUtils.date2String(coupon.expireTime, "yyyy-MM-dd HH:mm:ss")));
        // A fresh listener is set on every bind and captures this row's coupon, so a recycled view
        // acts on the right item.
        holder.binding.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is checked at tap time; taps on used or expired rows do nothing.
                if (coupon.status == Coupon.status_unused) {
                    // Navigation throws when the view has no navigation host or the destination
                    // cannot be reached; the exception is printed and the tap is ignored.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("coupon", coupon);
                        Navigation.findNavController(v).navigate(R.id.to_coupon_use, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder reaches the row's views directly without lookups.
         */
        ItemCouponBinding binding;

        public CouponViewHolder(@NonNull ItemCouponBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
