/*
 * Holds typed references to the views of the fragment_ren_zheng layout, so callers do not repeat
 * id lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * resolves every required id beneath that root once, and the private constructor stores the
 * results in final fields. The action bar is wrapped in its own ActionbarCommonBinding rather than
 * kept as a raw view. After construction the object keeps no other state, and its fields point at
 * views inside the tree that getRoot returns.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

/**
 * The class is final and its constructor private, so instances come only from bind, directly or
 * through inflate, and every field has passed bind's null check.
 */
public final class FragmentRenZhengBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarCommonBinding actionbar;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout cl4;

  @NonNull
  public final ConstraintLayout cl5;

  @NonNull
  public final ConstraintLayout cl6;

  @NonNull
  public final AppCompatEditText code;

  @NonNull
  public final AppCompatEditText companyName;

  @NonNull
  public final AppCompatImageView idCardBack;

  @NonNull
  public final AppCompatImageView idCardFront;

  @NonNull
  public final AppCompatEditText idCardNo;

  @NonNull
  public final AppCompatEditText mobile;

  @NonNull
  public final AppCompatEditText name;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvCode;

  @NonNull
  public final AppCompatTextView tvCompanyName;

  @NonNull
  public final AppCompatTextView tvGetCode;

  @NonNull
  public final AppCompatTextView tvIdCard;

  @NonNull
  public final AppCompatTextView tvIdCardPhoto;

  @NonNull
  public final AppCompatTextView tvMobile;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTydm;

  @NonNull
  public final AppCompatTextView tvYyzz;

  @NonNull
  public final AppCompatEditText tydm;

  @NonNull
  public final AppCompatImageView yyzz;

  /**
   * Stores the views in the order bind passes them and checks nothing itself, which is why only
   * bind calls it.
   */
  private FragmentRenZhengBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatButton btn,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3,
      @NonNull ConstraintLayout cl4, @NonNull ConstraintLayout cl5, @NonNull ConstraintLayout cl6,
      @NonNull AppCompatEditText code, @NonNull AppCompatEditText companyName,
      @NonNull AppCompatImageView idCardBack, @NonNull AppCompatImageView idCardFront,
      @NonNull AppCompatEditText idCardNo, @NonNull AppCompatEditText mobile,
      @NonNull AppCompatEditText name, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvCode, @NonNull AppCompatTextView tvCompanyName,
      @NonNull AppCompatTextView tvGetCode, @NonNull AppCompatTextView tvIdCard,
      @NonNull AppCompatTextView tvIdCardPhoto, @NonNull AppCompatTextView tvMobile,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTydm,
      @NonNull AppCompatTextView tvYyzz, @NonNull AppCompatEditText tydm,
      @NonNull AppCompatImageView yyzz) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btn = btn;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.cl4 = cl4;
    this.cl5 = cl5;
    this.cl6 = cl6;
    this.code = code;
    this.companyName = companyName;
    this.idCardBack = idCardBack;
    this.idCardFront = idCardFront;
    this.idCardNo = idCardNo;
    this.mobile = mobile;
    this.name = name;
    this.scrollView = scrollView;
    this.tvCode = tvCode;
    this.tvCompanyName = tvCompanyName;
    this.tvGetCode = tvGetCode;
    this.tvIdCard = tvIdCard;
    this.tvIdCardPhoto = tvIdCardPhoto;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvTydm = tvTydm;
    this.tvYyzz = tvYyzz;
    this.tydm = tydm;
    this.yyzz = yyzz;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, so a container or fragment that shows it
    // shows the tree these fields point into.
    return rootView;
  }

  @NonNull
  public static FragmentRenZhengBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenZhengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout parameters from the
    // parent without adding the view; any adding happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_ren_zheng, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly; when the flag is false, nothing is added.
      parent.addView(root);
    }
    // bind runs after any addView, so when attachToParent is true the returned object refers to
    // the view now held by the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRenZhengBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first missing id, so only one absent view is
    // ever reported; if cl3 and tydm were both missing, the error would name cl3.
    missingId: {
      id = R.id.actionbar;
      // Found as a plain View, since it is handed to ActionbarCommonBinding.bind instead of being
      // stored directly.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The raw action bar view is not kept; only this wrapper reaches the constructor.
      ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

      id = R.id.btn;
      // findChildViewById is generic in its return type, so this assignment casts; a view with
      // this id but another class throws ClassCastException here, before the null check.
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl3;
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
      if (cl3 == null) {
        break missingId;
      }

      id = R.id.cl4;
      ConstraintLayout cl4 = ViewBindings.findChildViewById(rootView, id);
      if (cl4 == null) {
        break missingId;
      }

      id = R.id.cl5;
      ConstraintLayout cl5 = ViewBindings.findChildViewById(rootView, id);
      if (cl5 == null) {
        break missingId;
      }

      id = R.id.cl6;
      ConstraintLayout cl6 = ViewBindings.findChildViewById(rootView, id);
      if (cl6 == null) {
        break missingId;
      }

      id = R.id.code;
      AppCompatEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.company_name;
      AppCompatEditText companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.id_card_back;
      AppCompatImageView idCardBack = ViewBindings.findChildViewById(rootView, id);
      if (idCardBack == null) {
        break missingId;
      }

      id = R.id.id_card_front;
      AppCompatImageView idCardFront = ViewBindings.findChildViewById(rootView, id);
      if (idCardFront == null) {
        break missingId;
      }

      id = R.id.id_card_no;
      AppCompatEditText idCardNo = ViewBindings.findChildViewById(rootView, id);
      if (idCardNo == null) {
        break missingId;
      }

      id = R.id.mobile;
      AppCompatEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      AppCompatTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      AppCompatTextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      AppCompatTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_id_card;
      AppCompatTextView tvIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCard == null) {
        break missingId;
      }

      id = R.id.tv_id_card_photo;
      AppCompatTextView tvIdCardPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardPhoto == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      AppCompatTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tydm;
      AppCompatTextView tvTydm = ViewBindings.findChildViewById(rootView, id);
      if (tvTydm == null) {
        break missingId;
      }

      id = R.id.tv_yyzz;
      AppCompatTextView tvYyzz = ViewBindings.findChildViewById(rootView, id);
      if (tvYyzz == null) {
        break missingId;
      }

      id = R.id.tydm;
      AppCompatEditText tydm = ViewBindings.findChildViewById(rootView, id);
      if (tydm == null) {
        break missingId;
      }

      id = R.id.yyzz;
      AppCompatImageView yyzz = ViewBindings.findChildViewById(rootView, id);
      if (yyzz == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed; the root cast happens here, after the
      // id checks, so a missing child is reported before a root of the wrong type.
      return new FragmentRenZhengBinding((ConstraintLayout) rootView, binding_actionbar, btn, cl1,
          cl2, cl3, cl4, cl5, cl6, code, companyName, idCardBack, idCardFront, idCardNo, mobile,
          name, scrollView, tvCode, tvCompanyName, tvGetCode, tvIdCard, tvIdCardPhoto, tvMobile,
          tvName, tvTydm, tvYyzz, tydm, yyzz);
    }
    // Turns the numeric id into its "package:type/name" form for a readable message, e.g.
    // "cn.valrera.suozhang:id/tv_yyzz".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure ends in an exception that carries the resource name, so no binding with a null field
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
