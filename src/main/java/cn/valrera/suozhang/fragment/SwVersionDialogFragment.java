/*
 * A dialog that shows the app's software version from the activity-scoped MainViewModel and closes
 * when its close button is tapped. onCreate must obtain the view model before onCreateView
 * subscribes to its swVersion LiveData.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.databinding.FragmentSwVersionDialogBinding;

public class SwVersionDialogFragment extends AppCompatDialogFragment {

    FragmentSwVersionDialogBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity makes this the same MainViewModel instance that other screens
        // fill in.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }

    MainViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSwVersionDialogBinding.inflate(inflater,container,false);
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // LiveData hands the latest value to a new observer at once, so the text is set as soon as
        // the fragment starts, and again on each later change.
        viewModel.swVersion.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String swVersion) {
                // The version string is prefixed with a fixed label.
                binding.version.setText(String.format("当前版本 %s",swVersion));
            }
        });

        return binding.getRoot();
    }
}
