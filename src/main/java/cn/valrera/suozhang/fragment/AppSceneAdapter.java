/*
 * Feeds a RecyclerView with AppScene items. Each row shows the item's cover image through Glide,
 * and a tap opens the item's landing address in WebActivity, but only when the landing type is
 * "url" and the address is non-empty. The constructor's list is kept by reference and read
 * directly by getItemCount and onBindViewHolder, so callers must notify the adapter after changing
 * it.
 */
package cn.valrera.suozhang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.activity.WebActivity;
import cn.valrera.suozhang.databinding.ItemAppSceneBinding;
import cn.valrera.suozhang.model.AppScene;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * @Description 应用场景适配器
 */
public class AppSceneAdapter extends RecyclerView.Adapter<AppSceneAdapter.AppSceneViewHolder> {
    /**
     * Backing data used in place; it must be non-null because getItemCount calls size on it.
     */
    List<AppScene> list;

    public AppSceneAdapter(List<AppScene> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public AppSceneAdapter.AppSceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppSceneAdapter.AppSceneViewHolder(ItemAppSceneBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppSceneAdapter.AppSceneViewHolder holder, int position) {
        // The transforms run in order: the image is first cropped to fill the view, then corners
        // of dp2px(5) pixels are rounded, so the rounding lands on the visible edges.
        AppScene item = list.get(position);

        // 大图
        Glide.with(holder.binding.iv)
                .load(item.coverImage)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(5))))
                .into(holder.binding.iv);

        // A recycled holder gets a fresh listener on every bind, replacing the old one, so the
        // captured item always matches the row now shown.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the literal on the left, a null landingType simply fails the check; any
                // other type, or an empty address, makes the tap do nothing.
                if ("url".equals(item.landingType) && !StringUtils.isEmpty(item.landingData)) {
                    WebActivity.startActivity(v.getContext(), item.landingData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class AppSceneViewHolder extends RecyclerView.ViewHolder {
        ItemAppSceneBinding binding;

        public AppSceneViewHolder(@NonNull ItemAppSceneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
