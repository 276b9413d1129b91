/*
 * Gives typed, non-null references to the views of the fragment_setting layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up every required child by
 * id and either constructs the binding or throws. The action bar child is further wrapped in its
 * own ActionbarCommonBinding, and the object holds only final references.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

/**
 * 设置
 */
public final class FragmentSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionbarCommonBinding actionbar;

    @NonNull
    public final ConstraintLayout clChangeInfo;

    @NonNull
    public final ConstraintLayout clChangeManager;

    @NonNull
    public final ConstraintLayout clCheckUpdate;

    @NonNull
    public final ConstraintLayout clReset;

    @NonNull
    public final ConstraintLayout clSmsSetting;

    @NonNull
    public final ConstraintLayout clUnbind;

    @NonNull
    public final TextView tv;

    @NonNull
    public final TextView tvReset;

    /**
     * Private, so instances come only from bind, after every argument has been found.
     */
    private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionbarCommonBinding actionbar, @NonNull ConstraintLayout clChangeInfo,
            @NonNull ConstraintLayout clChangeManager, @NonNull ConstraintLayout clCheckUpdate,
            @NonNull ConstraintLayout clReset, @NonNull ConstraintLayout clSmsSetting,
            @NonNull ConstraintLayout clUnbind, @NonNull TextView tv,
            @NonNull TextView tvReset) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.clChangeInfo = clChangeInfo;
        this.clChangeManager = clChangeManager;
        this.clCheckUpdate = clCheckUpdate;
        this.clReset = clReset;
        this.clSmsSetting = clSmsSetting;
        this.clUnbind = clUnbind;
        this.tv = tv;
        this.tvReset = tvReset;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attachment, so the root gets no layout parameters from a
     * parent at inflation.
     */
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the call returns the new root rather than parent, and
     * parent only supplies layout parameters. The root is then added by hand when attachToParent
     * is true, which needs a non-null parent.
     */
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id holding the first
        // missing view and later views go unchecked. For example, if cl_reset is absent the block
        // exits with id equal to R.id.cl_reset, even if tv is missing too.
        missingId: {
            id = R.id.actionbar;
            View actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }
            // The action bar is found as a plain View and handed to ActionbarCommonBinding.bind to
            // bind its own children.
            ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

            id = R.id.cl_change_info;
            ConstraintLayout clChangeInfo = ViewBindings.findChildViewById(rootView, id);
            if (clChangeInfo == null) {
                break missingId;
            }

            id = R.id.cl_change_manager;
            ConstraintLayout clChangeManager = ViewBindings.findChildViewById(rootView, id);
            if (clChangeManager == null) {
                break missingId;
            }

            id = R.id.cl_check_update;
            ConstraintLayout clCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (clCheckUpdate == null) {
                break missingId;
            }

            id = R.id.cl_reset;
            ConstraintLayout clReset = ViewBindings.findChildViewById(rootView, id);
            if (clReset == null) {
                break missingId;
            }

            id = R.id.cl_sms_setting;
            ConstraintLayout clSmsSetting = ViewBindings.findChildViewById(rootView, id);
            if (clSmsSetting == null) {
                break missingId;
            }

            id = R.id.cl_unbind;
            ConstraintLayout clUnbind = ViewBindings.findChildViewById(rootView, id);
            if (clUnbind == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the root must itself be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new FragmentSettingBinding((ConstraintLayout) rootView, binding_actionbar,
                    clChangeInfo, clChangeManager, clCheckUpdate, clReset, clSmsSetting, clUnbind,
                    tv, tvReset);
        }
        // After a break, the numeric id is turned into its resource name so the
        // NullPointerException message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
