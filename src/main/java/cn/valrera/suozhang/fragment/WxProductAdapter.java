/*
 * An adapter that lists WeChat products, each with a title and an image cropped to fill and
 * rounded at the top. Tapping a row opens a fixed WeChat mini-program page through the WeChat open
 * SDK. The build configuration supplies the app id and decides whether the release or the preview
 * mini program opens.
 */
package cn.valrera.suozhang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.Config;
import cn.valrera.suozhang.databinding.ItemWxproductBinding;
import cn.valrera.suozhang.model.WxProduct;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class WxProductAdapter extends RecyclerView.Adapter<WxProductAdapter.WxProductViewHolder> {

    List<WxProduct> list;

    public WxProductAdapter(List<WxProduct> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public WxProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new WxProductViewHolder(ItemWxproductBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WxProductViewHolder holder, int position) {
        WxProduct item = list.get(position);
        // The 5dp radius is converted to pixels for the screen density. On a 3x density screen it
        // becomes 15px.
        float r = SizeUtils.dp2px(5);
        // Only the first entry of head_img is loaded, so every product needs a non-empty array or
        // binding throws.
        Glide.with(holder.binding.iv)
                .load(item.head_img[0])
                .apply(new RequestOptions().transform(new CenterCrop(),new GranularRoundedCorners(r,r,0,0)))
                .into(holder.binding.iv);
        holder.binding.title.setText(item.title);
        holder.binding.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new IWXAPI instance is created on each tap, keyed by the app id from the build
                // config.
                IWXAPI api = WXAPIFactory.createWXAPI(v.getContext(), BuildConfig.CONFIG.wxAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName =  "gh_xxxxxxxxxxxx";
                req.path = "/pages/shop/shop";
                // Only the Release config opens the released mini program, and every other config
                // opens its preview build.
                if (BuildConfig.CONFIG.equals(Config.Release)){
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                }else {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                }
                api.sendReq(req);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class WxProductViewHolder extends RecyclerView.ViewHolder{

        ItemWxproductBinding binding;

        public WxProductViewHolder(@NonNull ItemWxproductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
