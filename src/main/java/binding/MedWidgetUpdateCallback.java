/*
 * Wraps an inflated date-cell view tree so that callers reach its text view through a field
 * instead of looking it up each time. inflate builds the tree and passes it to bind, which finds
 * the text child by its ID once and keeps both the root and the child.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.TypefacedTextView;

/**
 * Binding of one date cell of the history date grid (layout history_date_cell): a frame holding
 * the date's text.
 */
public final class MedWidgetUpdateCallback {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TypefacedTextView titleView;

    private MedWidgetUpdateCallback(@NonNull FrameLayout rootView, @NonNull TypefacedTextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedWidgetUpdateCallback inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, so the cell's own root is what
        // bind receives. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.history_date_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedWidgetUpdateCallback bind(@NonNull View rootView) {
        TypefacedTextView titleView = ViewBindings.findChildViewById(rootView, R.id.history_date_text);
        // A layout that lacks the text child fails here, at bind time, with the missing ID's
        // resource name in the message.
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.history_date_text)));
        }
        // The cast assumes that the layout's root is a FrameLayout. Any other root throws
        // ClassCastException.
        return new MedWidgetUpdateCallback((FrameLayout) rootView, titleView);
    }
}
