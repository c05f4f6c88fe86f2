/*
 * Binds the swipe_recycler layout, which combines an included empty-state section, a
 * SwipeRefreshLayout and a RecyclerView. bind checks R.id.emptyState first and wraps it at once
 * with IconLabelBinding.bind, then finds the refresh layout and the list. Both inflate overloads
 * end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braravio.smartweather.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the swipe_recycler layout, whose top element must be a LinearLayout for the root
 * cast to succeed.
 */
public final class SwipeRecyclerBinding {

    private final LinearLayout root;

    /**
     * A nested binding, not a view. It is created before the refresh layout and list are looked
     * up, so anything IconLabelBinding.bind throws comes first.
     */
    public final IconLabelBinding emptyState;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * Looked up under R.id.recyclerViewRefresh, not R.id.recyclerView as in RecyclerListBinding.
     */
    public final RecyclerView recyclerView;

    private SwipeRecyclerBinding(
            LinearLayout root,
            IconLabelBinding emptyState,
            SwipeRefreshLayout refreshLayout,
            RecyclerView recyclerView) {
        this.root = root;
        this.emptyState = emptyState;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public static SwipeRecyclerBinding bind(View rootView) {
        int i;
        i = R.id.emptyState;
        View emptyState = ViewBindings.findChildViewById(rootView, i);
        if (emptyState != null) {
            IconLabelBinding emptyStateBinding = IconLabelBinding.bind(emptyState);
            i = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, i);
            if (refreshLayout != null) {
                i = R.id.recyclerViewRefresh;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                if (recyclerView != null) {
                    return new SwipeRecyclerBinding(
                            (LinearLayout) rootView,
                            emptyStateBinding,
                            refreshLayout,
                            recyclerView);
                }
            }
        }
        // The message names whichever of the three IDs was checked last, which is the first one
        // found missing.
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    /**
     * Overload for a detached view: it passes a null parent and false, so no parent layout
     * parameters are applied and addView is never reached.
     */
    public static SwipeRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwipeRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.swipe_recycler, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
