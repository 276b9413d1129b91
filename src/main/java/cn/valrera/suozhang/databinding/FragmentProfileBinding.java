/*
 * Wraps the inflated fragment_profile layout with typed references to its required children. Among
 * them are an editable nickname field, the two buttons btn and zhuxiao, and an included action bar
 * bound through ActionbarCommonBinding. inflate creates the tree and always funnels into bind.
 * bind looks up each id in a fixed order and either builds the binding through the private
 * constructor or throws, naming the first missing id. The fields are public and final; only the
 * root is private and is reached through getRoot.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accountName;

  @NonNull
  public final ActionbarCommonBinding actionbar;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final AppCompatImageView iv;

  /**
   * Typed as the framework LinearLayout rather than an AppCompat widget, so any LinearLayout
   * subclass at that id passes the lookup.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final AppCompatTextView mobile;

  /**
   * The only editable widget in this binding; the lookup in bind requires the view at that id to
   * be an AppCompatEditText.
   */
  @NonNull
  public final AppCompatEditText nickname;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatButton zhuxiao;

  /**
   * Several parameters share a type, so swapping tv1, tv2 or tv3 in the call at the end of bind
   * would still compile and bind the wrong views; keep the two orders in step.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accountName, @NonNull ActionbarCommonBinding actionbar,
      @NonNull AppCompatButton btn, @NonNull AppCompatImageView iv, @NonNull LinearLayout ll,
      @NonNull AppCompatTextView mobile, @NonNull AppCompatEditText nickname,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3,
      @NonNull AppCompatButton zhuxiao) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.actionbar = actionbar;
    this.btn = btn;
    this.iv = iv;
    this.ll = ll;
    this.mobile = mobile;
    this.nickname = nickname;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.zhuxiao = zhuxiao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root rather than the parent that an
    // attaching inflate would return. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Lookups run in this order, so if both account_name and zhuxiao are absent, the error names
      // account_name.
      id = R.id.account_name;
      AppCompatTextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.mobile;
      AppCompatTextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatEditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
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

      id = R.id.zhuxiao;
      AppCompatButton zhuxiao = ViewBindings.findChildViewById(rootView, id);
      if (zhuxiao == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new FragmentProfileBinding((ConstraintLayout) rootView, accountName,
          binding_actionbar, btn, iv, ll, mobile, nickname, tv1, tv2, tv3, zhuxiao);
    }
    // id holds the failed lookup. For a missing zhuxiao, the message ends in
    // cn.valrera.suozhang:id/zhuxiao.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so nothing at the call site forces handling it, and no partly
    // built binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
