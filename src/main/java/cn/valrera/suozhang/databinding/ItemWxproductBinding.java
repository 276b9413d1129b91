/*
 * Binds the item_wxproduct layout to three final fields: a ConstraintLayout, an image view and a
 * title text view. The inflate overloads build the layout and delegate to bind. bind resolves the
 * children in order and throws on the first missing one, so a returned binding always has all
 * three.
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

public final class ItemWxproductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatTextView title;

  private ItemWxproductBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull AppCompatImageView iv, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cl = cl;
    this.iv = iv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWxproductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; any placement in a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWxproductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the root is added only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wxproduct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWxproductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched, so the thrown message names the first of cl, iv,
    // title that is absent.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast, so it must be a ConstraintLayout or ClassCastException is thrown.
      return new ItemWxproductBinding((ConstraintLayout) rootView, cl, iv, title);
    }
    // Converts the int id to a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
