/*
 * Binds the action bar layout to typed fields. inflate creates the view tree and passes it to
 * bind, which looks up each required child by id and builds the binding, or throws naming the
 * first id it cannot find. getRoot returns the layout's own root.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

/**
 * Binding for R.layout.actionbar_common, the action bar that screens include as
 * {@code actionbar}: a back arrow and a title.
 */
public final class ActionbarCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivActionbarLeft;

  @NonNull
  public final AppCompatTextView tvActionbarTitle;

  private ActionbarCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivActionbarLeft, @NonNull AppCompatTextView tvActionbarTitle) {
    this.rootView = rootView;
    this.ivActionbarLeft = ivActionbarLeft;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the View returned is the layout root rather
    // than the parent, and it is added by hand afterwards; parent must then be non-null.
    View root = inflater.inflate(R.layout.actionbar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarCommonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // one message path serves every child.
    missingId: {
      id = R.id.iv_actionbar_left;
      AppCompatImageView ivActionbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarLeft == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      AppCompatTextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActionbarCommonBinding((ConstraintLayout) rootView, ivActionbarLeft,
          tvActionbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
