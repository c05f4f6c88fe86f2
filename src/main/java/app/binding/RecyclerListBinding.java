/*
 * Binds the recycler_list layout, a LinearLayout holding a RecyclerView and an included toolbar
 * section. inflate creates the views, and bind checks R.id.recyclerView and then R.id.toolbar
 * before wrapping the toolbar with ToolbarSectionBinding.bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;

import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {

    private final LinearLayout root;

    public final RecyclerView recyclerView;

    public final ToolbarSectionBinding toolbar;

    private RecyclerListBinding(
            LinearLayout root,
            RecyclerView recyclerView,
            ToolbarSectionBinding toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * If both views are missing, only R.id.recyclerView is reported, because the lookups stop at
     * the first null and i still holds that ID.
     */
    public static RecyclerListBinding bind(View rootView) {
        int i;
        i = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
        if (recyclerView != null) {
            i = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, i);
            if (toolbar != null) {
                ToolbarSectionBinding toolbarBinding = ToolbarSectionBinding.bind(toolbar);
                return new RecyclerListBinding(
                        (LinearLayout) rootView,
                        recyclerView,
                        toolbarBinding);
            }
        }
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root; attaching is done by
        // addView below, which needs a non-null parent.
        View view = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
