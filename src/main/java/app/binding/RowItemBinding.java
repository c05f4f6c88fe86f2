/*
 * Wraps one row_item row. inflate creates the row from the layout, adds it to the parent only when
 * attachToParent is set, and passes it to bind, which finds the pill, label and value views in
 * that order. The first absent id ends the search with a NullPointerException carrying its
 * resource name; the root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.PillView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds a row_item row: a coloured pill, a label and a value (the air-quality rows).
 */
public final class RowItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PillView colorIndicator;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    private RowItemBinding(@NonNull LinearLayout rootView, @NonNull PillView colorIndicator,
            @NonNull TextView label, @NonNull TextView value) {
        this.rootView = rootView;
        this.colorIndicator = colorIndicator;
        this.label = label;
        this.value = value;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but false lets the parent supply layout params without
        // attaching. The row is then added once, by addView, and only on request.
        View root = inflater.inflate(R.layout.row_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowItemBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out with id still holding the id just
        // tried, so one throw at the end serves all three views.
        missingId: {
            id = R.id.colorIndicator;
            PillView colorIndicator = ViewBindings.findChildViewById(rootView, id);
            if (colorIndicator == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new RowItemBinding((LinearLayout) rootView, colorIndicator, label, value);
        }
        // getResourceName turns the numeric id into its full resource name, so the message
        // identifies the view, for example the value text, rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
