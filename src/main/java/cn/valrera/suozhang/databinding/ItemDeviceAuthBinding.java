/*
 * Binds the item_device_auth layout, exposing cl, an image view named status and six text views
 * including nickname, sealName and time. The two inflate overloads build the view tree and pass
 * its root to bind, which looks up all eight children in a fixed order. If every lookup succeeds,
 * the private constructor stores them as final fields. Otherwise bind stops at the first miss and
 * throws a NullPointerException naming that resource.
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

public final class ItemDeviceAuthBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final AppCompatTextView nickname;

    @NonNull
    public final AppCompatTextView sealName;

    /**
     * Unlike status in ItemCompanyBinding, this status is an AppCompatImageView, so code handling
     * status in the two item bindings is not interchangeable.
     */
    @NonNull
    public final AppCompatImageView status;

    @NonNull
    public final AppCompatTextView time;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvUser;

    /**
     * Private; only bind constructs it, once all eight views are found.
     */
    private ItemDeviceAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
            @NonNull AppCompatTextView nickname, @NonNull AppCompatTextView sealName,
            @NonNull AppCompatImageView status, @NonNull AppCompatTextView time,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTime,
            @NonNull AppCompatTextView tvUser) {
        this.rootView = rootView;
        this.cl = cl;
        this.nickname = nickname;
        this.sealName = sealName;
        this.status = status;
        this.time = time;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvUser = tvUser;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the new root. It is added to parent by hand when
        // attachToParent is true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.item_device_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceAuthBinding bind(@NonNull View rootView) {
        int id;
        // The order is cl, nickname, seal_name, status, time, tv_name, tv_time, tv_user. id is set
        // before each lookup, so on a break it names the first missing view; for example, absent
        // time and tv_user reports time.
        missingId: {
            id = R.id.cl;
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.nickname;
            AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.seal_name;
            AppCompatTextView sealName = ViewBindings.findChildViewById(rootView, id);
            if (sealName == null) {
                break missingId;
            }

            id = R.id.status;
            // The view with id status is taken as an AppCompatImageView through the generic
            // lookup, so a view of an unrelated type under that id would fail the cast on
            // assignment.
            AppCompatImageView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.time;
            AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_user;
            AppCompatTextView tvUser = ViewBindings.findChildViewById(rootView, id);
            if (tvUser == null) {
                break missingId;
            }

            // All eight were found; the root is cast to ConstraintLayout, which throws for any
            // other root type.
            return new ItemDeviceAuthBinding((ConstraintLayout) rootView, cl, nickname, sealName,
                    status, time, tvName, tvTime, tvUser);
        }
        // Converts the id left by the break into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
