/*
 * Binds a LinearLayout that holds a RecyclerView and an edit text, each found by ID. bind throws
 * naming the first missing one and casts the root; inflate creates the layout and binds it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class SearchListBinding {
    private final LinearLayout root;

    public final RecyclerView list;
    public final AppCompatEditText searchInput;

    private SearchListBinding(
            LinearLayout root,
            RecyclerView list,
            AppCompatEditText searchInput
    ) {
        this.root = root;

        this.list = list;
        this.searchInput = searchInput;
    }

    public static SearchListBinding bind(View view) {
        // Same list ID as RefreshListBinding. missingId switches to the edit text's ID only after
        // the list is found, so the error names whichever lookup failed first.
        int missingId = 2131362452;
        RecyclerView R2_list = (RecyclerView) ViewBindings.findChildViewById(view, 2131362452);
        if (R2_list != null) {
            missingId = 2131362506;
            AppCompatEditText R2_searchInput = (AppCompatEditText) ViewBindings.findChildViewById(view, 2131362506);
            if (R2_searchInput != null) {
                return new SearchListBinding((LinearLayout) view, R2_list, R2_searchInput);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates against parent without attaching, adds the root only when attachToParent is true
     * (parent must then be non-null), and returns the result of bind.
     */
    public static SearchListBinding inflate(final android.view.LayoutInflater inflater,
            final android.view.ViewGroup parent, final boolean attachToParent) {
        final android.view.View root = inflater.inflate(2131558490, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
