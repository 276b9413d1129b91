/*
 * Holds typed references to the views of the item_device_init2 layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each required child by id and creates the instance through the private
 * constructor. bind can also wrap a view inflated elsewhere. All fields are final and set once, so
 * a binding keeps pointing at the views it found when it was bound.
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

public final class ItemDeviceInit2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView beginTime;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final AppCompatTextView expireTime;

  @NonNull
  public final AppCompatImageView sealImage;

  @NonNull
  public final AppCompatTextView sealName;

  private ItemDeviceInit2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView beginTime, @NonNull ConstraintLayout cl,
      @NonNull AppCompatTextView expireTime, @NonNull AppCompatImageView sealImage,
      @NonNull AppCompatTextView sealName) {
    this.rootView = rootView;
    this.beginTime = beginTime;
    this.cl = cl;
    this.expireTime = expireTime;
    this.sealImage = sealImage;
    this.sealName = sealName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceInit2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceInit2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and attaching
    // happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_init2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceInit2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. For example, with beginTime and cl present but expireTime absent, id ends as
    // R.id.expireTime and the later lookups never run.
    missingId: {
      id = R.id.beginTime;
      AppCompatTextView beginTime = ViewBindings.findChildViewById(rootView, id);
      if (beginTime == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.expireTime;
      AppCompatTextView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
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

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemDeviceInit2Binding((ConstraintLayout) rootView, beginTime, cl, expireTime,
          sealImage, sealName);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
