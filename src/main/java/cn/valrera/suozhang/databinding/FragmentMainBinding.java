/*
 * Exposes the views of the fragment_main layout as typed fields: a nested binding for an included
 * action bar, a BottomNavigationView and a ViewPager2. inflate inflates the layout and forwards
 * the root to bind. bind looks up the three children in order and wraps the included action bar
 * root in its own binding before continuing. Any view not found ends the lookup with an exception
 * naming it.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.valrera.suozhang.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarCommonBinding actionbar;

  @NonNull
  public final BottomNavigationView bnv;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarCommonBinding actionbar, @NonNull BottomNavigationView bnv,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.bnv = bnv;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; attaching, if
    // requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionbar;
      // Looked up as a plain View because the id belongs to an included layout, whose root is then
      // passed to the nested binding.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so its own bind runs even if a
      // later view turns out to be missing.
      ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

      id = R.id.bnv;
      BottomNavigationView bnv = ViewBindings.findChildViewById(rootView, id);
      if (bnv == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentMainBinding((ConstraintLayout) rootView, binding_actionbar, bnv,
          viewPager2);
    }
    // id still holds the lookup that broke out, so the message names the first missing view among
    // actionbar, bnv and view_pager2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
