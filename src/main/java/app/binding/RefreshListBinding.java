/*
 * Binds a LinearLayout that holds a RecyclerView and a SwipeRefreshLayout, each found by ID. bind
 * throws naming the first missing one and casts the root; inflate creates the layout and binds it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding {
    private final LinearLayout root;

    public final RecyclerView list;
    public final SwipeRefreshLayout refreshLayout;

    private RefreshListBinding(
            LinearLayout root,
            RecyclerView list,
            SwipeRefreshLayout refreshLayout
    ) {
        this.root = root;

        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    public static RefreshListBinding bind(View view) {
        // This list ID is also the one SearchListBinding uses. If the list is missing, the error
        // names it even when refreshLayout is missing too.
        int missingId = 2131362452;
        RecyclerView R2_list = (RecyclerView) ViewBindings.findChildViewById(view, 2131362452);
        if (R2_list != null) {
            missingId = 2131362586;
            SwipeRefreshLayout R2_refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131362586);
            if (R2_refreshLayout != null) {
                return new RefreshListBinding((LinearLayout) view, R2_list, R2_refreshLayout);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates against parent without attaching, adds the root only if asked, and returns the
     * result of bind; parent must be non-null when attachToParent is true.
     */
    public static RefreshListBinding inflate(final android.view.LayoutInflater inflater,
            final android.view.ViewGroup parent, final boolean attachToParent) {
        final android.view.View root = inflater.inflate(2131558489, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
