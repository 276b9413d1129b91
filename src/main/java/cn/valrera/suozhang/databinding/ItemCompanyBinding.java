/*
 * Binds the item_company layout, exposing cl plus the companyName, sealImage and status views.
 * Both inflate overloads build the tree and pass the root to bind. bind looks the four children up
 * in order and either constructs the binding or throws, naming the first one missing.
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

public final class ItemCompanyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final AppCompatTextView companyName;

    @NonNull
    public final AppCompatImageView sealImage;

    @NonNull
    public final AppCompatTextView status;

    /**
     * Private; every instance comes from bind with all four views found.
     */
    private ItemCompanyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
            @NonNull AppCompatTextView companyName, @NonNull AppCompatImageView sealImage,
            @NonNull AppCompatTextView status) {
        this.rootView = rootView;
        this.cl = cl;
        this.companyName = companyName;
        this.sealImage = sealImage;
        this.status = status;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root is what bind receives. parent only provides
        // layout parameters unless attachToParent is true, in which case addView needs it
        // non-null.
        View root = inflater.inflate(R.layout.item_company, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCompanyBinding bind(@NonNull View rootView) {
        int id;
        // The order is cl, company_name, seal_image, status, and id is overwritten before each
        // lookup, so a break reports the earliest missing one. For example, missing seal_image and
        // status reports seal_image.
        missingId: {
            id = R.id.cl;
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.company_name;
            AppCompatTextView companyName = ViewBindings.findChildViewById(rootView, id);
            if (companyName == null) {
                break missingId;
            }

            id = R.id.seal_image;
            AppCompatImageView sealImage = ViewBindings.findChildViewById(rootView, id);
            if (sealImage == null) {
                break missingId;
            }

            id = R.id.status;
            AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // Reached only with all four views found; the root must be a ConstraintLayout.
            return new ItemCompanyBinding((ConstraintLayout) rootView, cl, companyName, sealImage,
                    status);
        }
        // Turns the id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
