/*
 * Binds the fragment_vip_detail layout, which has no required child views, so bind only checks the
 * root and wraps it.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.valrera.suozhang.R;

public final class FragmentVipDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentVipDetailBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVipDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not parent, is bound; a true attachToParent
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_vip_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVipDetailBinding bind(@NonNull View rootView) {
        // With no child lookups there is no id to report, so a null root is reported by this
        // explicit check instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a ConstraintLayout or the cast throws ClassCastException.
        return new FragmentVipDetailBinding((ConstraintLayout) rootView);
    }
}
