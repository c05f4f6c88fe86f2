/*
 * Binds a FrameLayout whose only required child is a TextView. inflate builds the layout from its
 * resource and hands it to bind, which finds the text view or throws with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class OverlayTextBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView text;

    private OverlayTextBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Parent is used only for layout params during inflation; the root joins the parent only when
     * attachToParent is true.
     */
    @NonNull
    public static OverlayTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558530, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a FrameLayout fails at the cast after the text lookup succeeds, with
     * ClassCastException rather than the NullPointerException used for missing views.
     */
    @NonNull
    public static OverlayTextBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131362287;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new OverlayTextBinding((FrameLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
