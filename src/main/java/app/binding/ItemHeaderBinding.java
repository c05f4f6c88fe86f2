/*
 * Wraps an item_header view and its single text field. inflate creates the view without attaching
 * it and adds it to the parent only on request. bind then checks for item_header_text and throws a
 * NullPointerException naming that id when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.braravio.smartweather.R;

/**
 * Binds item_header: one text line in a frame (the "no results" / "searching" row of a list).
 */
public final class ItemHeaderBinding {
    private final FrameLayout root;

    public final TextView text;

    private ItemHeaderBinding(FrameLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    public static ItemHeaderBinding bind(View view) {
        TextView text = ViewBindings.findChildViewById(view, R.id.item_header_text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.item_header_text));
        }
        // The root must be a FrameLayout; any other root type throws a ClassCastException even
        // when the text view was found.
        return new ItemHeaderBinding((FrameLayout) view, text);
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return root;
    }
}
