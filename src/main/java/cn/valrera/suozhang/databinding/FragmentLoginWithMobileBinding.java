/*
 * Binds the views of the fragment_login_with_mobile layout to typed fields so callers reach them
 * without their own lookups. An instance comes from one of the inflate methods, which inflate the
 * layout and pass its root to bind, or from bind on a view already inflated from that layout. bind
 * looks up each required child by id in a fixed order. It either builds the binding from all
 * thirteen children plus the root, or throws naming the first id it could not find. Every field is
 * final and set only from checked non-null lookups, so the binding holds the same views for its
 * whole life.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class FragmentLoginWithMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final ConstraintLayout clMobile;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final AppCompatTextView loginPassword;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView tv86;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final View vLine;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument for null; the constructor only stores references and does no lookups of its own.
   */
  private FragmentLoginWithMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull CheckBox cb, @NonNull ConstraintLayout cl,
      @NonNull ConstraintLayout clCode, @NonNull ConstraintLayout clMobile,
      @NonNull EditText etCode, @NonNull EditText etMobile,
      @NonNull AppCompatTextView loginPassword, @NonNull ImageView logo, @NonNull TextView tv86,
      @NonNull TextView tvAgree, @NonNull TextView tvGetCode, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cb = cb;
    this.cl = cl;
    this.clCode = clCode;
    this.clMobile = clMobile;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.loginPassword = loginPassword;
    this.logo = logo;
    this.tv86 = tv86;
    this.tvAgree = tvAgree;
    this.tvGetCode = tvGetCode;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no parent-derived layout params and is
    // left unattached, for callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when asked to attach, so the parent only supplies layout
    // params here and attaching is a separate step below; with true, inflate would return the
    // parent, and bind would then receive the wrong root.
    View root = inflater.inflate(R.layout.fragment_login_with_mobile, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWithMobileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing; lookups run in field order, so if both btn_login and et_code are absent the
    // message reports btn_login.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches below the root for the id and returns null when nothing
      // matches, rather than throwing.
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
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

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      AppCompatTextView loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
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

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout's root to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentLoginWithMobileBinding((ConstraintLayout) rootView, btnLogin, cb, cl,
          clCode, clMobile, etCode, etMobile, loginPassword, logo, tv86, tvAgree, tvGetCode, vLine);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lacks a view fails at bind time, instead of leaving a null
    // field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
