/*
 * Binds the item_coupon layout, exposing cl, iv and the name, time1 and time2 text views. inflate
 * builds the view tree, and bind fetches the five children in order. The binding is constructed
 * only if all five are present; otherwise bind throws a NullPointerException naming the first
 * absent id.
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

public final class ItemCouponBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final AppCompatImageView iv;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView time1;

    @NonNull
    public final AppCompatTextView time2;

    /**
     * Private; reached only from bind after all five lookups succeed.
     */
    private ItemCouponBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
            @NonNull AppCompatImageView iv, @NonNull AppCompatTextView name,
            @NonNull AppCompatTextView time1, @NonNull AppCompatTextView time2) {
        this.rootView = rootView;
        this.cl = cl;
        this.iv = iv;
        this.name = name;
        this.time1 = time1;
        this.time2 = time2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root itself. Attachment is then done
        // with addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCouponBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is cl, iv, name, time1, time2, and id is updated before each, so when
        // several are missing the earliest in this order is reported. For example, missing time1
        // and time2 together gives time1.
        missingId: {
            id = R.id.cl;
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.iv;
            AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.time1;
            AppCompatTextView time1 = ViewBindings.findChildViewById(rootView, id);
            if (time1 == null) {
                break missingId;
            }

            id = R.id.time2;
            AppCompatTextView time2 = ViewBindings.findChildViewById(rootView, id);
            if (time2 == null) {
                break missingId;
            }

            // The cast needs the root itself to be a ConstraintLayout; another root type throws
            // ClassCastException.
            return new ItemCouponBinding((ConstraintLayout) rootView, cl, iv, name, time1, time2);
        }
        // Only reached after a break; the resource name of the failed id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
