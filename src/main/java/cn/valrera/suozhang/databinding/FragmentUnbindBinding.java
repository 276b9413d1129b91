/*
 * Binds the fragment_unbind layout: an action bar wrapped in its own ActionbarCommonBinding, a
 * button and a tips text view. inflate creates the view tree and hands its root to bind. bind
 * checks the three children in order and either builds the binding or throws, naming the first
 * missing id.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class FragmentUnbindBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionbarCommonBinding actionbar;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final TextView tvTips;

    /**
     * Private, so every instance has all three views present.
     */
    private FragmentUnbindBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatButton btn,
            @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.btn = btn;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUnbindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnbindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the inflated root is what gets bound. parent
        // supplies layout parameters and, when attachToParent is true, receives the root through
        // addView, so it must not be null then.
        View root = inflater.inflate(R.layout.fragment_unbind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnbindBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionbar;
            View actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }
            // The included action bar is found as a plain View and bound by ActionbarCommonBinding
            // before the remaining lookups.
            ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

            id = R.id.btn;
            AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // All three were found; the cast requires the root to be a ConstraintLayout.
            return new FragmentUnbindBinding((ConstraintLayout) rootView, binding_actionbar, btn,
                    tvTips);
        }
        // Only reached via break, with id naming the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
