/*
 * Builds the About screen from a view binding. It sets the title and wires each row: the back
 * arrow pops the navigation stack, four rows open fixed web pages through WebActivity, and the
 * phone row fills the system dialer with a number.
 */
package cn.valrera.suozhang.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.activity.WebActivity;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentAboutBinding;

/**
 * @Description 关于我们页面
 */
public class AboutFragment extends BaseFragment {

    /**
     * Assigned in onCreateView before any listener is attached, so every row lookup below goes
     * through this inflated layout.
     */
    FragmentAboutBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAboutBinding.inflate(inflater, container, false);

        binding.actionbar.tvActionbarTitle.setText("关于我们");

        // 返回按钮
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the destination that opened this screen within the fragment's
                // navigation graph, instead of finishing the host activity.
                NavHostFragment.findNavController(AboutFragment.this)
                        .navigateUp();
            }
        });

        // 官方网站
        binding.website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startActivity(getContext(), "https://www.company.example");
            }
        });

        // 微信公众号
        binding.gzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The public-account row opens the same address as the website row, not a page of
                // its own.
                WebActivity.startActivity(getContext(), "https://www.company.example");
            }
        });

        // 联系电话
        binding.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only pre-fills the dialer with the number and the user still places
                // the call, so no call permission is needed.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:13800000000"));
                startActivity(phoneIntent);
            }
        });

        // 用户协议
        binding.userTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startActivity(getContext(), "https://app.company.example/CYSZ_agreement.htm");
            }
        });

        // 隐私政策
        binding.privatePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startActivity(getContext(), "https://app.company.example/CYSZ_privice.htm");
            }
        });

        // inflate was told not to attach (false), so the fragment framework adds this root to the
        // container itself.
        return binding.getRoot();
    }
}
