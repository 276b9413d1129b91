/*
 * Binds the no_data layout, whose one required child is an AppCompatImageView, to a final field.
 * inflate creates the layout and passes the root to bind. bind returns the binding, or throws if
 * the image view is absent.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class NoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  private NoDataBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout params; attaching happens below and needs a non-null parent when
    // requested.
    View root = inflater.inflate(R.layout.no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup is R.id.iv, so a break here always reports that id.
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NoDataBinding((ConstraintLayout) rootView, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
