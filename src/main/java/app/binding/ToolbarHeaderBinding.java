/*
 * Binds an existing FrameLayout that holds an image, a RelativeLayout, a Toolbar and five text
 * views. bind is the only way to get an instance: it looks the eight children up by id in a fixed
 * order and passes them, with the cast root, to the private constructor. bind takes a hierarchy
 * the caller has already built.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

public final class ToolbarHeaderBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final RelativeLayout container;

    /**
     * Found by the same id that SearchFormBinding looks up for its header, here typed directly as
     * an AppCompat Toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    private ToolbarHeaderBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView image,
            @NonNull RelativeLayout container, @NonNull Toolbar toolbar, @NonNull TextView text1,
            @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
            @NonNull TextView text5) {
        this.rootView = rootView;
        this.image = image;
        this.container = container;
        this.toolbar = toolbar;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
    }

    /**
     * Order is image, container, toolbar, then text1 to text5; the first null stops the search and
     * is reported by name. A root that is not a FrameLayout fails the final cast with
     * ClassCastException.
     */
    @NonNull
    public static ToolbarHeaderBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131362197;
            // Assigning the generic lookup result to a typed local is where its type is checked,
            // so a view of another type under this id throws ClassCastException here rather than
            // returning null.
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362466;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362648;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131362669;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362690;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = 2131362699;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131362700;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = 2131362723;
            TextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            return new ToolbarHeaderBinding((FrameLayout) rootView, image, container, toolbar, text1, text2, text3, text4, text5);
        }
        // Only reached through break, with id left at the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
