/*
 * Wraps an inflated fragment_home view tree, looking up its list container and add button once so
 * callers reach them as fields. Both inflate overloads end in bind, which either returns a filled
 * binding or throws naming the first view it could not find.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

/**
 * Binding for R.layout.fragment_home: the container of the seal list and the add button, both
 * required.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fcvDeviceList;

  @NonNull
  public final AppCompatImageView ivAdd;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fcvDeviceList, @NonNull AppCompatImageView ivAdd) {
    this.rootView = rootView;
    this.fcvDeviceList = fcvDeviceList;
    this.ivAdd = ivAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree comes back unattached, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own root rather than the
    // parent, and the parent still supplies layout params; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so if a lookup fails it names the view that failed.
      id = R.id.fcv_device_list;
      FragmentContainerView fcvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (fcvDeviceList == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new FragmentHomeBinding((ConstraintLayout) rootView, fcvDeviceList, ivAdd);
    }
    // getResourceName gives the full form, e.g. cn.valrera.suozhang:id/iv_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
