/*
 * Binds the fragment_reset_dialog layout, which has no action bar. bind finds two buttons, a bare
 * View named center, cl1, an edit text named code and four text views, then the private
 * constructor stores them in final fields. Either inflate overload builds the tree and passes its
 * root to bind, and getRoot returns that same root. Unlike in FragmentRenZhengBinding, mobile here
 * is typed as a text view, not an edit text.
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

public final class FragmentResetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNegative;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final View center;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final AppCompatEditText code;

  @NonNull
  public final AppCompatTextView mobile;

  @NonNull
  public final AppCompatTextView tvGetCode;

  @NonNull
  public final AppCompatTextView tvMobile;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentResetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNegative, @NonNull AppCompatButton btnPositive,
      @NonNull View center, @NonNull ConstraintLayout cl1, @NonNull AppCompatEditText code,
      @NonNull AppCompatTextView mobile, @NonNull AppCompatTextView tvGetCode,
      @NonNull AppCompatTextView tvMobile, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.center = center;
    this.cl1 = cl1;
    this.code = code;
    this.mobile = mobile;
    this.tvGetCode = tvGetCode;
    this.tvMobile = tvMobile;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next lines; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_reset_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // Nine ids are checked in order; if btn_positive and tv_title were both missing, the message
    // would name btn_positive, because the block exits at the first gap.
    missingId: {
      id = R.id.btn_negative;
      AppCompatButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      AppCompatButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.center;
      // The target type is View, so this lookup can fail only because the id is absent, never on a
      // cast.
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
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

      id = R.id.mobile;
      // The assignment casts to AppCompatTextView, so a view of another class with this id throws
      // ClassCastException here.
      AppCompatTextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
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

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all nine lookups succeed; the root cast follows them.
      return new FragmentResetDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          center, cl1, code, mobile, tvGetCode, tvMobile, tvTitle);
    }
    // Gives the id's full resource name for the message, e.g.
    // "cn.valrera.suozhang:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
