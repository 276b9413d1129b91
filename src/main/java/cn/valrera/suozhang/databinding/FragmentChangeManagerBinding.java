/*
 * Wraps the view tree of the fragment_change_manager layout in typed, non-null references to its
 * button, two edit texts, four text views, two constraint layouts and the nested actionbar
 * binding, so callers skip repeated lookups. Both inflate overloads end in bind, and bind can also
 * be called on a view already built from this layout. bind resolves every id in a fixed order and
 * builds the object only when all are present, so a constructed binding never holds a null field.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class FragmentChangeManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarCommonBinding actionbar;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final AppCompatEditText code;

  @NonNull
  public final AppCompatEditText etNewMobile;

  @NonNull
  public final AppCompatTextView mobile;

  @NonNull
  public final AppCompatTextView newMobile;

  @NonNull
  public final AppCompatTextView tvGetCode;

  @NonNull
  public final AppCompatTextView tvMobile;

  private FragmentChangeManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatButton btn,
      @NonNull ConstraintLayout cl, @NonNull ConstraintLayout cl1, @NonNull AppCompatEditText code,
      @NonNull AppCompatEditText etNewMobile, @NonNull AppCompatTextView mobile,
      @NonNull AppCompatTextView newMobile, @NonNull AppCompatTextView tvGetCode,
      @NonNull AppCompatTextView tvMobile) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btn = btn;
    this.cl = cl;
    this.cl1 = cl1;
    this.code = code;
    this.etNewMobile = etNewMobile;
    this.mobile = mobile;
    this.newMobile = newMobile;
    this.tvGetCode = tvGetCode;
    this.tvMobile = tvMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with attachToParent false even when attachToRoot is true, then attaches with
    // addView below. root still supplies layout params, and inflate returns the new layout rather
    // than root, which is the view bind needs.
    View root_ = inflater.inflate(R.layout.fragment_change_manager, root, false);
    // attachToRoot true needs a non-null root, since addView is called on it directly.
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static FragmentChangeManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first missing id in the sequence wins. If cl1 is absent, actionbar, btn and cl are found
    // first, id stays at R.id.cl1 and the exception names that resource.
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

      id = R.id.btn;
      // findChildViewById returns a generic type, so a view of another class under this id throws
      // ClassCastException on assignment instead of breaking out.
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.code;
      AppCompatEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.et_new_mobile;
      AppCompatEditText etNewMobile = ViewBindings.findChildViewById(rootView, id);
      if (etNewMobile == null) {
        break missingId;
      }

      id = R.id.mobile;
      AppCompatTextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.new_mobile;
      AppCompatTextView newMobile = ViewBindings.findChildViewById(rootView, id);
      if (newMobile == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      AppCompatTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      AppCompatTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      return new FragmentChangeManagerBinding((ConstraintLayout) rootView, binding_actionbar, btn,
          cl, cl1, code, etNewMobile, mobile, newMobile, tvGetCode, tvMobile);
    }
    // Reached only through a break, with id holding the first view not found. getResourceName
    // turns it into the package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
