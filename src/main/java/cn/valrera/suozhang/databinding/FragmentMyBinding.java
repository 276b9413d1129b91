/*
 * Maps the fifteen required views of the fragment_my layout onto final typed fields so callers can
 * use them directly. The inflate overloads inflate that layout and call bind with its root; bind
 * also accepts any root already inflated from it. bind searches for each child by id in
 * declaration order. It constructs the binding only when every search succeeds; otherwise it
 * throws naming the first id not found. Once built, the binding keeps the same views for its
 * lifetime.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ConstraintLayout clAbout;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clManual;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final ConstraintLayout clRenzheng;

  @NonNull
  public final AppCompatTextView coupon;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final AppCompatImageView iv3;

  @NonNull
  public final AppCompatImageView iv4;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final AppCompatTextView order;

  @NonNull
  public final AppCompatTextView vip;

  private FragmentMyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btn,
      @NonNull ConstraintLayout clAbout, @NonNull ConstraintLayout clFeedback,
      @NonNull ConstraintLayout clManual, @NonNull ConstraintLayout clProfile,
      @NonNull ConstraintLayout clRenzheng, @NonNull AppCompatTextView coupon,
      @NonNull AppCompatImageView iv, @NonNull AppCompatImageView iv1,
      @NonNull AppCompatImageView iv2, @NonNull AppCompatImageView iv3,
      @NonNull AppCompatImageView iv4, @NonNull AppCompatTextView nickname,
      @NonNull AppCompatTextView order, @NonNull AppCompatTextView vip) {
    this.rootView = rootView;
    this.btn = btn;
    this.clAbout = clAbout;
    this.clFeedback = clFeedback;
    this.clManual = clManual;
    this.clProfile = clProfile;
    this.clRenzheng = clRenzheng;
    this.coupon = coupon;
    this.iv = iv;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.nickname = nickname;
    this.order = order;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root comes back detached, without params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent; the parent
    // is still used for the root's layout params.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // Attaching here requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // id is reassigned before every lookup and read after a break, so the exception names exactly
    // the view whose search failed; with iv2 and vip both missing, iv2 is reported because it is
    // searched first.
    missingId: {
      id = R.id.btn;
      // findChildViewById looks below the root and yields null when no view has the id, which is
      // what drives each break.
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cl_about;
      ConstraintLayout clAbout = ViewBindings.findChildViewById(rootView, id);
      if (clAbout == null) {
        break missingId;
      }

      id = R.id.cl_feedback;
      ConstraintLayout clFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_manual;
      ConstraintLayout clManual = ViewBindings.findChildViewById(rootView, id);
      if (clManual == null) {
        break missingId;
      }

      id = R.id.cl_profile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.cl_renzheng;
      ConstraintLayout clRenzheng = ViewBindings.findChildViewById(rootView, id);
      if (clRenzheng == null) {
        break missingId;
      }

      id = R.id.coupon;
      AppCompatTextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      // iv through iv4 are checked one by one in numeric order, each with its own id, so a missing
      // one is reported individually.
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      AppCompatImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      AppCompatImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.order;
      AppCompatTextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.vip;
      AppCompatTextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // Reached only after all fifteen views were found; a root that is not a ConstraintLayout
      // makes the cast throw ClassCastException.
      return new FragmentMyBinding((ConstraintLayout) rootView, btn, clAbout, clFeedback, clManual,
          clProfile, clRenzheng, coupon, iv, iv1, iv2, iv3, iv4, nickname, order, vip);
    }
    // Resolves the failed id to its package:type/name form so the message identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps a layout that lacks a view from producing a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
