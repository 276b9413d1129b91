/*
 * Information screen for resetting the seal. The action bar's back arrow navigates up, and the
 * button follows the to_reset_dialog action to the dialog that performs the reset and then returns
 * to main.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentResetBinding;

/**
 * Explains the reset of the current seal; the button opens ResetDialogFragment, which does it.
 */
public class ResetFragment extends BaseFragment {

    FragmentResetBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentResetBinding.inflate(inflater, container, false);
        binding.actionbar.tvActionbarTitle.setText("重置印章");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(ResetFragment.this).navigateUp();
            }
        });
        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // navigate throws IllegalArgumentException when the action is not available
                    // from the current destination. The catch only logs it, so such a tap does
                    // nothing instead of crashing.
                    NavHostFragment.findNavController(ResetFragment.this).navigate(R.id.to_reset_dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return binding.getRoot();
    }
}
