/*
 * Binds the fragment_sw_version_dialog layout, exposing its close image view and version text
 * view. inflate builds the tree and passes the root to bind, which requires both children and
 * throws a NullPointerException naming the first one missing.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class FragmentSwVersionDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final AppCompatTextView version;

    /**
     * Private; only bind creates instances, after both lookups succeed.
     */
    private FragmentSwVersionDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView close, @NonNull AppCompatTextView version) {
        this.rootView = rootView;
        this.close = close;
        this.version = version;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSwVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSwVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the inflated root rather than parent. Attaching is
        // then done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_sw_version_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSwVersionDialogBinding bind(@NonNull View rootView) {
        int id;
        // close is looked up before version, so if both are absent the message names close.
        missingId: {
            id = R.id.close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.version;
            AppCompatTextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type fails the cast with
            // ClassCastException.
            return new FragmentSwVersionDialogBinding((ConstraintLayout) rootView, close, version);
        }
        // id still holds the failed lookup's value here, and it is turned into a resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
