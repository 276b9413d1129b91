/*
 * View binding for the init-device fragment's layout, holding fourteen required views beside the
 * root. inflate parses the layout without attaching it and passes the root to bind. bind looks the
 * views up one at a time in a fixed order: the included action bar first, wrapped in its own
 * ActionbarCommonBinding, then the rest. The first view not found stops it, and it throws a
 * NullPointerException naming that view's resource. A binding is built only when all fourteen are
 * found, so none of its public fields is ever null.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

/**
 * Binding for R.layout.fragment_init_device: the views of fragment_change_info plus the
 * connection state and the tips line.
 */
public final class FragmentInitDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarCommonBinding actionbar;

  @NonNull
  public final AppCompatButton btn;

  /**
   * cl1, cl2 and cl3 are typed as ConstraintLayout, so a view with one of these ids must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final AppCompatEditText etCompanyName;

  @NonNull
  public final AppCompatEditText etOtherType;

  @NonNull
  public final AppCompatEditText etSealName;

  @NonNull
  public final RecyclerView rvSealType;

  @NonNull
  public final AppCompatTextView sealState;

  @NonNull
  public final AppCompatTextView tvCompanyName;

  @NonNull
  public final AppCompatTextView tvSealName;

  @NonNull
  public final AppCompatTextView tvSealType;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Private: instances come only from bind, after every argument has been found, and the parameter
   * order matches the order of the lookups in bind.
   */
  private FragmentInitDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarCommonBinding actionbar, @NonNull AppCompatButton btn,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3,
      @NonNull AppCompatEditText etCompanyName, @NonNull AppCompatEditText etOtherType,
      @NonNull AppCompatEditText etSealName, @NonNull RecyclerView rvSealType,
      @NonNull AppCompatTextView sealState, @NonNull AppCompatTextView tvCompanyName,
      @NonNull AppCompatTextView tvSealName, @NonNull AppCompatTextView tvSealType,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btn = btn;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.etCompanyName = etCompanyName;
    this.etOtherType = etOtherType;
    this.etSealName = etSealName;
    this.rvSealType = rvSealType;
    this.sealState = sealState;
    this.tvCompanyName = tvCompanyName;
    this.tvSealName = tvSealName;
    this.tvSealType = tvSealType;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the overload below with no parent: the root gets no layout params from a parent and is
   * not attached.
   */
  @NonNull
  public static FragmentInitDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; it is added by hand below only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_init_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitDeviceBinding bind(@NonNull View rootView) {
    // Each of the fourteen lookups stores its id here first, so a break out of the labelled block
    // leaves the failing id for the message.
    int id;
    missingId: {
      id = R.id.actionbar;
      // The include is looked up as a plain View by its include id, then wrapped before the next
      // lookup.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // Wrapped at once, so a failure inside ActionbarCommonBinding.bind comes before any of the
      // later lookups.
      ActionbarCommonBinding binding_actionbar = ActionbarCommonBinding.bind(actionbar);

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // From here on, each lookup is checked before the next one starts. With both cl2 and tv_tips
      // missing, bind breaks at cl2 and the message names only cl2.
      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl3;
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
      if (cl3 == null) {
        break missingId;
      }

      // The three edit fields are matched against AppCompatEditText through the generic return of
      // findChildViewById.
      id = R.id.et_company_name;
      AppCompatEditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.et_other_type;
      AppCompatEditText etOtherType = ViewBindings.findChildViewById(rootView, id);
      if (etOtherType == null) {
        break missingId;
      }

      id = R.id.et_seal_name;
      AppCompatEditText etSealName = ViewBindings.findChildViewById(rootView, id);
      if (etSealName == null) {
        break missingId;
      }

      // The seal-type list is required like every other view, even though the binding itself never
      // sets an adapter on it.
      id = R.id.rv_seal_type;
      RecyclerView rvSealType = ViewBindings.findChildViewById(rootView, id);
      if (rvSealType == null) {
        break missingId;
      }

      // Status text for the connection; bound here as a plain AppCompatTextView.
      id = R.id.seal_state;
      AppCompatTextView sealState = ViewBindings.findChildViewById(rootView, id);
      if (sealState == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      AppCompatTextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_seal_name;
      AppCompatTextView tvSealName = ViewBindings.findChildViewById(rootView, id);
      if (tvSealName == null) {
        break missingId;
      }

      id = R.id.tv_seal_type;
      AppCompatTextView tvSealType = ViewBindings.findChildViewById(rootView, id);
      if (tvSealType == null) {
        break missingId;
      }

      // Last lookup: getting past it means every required view was found.
      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentInitDeviceBinding((ConstraintLayout) rootView, binding_actionbar, btn,
          cl1, cl2, cl3, etCompanyName, etOtherType, etSealName, rvSealType, sealState,
          tvCompanyName, tvSealName, tvSealType, tvTips);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
