/*
 * A RecyclerView adapter that lists SMS templates, showing each one's name and on/off state and
 * letting the user flip that state on the server. The constructor fixes the list, device serial
 * code and mobile number for the adapter's lifetime, and every request reuses them. A click sends
 * the inverted state through SealAPI, and the local model changes only after an OK result. The
 * result is then pushed back into the row with notifyItemChanged.
 */
package cn.valrera.suozhang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.databinding.ItemSmsTemplateBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.SmsTemplate;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SmsTemplateAdapter extends RecyclerView.Adapter<SmsTemplateAdapter.SmsTemplateViewHolder>{

    /**
     * The list is held by reference, not copied, so row count and bind positions always read its
     * current contents. Outside changes need a matching notify call.
     */
    List<SmsTemplate> list;
    String deviceSerialCode;
    String mobile;

    public SmsTemplateAdapter(List<SmsTemplate> list, String deviceSerialCode, String mobile) {
        this.list = list;
        this.deviceSerialCode = deviceSerialCode;
        this.mobile = mobile;
    }

    /**
     * A field initializer, so it runs before the constructor body and fetches the API once per
     * adapter.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    @NonNull
    @Override
    public SmsTemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SmsTemplateViewHolder(ItemSmsTemplateBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SmsTemplateViewHolder holder, int position) {
        // The listener below captures this item and is replaced on every bind, so a recycled
        // holder always acts on the item it currently shows.
        SmsTemplate item = list.get(position);
        holder.binding.name.setText(item.templateName);
        holder.binding.state.setChecked(item.defaultState);
        holder.binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the negation of the shown state. subscribeOn moves the call
                // to the io scheduler wherever it appears in the chain, and observeOn delivers the
                // result on the main thread.
                sealAPI.addOrUpdateSmsTemplate(!item.defaultState,deviceSerialCode,item.id,mobile,item.templateId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MyDisposableObserver<RestResult<String>>() {
                            @Override
                            public void onNext(RestResult<String> result) {
                                // On success the model is flipped, then the row that shows this
                                // item now is rebound to match it (a payload keeps its holder).
                                if (result.resultCode == RestResult.OK) {
                                    item.defaultState = !item.defaultState;
                                    // indexOf looks up the item's current position instead of
                                    // reusing the bind-time position, which may have shifted since
                                    // the click.
                                    notifyItemChanged(list.indexOf(item), item);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SmsTemplateViewHolder extends RecyclerView.ViewHolder{

        ItemSmsTemplateBinding binding;

        public SmsTemplateViewHolder(ItemSmsTemplateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
