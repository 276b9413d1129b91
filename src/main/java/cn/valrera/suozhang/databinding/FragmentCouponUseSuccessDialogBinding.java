/*
 * View binding for the coupon-use success dialog's layout. inflate parses the layout and passes
 * the root to bind, which looks up the button and then the seal image. If either one is missing,
 * bind throws a NullPointerException naming the first view it failed to find. So a returned
 * binding always holds both views.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

/**
 * Binding for R.layout.fragment_coupon_use_success_dialog: a button and the seal image.
 */
public final class FragmentCouponUseSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final AppCompatImageView sealImage;

  private FragmentCouponUseSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btn, @NonNull AppCompatImageView sealImage) {
    this.rootView = rootView;
    this.btn = btn;
    this.sealImage = sealImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponUseSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponUseSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coupon_use_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponUseSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id so that a break leaves the missing id for the message.
      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // Checked only after btn was found; with both missing, the message names btn.
      id = R.id.seal_image;
      AppCompatImageView sealImage = ViewBindings.findChildViewById(rootView, id);
      if (sealImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentCouponUseSuccessDialogBinding((ConstraintLayout) rootView, btn, sealImage);
    }
    // Only reached by a break; resolves the missing id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
