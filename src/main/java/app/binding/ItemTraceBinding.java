/*
 * Binds the shared history_item_grid layout to five text slots, text1, text3, text5, text7 and
 * text11, plus an icon image. inflate builds the grid and passes it to bind, which looks up the
 * six ids in order. bind stops at the first absent id with a NullPointerException naming it, so
 * the binding is built only when all six exist.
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
 * Binding of the rain row of the history list.
 */
public final class ItemTraceBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text7;

    @NonNull
    public final TextView text11;

    @NonNull
    public final AppCompatImageView traceIcon;

    private ItemTraceBinding(@NonNull View rootView, @NonNull TextView text1, @NonNull TextView text3, @NonNull TextView text5, @NonNull TextView text7, @NonNull TextView text11, @NonNull AppCompatImageView traceIcon) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text3 = text3;
        this.text5 = text5;
        this.text7 = text7;
        this.text11 = text11;
        this.traceIcon = traceIcon;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTraceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The day, year and text bindings inflate this same grid resource, so the grid must also
        // hold hist_text11 and hist_trace_icon for this binding to succeed.
        View root = inflater.inflate(R.layout.history_item_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTraceBinding bind(@NonNull View rootView) {
        // Each lookup is typed by the variable it is assigned to. A view found under the id but of
        // another type fails with a ClassCastException, not the missing-view message.
        TextView text1 = ViewBindings.findChildViewById(rootView, R.id.hist_text1);
        if (text1 == null) {
            throw missing(rootView, R.id.hist_text1);
        }
        TextView text3 = ViewBindings.findChildViewById(rootView, R.id.hist_text3);
        if (text3 == null) {
            throw missing(rootView, R.id.hist_text3);
        }
        TextView text5 = ViewBindings.findChildViewById(rootView, R.id.hist_text5);
        if (text5 == null) {
            throw missing(rootView, R.id.hist_text5);
        }
        TextView text7 = ViewBindings.findChildViewById(rootView, R.id.hist_text7);
        if (text7 == null) {
            throw missing(rootView, R.id.hist_text7);
        }
        // No other binding here reads hist_text11 or hist_trace_icon, so removing either from the
        // grid breaks only this row's bind.
        TextView text11 = ViewBindings.findChildViewById(rootView, R.id.hist_text11);
        if (text11 == null) {
            throw missing(rootView, R.id.hist_text11);
        }
        // The found view is cast to AppCompatImageView, so the icon must be that type or a
        // subclass of it.
        AppCompatImageView traceIcon = ViewBindings.findChildViewById(rootView, R.id.hist_trace_icon);
        if (traceIcon == null) {
            throw missing(rootView, R.id.hist_trace_icon);
        }
        return new ItemTraceBinding(rootView, text1, text3, text5, text7, text11, traceIcon);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
