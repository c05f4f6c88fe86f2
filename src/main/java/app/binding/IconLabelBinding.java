/*
 * Binds an existing LinearLayout holding an icon and a label. bind finds the image and text
 * children by id and stores the root a second time as container, so container and the private root
 * refer to the same view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView text;

    /**
     * Not a child lookup: bind assigns the root itself here, so changes made through container
     * affect the whole bound layout.
     */
    @NonNull
    public final LinearLayout container;

    private IconLabelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView image,
            @NonNull TextView text, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
        this.container = container;
    }

    @NonNull
    public static IconLabelBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131362090;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362091;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout; it runs only
            // after both lookups succeed.
            LinearLayout container = (LinearLayout) rootView;

            return new IconLabelBinding((LinearLayout) rootView, image, text, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
