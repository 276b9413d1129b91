/*
 * Gives typed, final access to the views of the fragment_login_with_password layout. The inflate
 * overloads inflate that layout and hand its root to bind; bind can also be called directly on a
 * root inflated elsewhere. bind resolves ten required children by id, one after another. It then
 * builds the binding, or stops at the first absent view and throws with that view's resource name.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class FragmentLoginWithPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final ConstraintLayout clMobile;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView tv86;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each public field is
   * guaranteed set.
   */
  private FragmentLoginWithPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull CheckBox cb, @NonNull ConstraintLayout clCode,
      @NonNull ConstraintLayout clMobile, @NonNull EditText etMobile, @NonNull EditText etPassword,
      @NonNull ImageView logo, @NonNull TextView tv86, @NonNull TextView tvAgree,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cb = cb;
    this.clCode = clCode;
    this.clMobile = clMobile;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.logo = logo;
    this.tv86 = tv86;
    this.tvAgree = tvAgree;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, leaving the returned root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes resolve into params for it;
    // attaching happens below so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_login_with_password, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWithPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Each failed lookup jumps past the return to the throw, with id still set to the view being
    // sought, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.cl_code;
      ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.cl_mobile;
      ConstraintLayout clMobile = ViewBindings.findChildViewById(rootView, id);
      if (clMobile == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tv_86;
      TextView tv86 = ViewBindings.findChildViewById(rootView, id);
      if (tv86 == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Constructed only after all ten views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentLoginWithPasswordBinding((ConstraintLayout) rootView, btnLogin, cb, clCode,
          clMobile, etMobile, etPassword, logo, tv86, tvAgree, vLine);
    }
    // The resource name gives the missing view's readable id for the exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
