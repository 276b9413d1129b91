/*
 * Binds the views of the fragment_auth layout to typed, final fields so that callers can reach
 * each widget without repeating lookups. An instance comes from inflate, which inflates the layout
 * and passes its root to bind, or from calling bind directly on a view that already holds the
 * layout. bind resolves the twenty-seven required children in a fixed order and builds the object
 * only when every one is present. The first missing child stops it with a NullPointerException
 * that names that id. The fields are final, so one binding always refers to the same view tree.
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

public final class FragmentAuthBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed only through getRoot. bind casts the incoming
     * view to ConstraintLayout, so the layout's root element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the nested binding for the included action bar, which ActionbarCommonBinding.bind
     * builds from the view found under the actionbar id, rather than that view itself.
     */
    @NonNull
    public final ActionbarCommonBinding actionbar;

    /**
     * Each view field is assigned once in the constructor and is non-null, because bind refuses to
     * construct the binding when any lookup returns null.
     */
    @NonNull
    public final AppCompatTextView auth4User;

    @NonNull
    public final AppCompatTextView authByUser;

    @NonNull
    public final AppCompatTextView authMethod;

    @NonNull
    public final AppCompatTextView authTimes;

    @NonNull
    public final AppCompatTextView authUseTime;

    @NonNull
    public final AppCompatTextView availableTimes;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final ConstraintLayout cl2;

    @NonNull
    public final AppCompatTextView remarks;

    /**
     * sealImage and stop are typed as AppCompatImageView, the only image views in this binding.
     * Treating either one as a text view would need a type change here.
     */
    @NonNull
    public final AppCompatImageView sealImage;

    @NonNull
    public final AppCompatTextView sealName;

    @NonNull
    public final AppCompatTextView status;

    @NonNull
    public final AppCompatImageView stop;

    @NonNull
    public final AppCompatTextView time;

    @NonNull
    public final AppCompatTextView timeout;

    /**
     * Most tv-prefixed fields share a name with a field above, such as tvAuth4User with auth4User.
     * Each one is still looked up under its own id (tv_auth4User versus auth4User), so they are
     * distinct views.
     */
    @NonNull
    public final AppCompatTextView tvAuth4User;

    @NonNull
    public final AppCompatTextView tvAuthByUser;

    @NonNull
    public final AppCompatTextView tvAuthMethod;

    @NonNull
    public final AppCompatTextView tvAuthTimes;

    @NonNull
    public final AppCompatTextView tvAuthUseTime;

    @NonNull
    public final AppCompatTextView tvAvailableTimes;

    @NonNull
    public final AppCompatTextView tvRemarks;

    @NonNull
    public final AppCompatTextView tvState;

    @NonNull
    public final AppCompatTextView tvStop;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTimeout;

    /**
     * Private, so instances come only from bind, which guarantees that every argument is non-null.
     * The parameter order must match the call at the end of bind one for one: most parameters
     * share the type AppCompatTextView, so a swap would still compile but would wire the wrong
     * views.
     */
    private FragmentAuthBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatTextView auth4User,
            @NonNull AppCompatTextView authByUser, @NonNull AppCompatTextView authMethod,
            @NonNull AppCompatTextView authTimes, @NonNull AppCompatTextView authUseTime,
            @NonNull AppCompatTextView availableTimes, @NonNull ConstraintLayout cl,
            @NonNull ConstraintLayout cl2, @NonNull AppCompatTextView remarks,
            @NonNull AppCompatImageView sealImage, @NonNull AppCompatTextView sealName,
            @NonNull AppCompatTextView status, @NonNull AppCompatImageView stop,
            @NonNull AppCompatTextView time, @NonNull AppCompatTextView timeout,
            @NonNull AppCompatTextView tvAuth4User, @NonNull AppCompatTextView tvAuthByUser,
            @NonNull AppCompatTextView tvAuthMethod, @NonNull AppCompatTextView tvAuthTimes,
            @NonNull AppCompatTextView tvAuthUseTime, @NonNull AppCompatTextView tvAvailableTimes,
            @NonNull AppCompatTextView tvRemarks, @NonNull AppCompatTextView tvState,
            @NonNull AppCompatTextView tvStop, @NonNull AppCompatTextView tvTime,
            @NonNull AppCompatTextView tvTimeout) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.auth4User = auth4User;
        this.authByUser = authByUser;
        this.authMethod = authMethod;
        this.authTimes = authTimes;
        this.authUseTime = authUseTime;
        this.availableTimes = availableTimes;
        this.cl = cl;
        this.cl2 = cl2;
        this.remarks = remarks;
        this.sealImage = sealImage;
        this.sealName = sealName;
        this.status = status;
        this.stop = stop;
        this.time = time;
        this.timeout = timeout;
        this.tvAuth4User = tvAuth4User;
        this.tvAuthByUser = tvAuthByUser;
        this.tvAuthMethod = tvAuthMethod;
        this.tvAuthTimes = tvAuthTimes;
        this.tvAuthUseTime = tvAuthUseTime;
        this.tvAvailableTimes = tvAvailableTimes;
        this.tvRemarks = tvRemarks;
        this.tvState = tvState;
        this.tvStop = tvStop;
        this.tvTime = tvTime;
        this.tvTimeout = tvTimeout;
    }

    /**
     * Returns the root stored at construction, the view under which every field of this binding
     * was found.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root element's layout_ attributes have no container to build
     * LayoutParams from, and the view is left detached for the caller to attach.
     */
    @NonNull
    public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. The inflater still uses parent to build the
        // root's LayoutParams, but it returns the inflated root itself rather than the parent, and
        // bind needs the root.
        View root = inflater.inflate(R.layout.fragment_auth, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The whole view tree exists at this point, so bind can resolve every child id.
        return bind(root);
    }

    @NonNull
    public static FragmentAuthBinding bind(@NonNull View rootView) {
        // Set before each lookup. When a lookup fails and control breaks out of the block, id
        // still holds the resource id that was missing.
        int id;
        // Labelled block. Every failed lookup breaks out to the error path below, and only falling
        // through to the return constructs the binding.
        missingId: {
            id = R.id.actionbar;
            // Looked up as a plain View because the action bar is the root of an included layout,
            // whose children are resolved by the nested binding.
            View actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }
            ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

            id = R.id.auth4User;
            AppCompatTextView auth4User = ViewBindings.findChildViewById(rootView, id);
            if (auth4User == null) {
                break missingId;
            }

            id = R.id.authByUser;
            AppCompatTextView authByUser = ViewBindings.findChildViewById(rootView, id);
            if (authByUser == null) {
                break missingId;
            }

            id = R.id.authMethod;
            AppCompatTextView authMethod = ViewBindings.findChildViewById(rootView, id);
            if (authMethod == null) {
                break missingId;
            }

            id = R.id.authTimes;
            AppCompatTextView authTimes = ViewBindings.findChildViewById(rootView, id);
            if (authTimes == null) {
                break missingId;
            }

            id = R.id.authUseTime;
            AppCompatTextView authUseTime = ViewBindings.findChildViewById(rootView, id);
            if (authUseTime == null) {
                break missingId;
            }

            id = R.id.availableTimes;
            AppCompatTextView availableTimes = ViewBindings.findChildViewById(rootView, id);
            if (availableTimes == null) {
                break missingId;
            }

            id = R.id.cl;
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.cl2;
            ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
            if (cl2 == null) {
                break missingId;
            }

            id = R.id.remarks;
            AppCompatTextView remarks = ViewBindings.findChildViewById(rootView, id);
            if (remarks == null) {
                break missingId;
            }

            // Ids use snake_case (seal_image, tv_auth4User) while field names use camelCase. The
            // mapping from id to field is fixed by these pairs, so renaming an id in the layout
            // needs the matching change here.
            id = R.id.seal_image;
            AppCompatImageView sealImage = ViewBindings.findChildViewById(rootView, id);
            if (sealImage == null) {
                break missingId;
            }

            id = R.id.seal_name;
            AppCompatTextView sealName = ViewBindings.findChildViewById(rootView, id);
            if (sealName == null) {
                break missingId;
            }

            id = R.id.status;
            AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.stop;
            AppCompatImageView stop = ViewBindings.findChildViewById(rootView, id);
            if (stop == null) {
                break missingId;
            }

            id = R.id.time;
            AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.timeout;
            AppCompatTextView timeout = ViewBindings.findChildViewById(rootView, id);
            if (timeout == null) {
                break missingId;
            }

            id = R.id.tv_auth4User;
            AppCompatTextView tvAuth4User = ViewBindings.findChildViewById(rootView, id);
            if (tvAuth4User == null) {
                break missingId;
            }

            id = R.id.tv_authByUser;
            AppCompatTextView tvAuthByUser = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthByUser == null) {
                break missingId;
            }

            id = R.id.tv_authMethod;
            AppCompatTextView tvAuthMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthMethod == null) {
                break missingId;
            }

            id = R.id.tv_authTimes;
            AppCompatTextView tvAuthTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthTimes == null) {
                break missingId;
            }

            id = R.id.tv_authUseTime;
            AppCompatTextView tvAuthUseTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthUseTime == null) {
                break missingId;
            }

            id = R.id.tv_availableTimes;
            AppCompatTextView tvAvailableTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvAvailableTimes == null) {
                break missingId;
            }

            id = R.id.tv_remarks;
            AppCompatTextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
            if (tvRemarks == null) {
                break missingId;
            }

            id = R.id.tv_state;
            AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tv_stop;
            AppCompatTextView tvStop = ViewBindings.findChildViewById(rootView, id);
            if (tvStop == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_timeout;
            AppCompatTextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeout == null) {
                break missingId;
            }

            // The cast succeeds only if the root element of fragment_auth is a ConstraintLayout.
            // Otherwise a ClassCastException is thrown here even though every child was found.
            return new FragmentAuthBinding((ConstraintLayout) rootView, binding_actionbar,
                    auth4User, authByUser, authMethod, authTimes, authUseTime, availableTimes, cl,
                    cl2, remarks, sealImage, sealName, status, stop, time, timeout, tvAuth4User,
                    tvAuthByUser, tvAuthMethod, tvAuthTimes, tvAuthUseTime, tvAvailableTimes,
                    tvRemarks, tvState, tvStop, tvTime, tvTimeout);
        }
        // Reached only through a break, so id is the first id in lookup order that was missing.
        // For example, if seal_image is absent, every lookup through remarks succeeds, the break
        // leaves id at R.id.seal_image, and getResourceName yields a name of the form
        // package:id/seal_image.
        String missingId = rootView.getResources().getResourceName(id);
        // The readable resource name is appended to the message, so the exception identifies the
        // missing view rather than giving only a number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
