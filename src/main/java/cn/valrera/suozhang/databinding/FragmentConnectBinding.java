/*
 * Binds the fragment_connect layout to typed non-null fields. These are text views, image views,
 * three ConstraintLayout Group helpers, a NestedScrollView, a button, two plain Views and the
 * nested actionbar binding. Callers go through an inflate overload or call bind on a view already
 * built from this layout, and either way bind resolves every id in a fixed sequence. The object is
 * built only if no view is missing. The fields are public and final, so callers can change the
 * views but cannot replace them, and the instance keeps no other state.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class FragmentConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarCommonBinding actionbar;

  @NonNull
  public final AppCompatTextView authUseTime;

  @NonNull
  public final AppCompatTextView availableTimes;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ConstraintLayout cl;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to the views it references, so
   * hiding it hides its members together. The same holds for the next two groups.
   */
  @NonNull
  public final Group groupAuthUseTime;

  @NonNull
  public final Group groupAvailableTimes;

  @NonNull
  public final Group groupBattery;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivKscg;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ImageView ivYzfh;

  @NonNull
  public final ImageView ivYzqc;

  /**
   * Declared as TextView while neighbours such as tvTips are AppCompatTextView. The field type
   * decides which methods callers get without a cast.
   */
  @NonNull
  public final TextView nickname;

  @NonNull
  public final AppCompatImageView renzheng;

  @NonNull
  public final AppCompatImageView role;

  /**
   * bind searches every depth below rootView, so this scroll view, and any view inside it, need
   * not be a direct child of the root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView sealImage;

  @NonNull
  public final TextView tvAuthUseTime;

  @NonNull
  public final TextView tvAuthorize;

  @NonNull
  public final TextView tvAvailableTimes;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvKscg;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvOp;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final TextView tvYzfh;

  @NonNull
  public final TextView tvYzqc;

  /**
   * Typed as plain View, so any view class under v_yzfh satisfies bind, and callers get no
   * widget-specific methods.
   */
  @NonNull
  public final View vYzfh;

  @NonNull
  public final View vYzqc;

  @NonNull
  public final TextView vip;

  /**
   * Private and reached only from bind. Many parameters share the TextView type, so swapping two
   * arguments here or in bind's call still compiles but binds the wrong widgets.
   */
  private FragmentConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatTextView authUseTime,
      @NonNull AppCompatTextView availableTimes, @NonNull AppCompatButton btn,
      @NonNull ConstraintLayout cl, @NonNull Group groupAuthUseTime,
      @NonNull Group groupAvailableTimes, @NonNull Group groupBattery, @NonNull ImageView iv,
      @NonNull ImageView ivBattery, @NonNull ImageView ivKscg, @NonNull ImageView ivState,
      @NonNull ImageView ivYzfh, @NonNull ImageView ivYzqc, @NonNull TextView nickname,
      @NonNull AppCompatImageView renzheng, @NonNull AppCompatImageView role,
      @NonNull NestedScrollView scrollView, @NonNull ImageView sealImage,
      @NonNull TextView tvAuthUseTime, @NonNull TextView tvAuthorize,
      @NonNull TextView tvAvailableTimes, @NonNull TextView tvBattery, @NonNull TextView tvKscg,
      @NonNull TextView tvManager, @NonNull TextView tvOp, @NonNull TextView tvSetting,
      @NonNull TextView tvState, @NonNull AppCompatTextView tvTips, @NonNull TextView tvYzfh,
      @NonNull TextView tvYzqc, @NonNull View vYzfh, @NonNull View vYzqc, @NonNull TextView vip) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.authUseTime = authUseTime;
    this.availableTimes = availableTimes;
    this.btn = btn;
    this.cl = cl;
    this.groupAuthUseTime = groupAuthUseTime;
    this.groupAvailableTimes = groupAvailableTimes;
    this.groupBattery = groupBattery;
    this.iv = iv;
    this.ivBattery = ivBattery;
    this.ivKscg = ivKscg;
    this.ivState = ivState;
    this.ivYzfh = ivYzfh;
    this.ivYzqc = ivYzqc;
    this.nickname = nickname;
    this.renzheng = renzheng;
    this.role = role;
    this.scrollView = scrollView;
    this.sealImage = sealImage;
    this.tvAuthUseTime = tvAuthUseTime;
    this.tvAuthorize = tvAuthorize;
    this.tvAvailableTimes = tvAvailableTimes;
    this.tvBattery = tvBattery;
    this.tvKscg = tvKscg;
    this.tvManager = tvManager;
    this.tvOp = tvOp;
    this.tvSetting = tvSetting;
    this.tvState = tvState;
    this.tvTips = tvTips;
    this.tvYzfh = tvYzfh;
    this.tvYzqc = tvYzqc;
    this.vYzfh = vYzfh;
    this.vYzqc = vYzqc;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view bind received, so changes made through it show in the live tree.
    return rootView;
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from the XML root are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses attachToParent false even when attachToRoot is true, so inflate returns the new layout
    // rather than root. Attaching is done next with addView.
    View root_ = inflater.inflate(R.layout.fragment_connect, root, false);
    // Requires root to be non-null whenever attachToRoot is true, since addView is called on it
    // directly.
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static FragmentConnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so at any break id holds the id that failed. With 34
    // lookups in sequence, only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws ends this
      // bind first.
      ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

      id = R.id.authUseTime;
      // findChildViewById is generic. If the view under this id is not an AppCompatTextView, the
      // assignment throws ClassCastException instead of breaking out.
      AppCompatTextView authUseTime = ViewBindings.findChildViewById(rootView, id);
      if (authUseTime == null) {
        break missingId;
      }

      id = R.id.availableTimes;
      AppCompatTextView availableTimes = ViewBindings.findChildViewById(rootView, id);
      if (availableTimes == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.group_authUseTime;
      // A Group is found like any other child view, so the helper must carry this id in the layout
      // for bind to succeed.
      Group groupAuthUseTime = ViewBindings.findChildViewById(rootView, id);
      if (groupAuthUseTime == null) {
        break missingId;
      }

      id = R.id.group_availableTimes;
      Group groupAvailableTimes = ViewBindings.findChildViewById(rootView, id);
      if (groupAvailableTimes == null) {
        break missingId;
      }

      id = R.id.group_battery;
      Group groupBattery = ViewBindings.findChildViewById(rootView, id);
      if (groupBattery == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_kscg;
      ImageView ivKscg = ViewBindings.findChildViewById(rootView, id);
      if (ivKscg == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.iv_yzfh;
      ImageView ivYzfh = ViewBindings.findChildViewById(rootView, id);
      if (ivYzfh == null) {
        break missingId;
      }

      id = R.id.iv_yzqc;
      ImageView ivYzqc = ViewBindings.findChildViewById(rootView, id);
      if (ivYzqc == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.renzheng;
      AppCompatImageView renzheng = ViewBindings.findChildViewById(rootView, id);
      if (renzheng == null) {
        break missingId;
      }

      id = R.id.role;
      AppCompatImageView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seal_image;
      ImageView sealImage = ViewBindings.findChildViewById(rootView, id);
      if (sealImage == null) {
        break missingId;
      }

      id = R.id.tv_authUseTime;
      TextView tvAuthUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthUseTime == null) {
        break missingId;
      }

      id = R.id.tv_authorize;
      TextView tvAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorize == null) {
        break missingId;
      }

      id = R.id.tv_availableTimes;
      TextView tvAvailableTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableTimes == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_kscg;
      TextView tvKscg = ViewBindings.findChildViewById(rootView, id);
      if (tvKscg == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tv_op;
      TextView tvOp = ViewBindings.findChildViewById(rootView, id);
      if (tvOp == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_yzfh;
      TextView tvYzfh = ViewBindings.findChildViewById(rootView, id);
      if (tvYzfh == null) {
        break missingId;
      }

      id = R.id.tv_yzqc;
      TextView tvYzqc = ViewBindings.findChildViewById(rootView, id);
      if (tvYzqc == null) {
        break missingId;
      }

      id = R.id.v_yzfh;
      // This lookup asks only for View, so it can never fail a type check; only absence breaks
      // out.
      View vYzfh = ViewBindings.findChildViewById(rootView, id);
      if (vYzfh == null) {
        break missingId;
      }

      id = R.id.v_yzqc;
      View vYzqc = ViewBindings.findChildViewById(rootView, id);
      if (vYzqc == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's top element to be
      // a ConstraintLayout.
      return new FragmentConnectBinding((ConstraintLayout) rootView, binding_actionbar,
          authUseTime, availableTimes, btn, cl, groupAuthUseTime, groupAvailableTimes, groupBattery,
          iv, ivBattery, ivKscg, ivState, ivYzfh, ivYzqc, nickname, renzheng, role, scrollView,
          sealImage, tvAuthUseTime, tvAuthorize, tvAvailableTimes, tvBattery, tvKscg, tvManager,
          tvOp, tvSetting, tvState, tvTips, tvYzfh, tvYzqc, vYzfh, vYzqc, vip);
    }
    // Only a break reaches here. For example, if tv_tips is the first absent view, every earlier
    // lookup succeeded, id is R.id.tv_tips and the message ends with that resource's
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch other exception types will not
    // intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
