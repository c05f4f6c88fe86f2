/*
 * Binds a ConstraintLayout screen with an image, a ScrollView, two text views and a nested block
 * of action buttons. inflate builds the layout and calls bind, which first resolves the
 * action-button child and binds it through ActionButtonsBinding.bind, then looks up the remaining
 * four views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binds a scrolling screen whose buttons field is a nested ActionButtonsBinding.
 */
public final class ScrollContentBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionButtonsBinding buttons;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final AppCompatTextView text1;

    @NonNull
    public final AppCompatTextView text2;

    /**
     * Only bind calls this; it receives the nested binding already built, never the raw child
     * view.
     */
    private ScrollContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionButtonsBinding buttons, @NonNull AppCompatImageView image,
            @NonNull ScrollView scroll, @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2) {
        this.rootView = rootView;
        this.buttons = buttons;
        this.image = image;
        this.scroll = scroll;
        this.text1 = text1;
        this.text2 = text2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach false so parent only contributes layout params, then adds the root
     * itself when attachToParent is true.
     */
    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558624, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is buttons, image, scroll, text1, text2; the result is built only after all of them,
     * including the nested block, are resolved. The root must be a ConstraintLayout for the final
     * cast.
     */
    @NonNull
    public static ScrollContentBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131361979;
            // Found as a plain View, since its concrete type is checked by the nested binding's
            // own cast to LinearLayout.
            View buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }
            // Binds the nested view before the remaining lookups. A missing view inside buttons is
            // reported by ActionButtonsBinding with its own id, and image, scroll and the texts
            // are then never checked.
            ActionButtonsBinding binding_content = ActionButtonsBinding.bind(buttons);

            id = 2131362185;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362499;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = 2131362518;
            AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362620;
            AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The nested binding, held in the local named binding_content, goes into the buttons
            // field.
            return new ScrollContentBinding((ConstraintLayout) rootView, binding_content, image, scroll, text1, text2);
        }
        // Reached only from this method's own lookups; id then names whichever of the five was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
