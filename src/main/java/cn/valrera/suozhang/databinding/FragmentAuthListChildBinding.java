/*
 * Binds the fragment_auth_list_child layout to final fields: a nested binding for the layout
 * included under the empty id, a RecyclerView and a SmartRefreshLayout. inflate inflates the
 * layout and delegates to bind. bind finds the three children in order and throws a
 * NullPointerException naming the first missing id.
 */
package cn.valrera.suozhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valrera.suozhang.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAuthListChildBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding built with NoDataBinding.bind from the root of the included layout, not that
     * root view itself.
     */
    @NonNull
    public final NoDataBinding empty;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private FragmentAuthListChildBinding(@NonNull ConstraintLayout rootView,
            @NonNull NoDataBinding empty, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.empty = empty;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuthListChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches afterwards if asked, so the root returned is
     * the layout's own. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static FragmentAuthListChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_auth_list_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAuthListChildBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty;
            // Found as a plain View because it is the root of an included layout; its children are
            // resolved by NoDataBinding.bind on the next step.
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }
            NoDataBinding binding_empty = NoDataBinding.bind(empty);

            // Looked up from rootView like the other children, not from refreshLayout, so the
            // lookup does not depend on which of them contains the other.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new FragmentAuthListChildBinding((ConstraintLayout) rootView, binding_empty,
                    recyclerView, refreshLayout);
        }
        // For example, if refreshLayout is missing, empty and recyclerView resolve, the break
        // leaves id at R.id.refreshLayout, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
