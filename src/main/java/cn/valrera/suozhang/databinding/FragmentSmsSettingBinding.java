/*
 * Binds the fragment_sms_setting layout: inflate creates the tree, and bind fetches the action bar
 * (wrapped in a nested ActionbarCommonBinding) and the rv child, throwing if either is missing.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class FragmentSmsSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionbarCommonBinding actionbar;

    @NonNull
    public final RecyclerView rv;

    private FragmentSmsSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionbarCommonBinding actionbar, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.rv = rv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmsSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout parameters; the root is added to it manually when
     * attachToParent is true, so parent must then be non-null.
     */
    @NonNull
    public static FragmentSmsSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sms_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmsSettingBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order, actionbar first, and id holds the one being tried, so a break
        // reports the first absent view.
        missingId: {
            id = R.id.actionbar;
            View actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }
            ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            // Both children were found; the root is cast to ConstraintLayout, which throws
            // ClassCastException for any other root type.
            return new FragmentSmsSettingBinding((ConstraintLayout) rootView, binding_actionbar,
                    rv);
        }
        // Converts the id left by the break into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
