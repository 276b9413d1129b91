/*
 * Binds the item_seal_type layout, whose single required child is an AppCompatCheckBox, to a final
 * field. inflate builds the layout and passes the root to bind. bind returns the binding or throws
 * if the child is missing.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

public final class ItemSealTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cb;

  private ItemSealTypeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cb) {
    this.rootView = rootView;
    this.cb = cb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSealTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSealTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_seal_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSealTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cb;
      // With a single lookup, a break here always reports R.id.cb.
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemSealTypeBinding((ConstraintLayout) rootView, cb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
