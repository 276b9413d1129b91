/*
 * Gathers the views of R.layout.fragment_about into one object with a final field for each
 * required view, so callers reach them without repeated lookups. The inflate methods create the
 * view tree and hand its root to bind. bind finds the included actionbar, wraps it in an
 * ActionbarCommonBinding, then looks up the remaining views in a fixed order. The first view that
 * cannot be found ends the search with a NullPointerException naming its resource, so a returned
 * instance has every field set.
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

public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a nested binding built by ActionbarCommonBinding.bind on the view found under
     * R.id.actionbar, not that view itself.
     */
    @NonNull
    public final ActionbarCommonBinding actionbar;

    @NonNull
    public final AppCompatImageView cysz;

    @NonNull
    public final ConstraintLayout gzh;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final AppCompatTextView privatePolicy;

    @NonNull
    public final ConstraintLayout tel;

    @NonNull
    public final AppCompatImageView text;

    @NonNull
    public final AppCompatTextView tv1;

    @NonNull
    public final AppCompatTextView tv2;

    @NonNull
    public final AppCompatTextView tv3;

    @NonNull
    public final AppCompatTextView userTerms;

    @NonNull
    public final View vLine;

    @NonNull
    public final ConstraintLayout website;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found; the constructor only stores the references.
     */
    private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatImageView cysz,
            @NonNull ConstraintLayout gzh, @NonNull AppCompatImageView logo,
            @NonNull AppCompatTextView privatePolicy, @NonNull ConstraintLayout tel,
            @NonNull AppCompatImageView text, @NonNull AppCompatTextView tv1,
            @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3,
            @NonNull AppCompatTextView userTerms, @NonNull View vLine,
            @NonNull ConstraintLayout website) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.cysz = cysz;
        this.gzh = gzh;
        this.logo = logo;
        this.privatePolicy = privatePolicy;
        this.tel = tel;
        this.text = text;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.userTerms = userTerms;
        this.vLine = vLine;
        this.website = website;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentAboutBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentAboutBinding.bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break, or by falling out of it when actionbar is absent, always
        // reaches the throw below; the return inside is the only normal exit.
        missingId: {
            id = R.id.actionbar;
            View actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar != null) {
                ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);
                id = R.id.cysz;
                AppCompatImageView cysz = ViewBindings.findChildViewById(rootView, id);
                if (cysz == null) {
                    break missingId;
                }

                id = R.id.gzh;
                ConstraintLayout gzh = ViewBindings.findChildViewById(rootView, id);
                if (gzh == null) {
                    break missingId;
                }

                id = R.id.logo;
                AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
                if (logo == null) {
                    break missingId;
                }

                id = R.id.private_policy;
                AppCompatTextView privatePolicy = ViewBindings.findChildViewById(rootView, id);
                if (privatePolicy == null) {
                    break missingId;
                }

                id = R.id.tel;
                ConstraintLayout tel = ViewBindings.findChildViewById(rootView, id);
                if (tel == null) {
                    break missingId;
                }

                id = R.id.text;
                AppCompatImageView text = ViewBindings.findChildViewById(rootView, id);
                if (text == null) {
                    break missingId;
                }

                id = R.id.tv1;
                AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
                if (tv1 == null) {
                    break missingId;
                }

                id = R.id.tv2;
                AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
                if (tv2 == null) {
                    break missingId;
                }

                id = R.id.tv3;
                AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
                if (tv3 == null) {
                    break missingId;
                }

                id = R.id.user_terms;
                AppCompatTextView userTerms = ViewBindings.findChildViewById(rootView, id);
                if (userTerms == null) {
                    break missingId;
                }

                id = R.id.v_line;
                View vLine = ViewBindings.findChildViewById(rootView, id);
                if (vLine == null) {
                    break missingId;
                }

                id = R.id.website;
                ConstraintLayout website = ViewBindings.findChildViewById(rootView, id);
                if (website == null) {
                    break missingId;
                }

                // The cast requires the root itself to be a ConstraintLayout; any other root type
                // fails here with ClassCastException, after every child was found.
                return new FragmentAboutBinding((ConstraintLayout) rootView, binding_actionbar, cysz,
                        gzh, logo, privatePolicy, tel, text, tv1, tv2, tv3, userTerms, vLine,
                        website);
            }
        }
        // getResourceName gives the package-qualified entry name, which makes the message readable
        // where the raw integer would not be.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
