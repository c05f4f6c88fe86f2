/*
 * Inflates the dialog_recycler layout without a parent and wraps its root frame and the
 * dialog_recycler_list grid in one object. inflate looks up the list before building the binding,
 * so a caller gets either both views or an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.braravio.smartweather.R;

/**
 * Binding of the history date-grid dialog (layout dialog_recycler): a frame holding the grid.
 */
public final class DialogRecyclerBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerList;

    private DialogRecyclerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerList) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not applied until the dialog adds it to
        // a container.
        View root = inflater.inflate(R.layout.dialog_recycler, null, false);
        RecyclerView recyclerList = ViewBindings.findChildViewById(root, R.id.dialog_recycler_list);
        if (recyclerList == null) {
            // The message names the missing view by its resource name, taken from the root's
            // resources.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.dialog_recycler_list)));
        }
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new DialogRecyclerBinding((FrameLayout) root, recyclerList);
    }
}
