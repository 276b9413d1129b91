/*
 * View binding for the coupon-use fragment's layout. inflate parses the layout and passes the root
 * to bind, which looks up three views in order: the included action bar (wrapped in its own
 * binding), then the button, then the list. The first view not found stops bind, which throws a
 * NullPointerException whose message holds that view's resource name. A returned binding therefore
 * holds all three.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

/**
 * Binding for R.layout.fragment_coupon_use: the included action bar, the seal list and the button.
 */
public final class FragmentCouponUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarCommonBinding actionbar;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final RecyclerView rv;

  private FragmentCouponUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatButton btn,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btn = btn;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coupon_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponUseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is found as a plain View and then wrapped by ActionbarCommonBinding.bind
      // before the next lookup runs.
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

      // Order matters for the message: with both btn and rv missing, bind breaks here and reports
      // btn, never reaching rv.
      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentCouponUseBinding((ConstraintLayout) rootView, binding_actionbar, btn, rv);
    }
    // Reached only through a break; id then holds the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
