/*
 * Shows the login layout through view binding and adds no behavior to it.
 */
package cn.valrera.suozhang.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.valrera.suozhang.base.BaseActivity;
import cn.valrera.suozhang.databinding.ActivityLoginBinding;

public class LoginActivity extends BaseActivity {

    ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is kept as a field for later view access.
        binding = ActivityLoginBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

    }
}
