/*
 * Binds the fragment_auth_list layout's included action bar, image button, TabLayout and
 * ViewPager2 to final fields. inflate inflates the layout and passes its root to bind. bind
 * resolves the four children in order and throws a NullPointerException naming the first absent
 * id.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.valrera.suozhang.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentAuthListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the nested binding of the included action bar, not the root view of the include.
     */
    @NonNull
    public final ActionbarCommonBinding actionbar;

    @NonNull
    public final AppCompatImageButton btn;

    @NonNull
    public final TabLayout tab;

    @NonNull
    public final ViewPager2 vp2;

    private FragmentAuthListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatImageButton btn,
            @NonNull TabLayout tab, @NonNull ViewPager2 vp2) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.btn = btn;
        this.tab = tab;
        this.vp2 = vp2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuthListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the inflated root, not parent, is what gets returned. parent
     * must be non-null when attachToParent is true, because the root is added to it directly.
     */
    @NonNull
    public static FragmentAuthListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_auth_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAuthListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks here with id naming the missing view. For example, if tab is
        // absent, actionbar and btn are found, id is left at R.id.tab, and vp2 is never looked up.
        missingId: {
            id = R.id.actionbar;
            View actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }
            ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

            id = R.id.btn;
            AppCompatImageButton btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.tab;
            TabLayout tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }

            id = R.id.vp2;
            ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
            if (vp2 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's root element must be one or
            // this line throws ClassCastException.
            return new FragmentAuthListBinding((ConstraintLayout) rootView, binding_actionbar, btn,
                    tab, vp2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
