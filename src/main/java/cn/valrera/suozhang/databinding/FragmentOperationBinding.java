/*
 * Wraps the inflated fragment_operation layout and holds a typed reference to each of its 25
 * required child views, so callers read fields instead of searching the tree. inflate builds the
 * view tree and always ends in bind. bind looks up every id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The included action bar is wrapped by
 * ActionbarCommonBinding.bind, so actionbar is a nested binding rather than a raw view. Every
 * field is final and set once by the private constructor, which only bind calls.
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

public final class FragmentOperationBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind gets it by casting the view it was given, so
   * the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding for the layout included at R.id.actionbar, not the found View itself; the
   * views inside it are reached through that binding's own fields.
   */
  @NonNull
  public final ActionbarCommonBinding actionbar;

  @NonNull
  public final AppCompatTextView addr;

  @NonNull
  public final AppCompatTextView auth4User;

  @NonNull
  public final AppCompatTextView authByUser;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final AppCompatTextView closeLidTime;

  @NonNull
  public final AppCompatButton monitorVideo;

  @NonNull
  public final AppCompatTextView openLidTime;

  @NonNull
  public final AppCompatTextView operateStatus;

  @NonNull
  public final AppCompatTextView remarks;

  /**
   * Filled from R.id.seal_image: ids written with underscores become camelCase fields, just as
   * tv_auth4User becomes tvAuth4User.
   */
  @NonNull
  public final AppCompatImageView sealImage;

  @NonNull
  public final AppCompatTextView sealName;

  @NonNull
  public final AppCompatTextView sn;

  @NonNull
  public final AppCompatTextView status;

  /**
   * tvAddr comes from tv_addr and is separate from addr; each member of such a pair is looked up
   * on its own, so the layout must contain both.
   */
  @NonNull
  public final AppCompatTextView tvAddr;

  @NonNull
  public final AppCompatTextView tvAuth4User;

  @NonNull
  public final AppCompatTextView tvAuthByUser;

  @NonNull
  public final AppCompatTextView tvCloseLidTime;

  @NonNull
  public final AppCompatTextView tvOpenLidTime;

  @NonNull
  public final AppCompatTextView tvOperateStatus;

  @NonNull
  public final AppCompatTextView tvRemarks;

  @NonNull
  public final AppCompatTextView tvSn;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvUnlockTime;

  @NonNull
  public final AppCompatTextView unlockTime;

  /**
   * Private, so an instance only comes from bind, which has already checked every argument against
   * null. Most parameters share the AppCompatTextView type, so a swapped argument in the call at
   * the end of bind would still compile and bind the wrong view; keep the two orders in step.
   */
  private FragmentOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatTextView addr,
      @NonNull AppCompatTextView auth4User, @NonNull AppCompatTextView authByUser,
      @NonNull ConstraintLayout cl, @NonNull AppCompatTextView closeLidTime,
      @NonNull AppCompatButton monitorVideo, @NonNull AppCompatTextView openLidTime,
      @NonNull AppCompatTextView operateStatus, @NonNull AppCompatTextView remarks,
      @NonNull AppCompatImageView sealImage, @NonNull AppCompatTextView sealName,
      @NonNull AppCompatTextView sn, @NonNull AppCompatTextView status,
      @NonNull AppCompatTextView tvAddr, @NonNull AppCompatTextView tvAuth4User,
      @NonNull AppCompatTextView tvAuthByUser, @NonNull AppCompatTextView tvCloseLidTime,
      @NonNull AppCompatTextView tvOpenLidTime, @NonNull AppCompatTextView tvOperateStatus,
      @NonNull AppCompatTextView tvRemarks, @NonNull AppCompatTextView tvSn,
      @NonNull AppCompatTextView tvState, @NonNull AppCompatTextView tvUnlockTime,
      @NonNull AppCompatTextView unlockTime) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.addr = addr;
    this.auth4User = auth4User;
    this.authByUser = authByUser;
    this.cl = cl;
    this.closeLidTime = closeLidTime;
    this.monitorVideo = monitorVideo;
    this.openLidTime = openLidTime;
    this.operateStatus = operateStatus;
    this.remarks = remarks;
    this.sealImage = sealImage;
    this.sealName = sealName;
    this.sn = sn;
    this.status = status;
    this.tvAddr = tvAddr;
    this.tvAuth4User = tvAuth4User;
    this.tvAuthByUser = tvAuthByUser;
    this.tvCloseLidTime = tvCloseLidTime;
    this.tvOpenLidTime = tvOpenLidTime;
    this.tvOperateStatus = tvOperateStatus;
    this.tvRemarks = tvRemarks;
    this.tvSn = tvSn;
    this.tvState = tvState;
    this.tvUnlockTime = tvUnlockTime;
    this.unlockTime = unlockTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot create layout params for the root and drops its
    // layout_ attributes; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies the
    // root's layout params, and inflate returns the layout root rather than the parent, so bind
    // searches the right tree. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOperationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    // Java keeps labels and local variables in separate namespaces, so this label does not clash
    // with the String named missingId declared after the block.
    missingId: {
      id = R.id.actionbar;
      // Found as a plain View and wrapped by ActionbarCommonBinding.bind at once, so the nested
      // binding exists before the remaining ids are checked.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

      id = R.id.addr;
      // The generic lookup is cast to the local's type on assignment. A view of another class at
      // this id therefore fails here with ClassCastException rather than with the missing-view
      // message.
      AppCompatTextView addr = ViewBindings.findChildViewById(rootView, id);
      if (addr == null) {
        break missingId;
      }

      id = R.id.auth4User;
      AppCompatTextView auth4User = ViewBindings.findChildViewById(rootView, id);
      if (auth4User == null) {
        break missingId;
      }

      id = R.id.authByUser;
      AppCompatTextView authByUser = ViewBindings.findChildViewById(rootView, id);
      if (authByUser == null) {
        break missingId;
      }

      id = R.id.cl;
      // Every lookup starts from rootView regardless of nesting, so finding cl says nothing about
      // the views inside it; each of those is checked on its own.
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.closeLidTime;
      AppCompatTextView closeLidTime = ViewBindings.findChildViewById(rootView, id);
      if (closeLidTime == null) {
        break missingId;
      }

      id = R.id.monitorVideo;
      AppCompatButton monitorVideo = ViewBindings.findChildViewById(rootView, id);
      if (monitorVideo == null) {
        break missingId;
      }

      id = R.id.openLidTime;
      AppCompatTextView openLidTime = ViewBindings.findChildViewById(rootView, id);
      if (openLidTime == null) {
        break missingId;
      }

      id = R.id.operateStatus;
      AppCompatTextView operateStatus = ViewBindings.findChildViewById(rootView, id);
      if (operateStatus == null) {
        break missingId;
      }

      id = R.id.remarks;
      AppCompatTextView remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.seal_image;
      AppCompatImageView sealImage = ViewBindings.findChildViewById(rootView, id);
      if (sealImage == null) {
        break missingId;
      }

      id = R.id.seal_name;
      AppCompatTextView sealName = ViewBindings.findChildViewById(rootView, id);
      if (sealName == null) {
        break missingId;
      }

      id = R.id.sn;
      AppCompatTextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      AppCompatTextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_auth4User;
      AppCompatTextView tvAuth4User = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth4User == null) {
        break missingId;
      }

      id = R.id.tv_authByUser;
      AppCompatTextView tvAuthByUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthByUser == null) {
        break missingId;
      }

      id = R.id.tv_closeLidTime;
      AppCompatTextView tvCloseLidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseLidTime == null) {
        break missingId;
      }

      id = R.id.tv_openLidTime;
      AppCompatTextView tvOpenLidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenLidTime == null) {
        break missingId;
      }

      id = R.id.tv_operateStatus;
      AppCompatTextView tvOperateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOperateStatus == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      AppCompatTextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      AppCompatTextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_unlockTime;
      AppCompatTextView tvUnlockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTime == null) {
        break missingId;
      }

      id = R.id.unlockTime;
      AppCompatTextView unlockTime = ViewBindings.findChildViewById(rootView, id);
      if (unlockTime == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; a root of another class throws
      // ClassCastException at this cast, after all children were found.
      return new FragmentOperationBinding((ConstraintLayout) rootView, binding_actionbar, addr,
          auth4User, authByUser, cl, closeLidTime, monitorVideo, openLidTime, operateStatus,
          remarks, sealImage, sealName, sn, status, tvAddr, tvAuth4User, tvAuthByUser, tvCloseLidTime,
          tvOpenLidTime, tvOperateStatus, tvRemarks, tvSn, tvState, tvUnlockTime, unlockTime);
    }
    // id still holds the value whose lookup failed. The name has the package:type/entry form, for
    // example cn.valrera.suozhang:id/tv_sn.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so no caller is forced to handle it, and no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
