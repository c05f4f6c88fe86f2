/*
 * Binds the shared history_item_grid layout but keeps only hist_text1, so a layout with that one
 * id is enough for bind to succeed. inflate creates the grid, optionally adds it to the parent,
 * and hands it to bind; a missing hist_text1 raises a NullPointerException with the id's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.braravio.smartweather.R;

/**
 * Binding of the strike-count row of the history list.
 */
public final class ItemTextBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView text1;

    private ItemTextBinding(@NonNull View rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.history_item_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        // The grid's other views stay unbound here and are reachable only through getRoot.
        TextView text1 = ViewBindings.findChildViewById(rootView, R.id.hist_text1);
        if (text1 == null) {
            throw missing(rootView, R.id.hist_text1);
        }
        return new ItemTextBinding(rootView, text1);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
