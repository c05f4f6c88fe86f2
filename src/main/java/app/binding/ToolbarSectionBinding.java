/*
 * Binds a layout whose root is itself a Toolbar holding two images, a LinearLayout and a
 * TypefacedTextView. bind finds the four children by id, uses the root as the toolbar field and
 * returns the binding; ScreenMainBinding and SearchFormBinding call it for their nested header.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.braravio.smartweather.presentation.common.view.TypefacedTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarSectionBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView secondImage;

    /**
     * Same object as the private root, since bind assigns the cast root here instead of looking up
     * a child.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TypefacedTextView text;

    private ToolbarSectionBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView image,
            @NonNull LinearLayout container, @NonNull AppCompatImageView secondImage,
            @NonNull Toolbar toolbar, @NonNull TypefacedTextView text) {
        this.rootView = rootView;
        this.image = image;
        this.container = container;
        this.secondImage = secondImage;
        this.toolbar = toolbar;
        this.text = text;
    }

    /**
     * The root must be a Toolbar: it is cast at the toolbar step, before text is looked up, so a
     * root of another type throws ClassCastException even when text is absent.
     */
    @NonNull
    public static ToolbarSectionBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131362196;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362280;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362645;
            AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            Toolbar toolbar = (Toolbar) rootView;

            id = 2131362650;
            TypefacedTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ToolbarSectionBinding((Toolbar) rootView, image, container, secondImage, toolbar, text);
        }
        // Reached only by break; callers binding this as a nested header see this exception
        // propagate through their own bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
