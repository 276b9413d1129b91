/*
 * Collects the views of R.layout.fragment_auth_4 into one object with a final field for each
 * required view, so code can reach them without repeated lookups. The inflate methods create the
 * tree and pass its root to bind. bind finds the included actionbar, wraps it in an
 * ActionbarCommonBinding, then looks up twenty-nine further views in the same order as the fields.
 * The first view that cannot be found ends the search with a NullPointerException naming its
 * resource, so no partly filled instance is returned. Nothing here reads or changes widget state.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot without
 * knowing the concrete fields.
 */
public final class FragmentAuth4Binding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout
     * to match the cast done in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a nested binding for the included layout rather than its root view, so the include's
     * own children are reached through this object.
     */
    @NonNull
    public final ActionbarCommonBinding actionbar;

    @NonNull
    public final AppCompatEditText auth4Mobile;

    @NonNull
    public final AppCompatEditText authTimes;

    /**
     * No listeners are attached by this class; anything the decrease and increase buttons do is
     * wired by the code that holds the binding.
     */
    @NonNull
    public final AppCompatImageButton authTimesDecrease;

    @NonNull
    public final AppCompatImageButton authTimesIncrease;

    @NonNull
    public final AppCompatEditText authUseTime;

    @NonNull
    public final AppCompatImageButton authUseTimeDecrease;

    @NonNull
    public final AppCompatImageButton authUseTimeIncrease;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final AppCompatButton btnMonitorVideo;

    @NonNull
    public final ConstraintLayout cl;

    /**
     * A ConstraintLayout Group sets the visibility of every view the layout lists as its member,
     * so code can show or hide a whole block through this one field.
     */
    @NonNull
    public final Group groupAuthTimes;

    @NonNull
    public final Group groupAuthUseTime;

    @NonNull
    public final View line;

    /**
     * The switches keep their own checked state; this binding stores only references and holds no
     * copy of that state.
     */
    @NonNull
    public final SwitchCompat monitorVideo;

    @NonNull
    public final AppCompatEditText remarks;

    @NonNull
    public final AppCompatImageView sealImage;

    @NonNull
    public final AppCompatTextView sealName;

    /**
     * sms and weixin are found by their own IDs; the binding keeps no record of which one is
     * checked.
     */
    @NonNull
    public final AppCompatRadioButton sms;

    @NonNull
    public final SwitchCompat swRemarks;

    @NonNull
    public final SwitchCompat tbLimitlessTimes;

    @NonNull
    public final SwitchCompat timeout;

    @NonNull
    public final AppCompatTextView tvAuthMethod;

    @NonNull
    public final AppCompatTextView tvAuthTimes;

    @NonNull
    public final AppCompatTextView tvAuthUseTime;

    @NonNull
    public final AppCompatTextView tvLimitlessTimes;

    @NonNull
    public final AppCompatTextView tvMonitorVideo;

    @NonNull
    public final AppCompatTextView tvRemarks;

    @NonNull
    public final AppCompatTextView tvTimeout;

    @NonNull
    public final AppCompatRadioButton weixin;

    /**
     * Private, so instances come only from bind, after every argument has been found; the order of
     * the parameters must match the arguments in the call at the end of bind.
     */
    private FragmentAuth4Binding(@NonNull ConstraintLayout rootView,
            @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatEditText auth4Mobile,
            @NonNull AppCompatEditText authTimes, @NonNull AppCompatImageButton authTimesDecrease,
            @NonNull AppCompatImageButton authTimesIncrease,
            @NonNull AppCompatEditText authUseTime,
            @NonNull AppCompatImageButton authUseTimeDecrease,
            @NonNull AppCompatImageButton authUseTimeIncrease, @NonNull AppCompatButton btn,
            @NonNull AppCompatButton btnMonitorVideo, @NonNull ConstraintLayout cl,
            @NonNull Group groupAuthTimes, @NonNull Group groupAuthUseTime, @NonNull View line,
            @NonNull SwitchCompat monitorVideo, @NonNull AppCompatEditText remarks,
            @NonNull AppCompatImageView sealImage, @NonNull AppCompatTextView sealName,
            @NonNull AppCompatRadioButton sms, @NonNull SwitchCompat swRemarks,
            @NonNull SwitchCompat tbLimitlessTimes, @NonNull SwitchCompat timeout,
            @NonNull AppCompatTextView tvAuthMethod, @NonNull AppCompatTextView tvAuthTimes,
            @NonNull AppCompatTextView tvAuthUseTime, @NonNull AppCompatTextView tvLimitlessTimes,
            @NonNull AppCompatTextView tvMonitorVideo, @NonNull AppCompatTextView tvRemarks,
            @NonNull AppCompatTextView tvTimeout, @NonNull AppCompatRadioButton weixin) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.auth4Mobile = auth4Mobile;
        this.authTimes = authTimes;
        this.authTimesDecrease = authTimesDecrease;
        this.authTimesIncrease = authTimesIncrease;
        this.authUseTime = authUseTime;
        this.authUseTimeDecrease = authUseTimeDecrease;
        this.authUseTimeIncrease = authUseTimeIncrease;
        this.btn = btn;
        this.btnMonitorVideo = btnMonitorVideo;
        this.cl = cl;
        this.groupAuthTimes = groupAuthTimes;
        this.groupAuthUseTime = groupAuthUseTime;
        this.line = line;
        this.monitorVideo = monitorVideo;
        this.remarks = remarks;
        this.sealImage = sealImage;
        this.sealName = sealName;
        this.sms = sms;
        this.swRemarks = swRemarks;
        this.tbLimitlessTimes = tbLimitlessTimes;
        this.timeout = timeout;
        this.tvAuthMethod = tvAuthMethod;
        this.tvAuthTimes = tvAuthTimes;
        this.tvAuthUseTime = tvAuthUseTime;
        this.tvLimitlessTimes = tvLimitlessTimes;
        this.tvMonitorVideo = tvMonitorVideo;
        this.tvRemarks = tvRemarks;
        this.tvTimeout = tvTimeout;
        this.weixin = weixin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout parameters from a
     * container.
     */
    @NonNull
    public static FragmentAuth4Binding inflate(@NonNull LayoutInflater inflater) {
        return FragmentAuth4Binding.inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching even when attachToParent is true, then adds the root to parent
     * itself. Passing parent still lets the inflater use it for layout parameters. With
     * attachToParent true, parent must be non-null or addView throws.
     */
    @NonNull
    public static FragmentAuth4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_auth_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentAuth4Binding.bind(root);
    }

    /**
     * Works on any view whose tree holds the required IDs, whether it came from inflate or from
     * elsewhere, as long as the root itself is a ConstraintLayout.
     */
    @NonNull
    public static FragmentAuth4Binding bind(@NonNull View rootView) {
        // Tracks the ID currently being looked up; each step writes it before its lookup, so after
        // a failed lookup it still names the view that was missing.
        int id;
        // Every exit from this labeled block other than the return inside it leads to the throw at
        // the end of the method.
        missingId: {
            id = R.id.actionbar;
            View actionbar = ViewBindings.findChildViewById(rootView, id);
            // An absent actionbar skips the whole inner block and falls straight to the throw,
            // with id still equal to R.id.actionbar.
            if (actionbar != null) {
                // The included layout is bound as soon as it is found, before any of the later
                // lookups in this method run.
                ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);
                id = R.id.auth4Mobile;
                // ViewBindings.findChildViewById searches the views under rootView by ID and
                // returns null when none matches, which each step below checks.
                AppCompatEditText auth4Mobile = ViewBindings.findChildViewById(rootView, id);
                if (auth4Mobile == null) {
                    break missingId;
                }

                id = R.id.authTimes;
                AppCompatEditText authTimes = ViewBindings.findChildViewById(rootView, id);
                if (authTimes == null) {
                    break missingId;
                }

                // The field name drops the underscore of the resource name; the message at the end
                // uses the resource name, such as authTimes_decrease.
                id = R.id.authTimes_decrease;
                AppCompatImageButton authTimesDecrease = ViewBindings.findChildViewById(rootView, id);
                if (authTimesDecrease == null) {
                    break missingId;
                }

                id = R.id.authTimes_increase;
                AppCompatImageButton authTimesIncrease = ViewBindings.findChildViewById(rootView, id);
                if (authTimesIncrease == null) {
                    break missingId;
                }

                id = R.id.authUseTime;
                AppCompatEditText authUseTime = ViewBindings.findChildViewById(rootView, id);
                if (authUseTime == null) {
                    break missingId;
                }

                id = R.id.authUseTime_decrease;
                AppCompatImageButton authUseTimeDecrease = ViewBindings.findChildViewById(rootView, id);
                if (authUseTimeDecrease == null) {
                    break missingId;
                }

                id = R.id.authUseTime_increase;
                AppCompatImageButton authUseTimeIncrease = ViewBindings.findChildViewById(rootView, id);
                if (authUseTimeIncrease == null) {
                    break missingId;
                }

                id = R.id.btn;
                AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
                if (btn == null) {
                    break missingId;
                }

                id = R.id.btnMonitorVideo;
                AppCompatButton btnMonitorVideo = ViewBindings.findChildViewById(rootView, id);
                if (btnMonitorVideo == null) {
                    break missingId;
                }

                id = R.id.cl;
                ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
                if (cl == null) {
                    break missingId;
                }

                id = R.id.groupAuthTimes;
                // A Group is a View placed in the tree under the ConstraintLayout, so it is found
                // the same way as any widget.
                Group groupAuthTimes = ViewBindings.findChildViewById(rootView, id);
                if (groupAuthTimes == null) {
                    break missingId;
                }

                id = R.id.groupAuthUseTime;
                Group groupAuthUseTime = ViewBindings.findChildViewById(rootView, id);
                if (groupAuthUseTime == null) {
                    break missingId;
                }

                id = R.id.line;
                View line = ViewBindings.findChildViewById(rootView, id);
                if (line == null) {
                    break missingId;
                }

                id = R.id.monitorVideo;
                SwitchCompat monitorVideo = ViewBindings.findChildViewById(rootView, id);
                if (monitorVideo == null) {
                    break missingId;
                }

                id = R.id.remarks;
                AppCompatEditText remarks = ViewBindings.findChildViewById(rootView, id);
                if (remarks == null) {
                    break missingId;
                }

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

                id = R.id.sms;
                AppCompatRadioButton sms = ViewBindings.findChildViewById(rootView, id);
                if (sms == null) {
                    break missingId;
                }

                id = R.id.sw_remarks;
                SwitchCompat swRemarks = ViewBindings.findChildViewById(rootView, id);
                if (swRemarks == null) {
                    break missingId;
                }

                id = R.id.tb_limitless_times;
                SwitchCompat tbLimitlessTimes = ViewBindings.findChildViewById(rootView, id);
                if (tbLimitlessTimes == null) {
                    break missingId;
                }

                id = R.id.timeout;
                SwitchCompat timeout = ViewBindings.findChildViewById(rootView, id);
                if (timeout == null) {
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

                id = R.id.tv_limitless_times;
                AppCompatTextView tvLimitlessTimes = ViewBindings.findChildViewById(rootView, id);
                if (tvLimitlessTimes == null) {
                    break missingId;
                }

                id = R.id.tv_monitorVideo;
                AppCompatTextView tvMonitorVideo = ViewBindings.findChildViewById(rootView, id);
                if (tvMonitorVideo == null) {
                    break missingId;
                }

                id = R.id.tv_remarks;
                AppCompatTextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
                if (tvRemarks == null) {
                    break missingId;
                }

                id = R.id.tv_timeout;
                AppCompatTextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
                if (tvTimeout == null) {
                    break missingId;
                }

                id = R.id.weixin;
                AppCompatRadioButton weixin = ViewBindings.findChildViewById(rootView, id);
                if (weixin == null) {
                    break missingId;
                }

                // The cast requires the root itself to be a ConstraintLayout; any other root type
                // fails here with ClassCastException, after every child was found.
                return new FragmentAuth4Binding((ConstraintLayout) rootView, binding_actionbar,
                        auth4Mobile, authTimes, authTimesDecrease, authTimesIncrease, authUseTime,
                        authUseTimeDecrease, authUseTimeIncrease, btn, btnMonitorVideo, cl,
                        groupAuthTimes, groupAuthUseTime, line, monitorVideo, remarks, sealImage,
                        sealName, sms, swRemarks, tbLimitlessTimes, timeout, tvAuthMethod,
                        tvAuthTimes, tvAuthUseTime, tvLimitlessTimes, tvMonitorVideo, tvRemarks,
                        tvTimeout, weixin);
            }
        }
        // If only R.id.weixin is missing, every earlier lookup succeeds, id ends as R.id.weixin,
        // and the message ends with that entry's package-qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
