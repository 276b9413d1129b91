/*
 * Gives the live-push screen typed access to its views. inflate builds the tree from the layout
 * and hands it to bind, which finds each required child by id and either builds the binding or
 * throws NullPointerException naming the first one missing. Every field is set once in the private
 * constructor and never changes afterwards.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

/**
 * Binding for R.layout.activity_live_push. previewView sits outside cl, and cl holds the
 * overlay (pip, state, countDownTime, tips) hidden in picture-in-picture.
 */
public final class ActivityLivePushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final AppCompatTextView countDownTime;

  @NonNull
  public final AppCompatButton pip;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final AppCompatTextView state;

  @NonNull
  public final AppCompatTextView tips;

  private ActivityLivePushBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull AppCompatTextView countDownTime, @NonNull AppCompatButton pip,
      @NonNull SurfaceView previewView, @NonNull AppCompatTextView state,
      @NonNull AppCompatTextView tips) {
    this.rootView = rootView;
    this.cl = cl;
    this.countDownTime = countDownTime;
    this.pip = pip;
    this.previewView = previewView;
    this.state = state;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePushBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form neither attaches the view nor needs a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating unattached, so bind always receives the
    // layout root; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_live_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePushBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cl, count_down_time, pip, preview_view, state, tips, and the first
    // missing one breaks out with id set to it, so a layout lacking both pip and tips reports pip.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.count_down_time;
      AppCompatTextView countDownTime = ViewBindings.findChildViewById(rootView, id);
      if (countDownTime == null) {
        break missingId;
      }

      id = R.id.pip;
      AppCompatButton pip = ViewBindings.findChildViewById(rootView, id);
      if (pip == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.state;
      AppCompatTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here,
      // after all six children have been found.
      return new ActivityLivePushBinding((ConstraintLayout) rootView, cl, countDownTime, pip,
          previewView, state, tips);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
