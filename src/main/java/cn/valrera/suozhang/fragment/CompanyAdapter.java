/*
 * Binds each company to a row: its device's company name, a circle-cropped seal image and a status
 * label chosen from codes 0 to 4. A tap on a row navigates to the renzheng destination and passes
 * the company's device under the "deviceInit" argument key.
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
import cn.valrera.suozhang.databinding.ItemCompanyBinding;
import cn.valrera.suozhang.model.Company;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows one row per company with its name, seal image and certification status. It holds the caller's
 * list, not a copy, so the caller must notify after changing it.
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {

    List<Company> list;

    public CompanyAdapter(List<Company> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompanyViewHolder(ItemCompanyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyViewHolder holder, int position) {
        Company company = list.get(position);
        holder.binding.companyName.setText(company.device.companyName);
        // Glide loads the seal image URL off the main thread, crops it to a circle and ties the
        // request to the image view.
        Glide.with(holder.binding.sealImage)
                .load(company.device.sealImgUrl)
                .circleCrop()
                .into(holder.binding.sealImage);
        // Codes 0 to 4 map to labels, and only 1 (已认证) marks the label selected. Each of these
        // branches sets the selected flag, so a reused row does not keep the previous row's state.
        switch (company.status) {
            case 0:
                holder.binding.status.setText("未认证");
                holder.binding.status.setSelected(false);
                break;
            case 1:
                holder.binding.status.setText("已认证");
                holder.binding.status.setSelected(true);
                break;
            case 2:
                holder.binding.status.setText("注销");
                holder.binding.status.setSelected(false);
                break;
            case 3:
                holder.binding.status.setText("认证中");
                holder.binding.status.setSelected(false);
                break;
            case 4:
                holder.binding.status.setText("认证失败");
                holder.binding.status.setSelected(false);
                break;
        }
        // A fresh listener is set on every bind and captures this row's company, so a recycled
        // view navigates with the right device.
        holder.binding.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findNavController throws when the view is not inside a navigation host, and
                // navigate throws when the destination cannot be reached from the current one;
                // either exception is printed and the tap does nothing.
                try {
                    Bundle bundle = new Bundle();
                    // Uses the "deviceInit" key, the same key the edit fragments in this package
                    // read from their arguments.
                    bundle.putSerializable("deviceInit", company.device);
                    Navigation.findNavController(v).navigate(R.id.renzheng, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder reaches the row's views directly without lookups.
         */
        ItemCompanyBinding binding;

        public CompanyViewHolder(@NonNull ItemCompanyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
