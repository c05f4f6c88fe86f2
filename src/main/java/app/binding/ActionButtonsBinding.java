/*
 * Binds an already inflated LinearLayout to typed references for nine of its child views, a mix of
 * buttons and text views. The only entry point, bind, looks each view up by resource id in a fixed
 * order and passes them to the private constructor, so every instance holds a full set of non-null
 * views. Other bindings in this package call bind on one of their own children to build a nested
 * binding. The caller must supply the root, since bind works on an existing view hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import com.braravio.smartweather.R;

/**
 * All fields are final and set once by the constructor; they are references into the hierarchy
 * passed to bind, and nothing here creates views.
 */
public final class ActionButtonsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatTextView text1;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatButton secondaryButton1;

    @NonNull
    public final AppCompatTextView secondaryButton2;

    @NonNull
    public final AppCompatButton backButton;

    @NonNull
    public final AppCompatTextView btnSignIn;

    @NonNull
    public final AppCompatTextView text2;

    /**
     * Parameters take text1 and text2 before the secondary buttons, unlike the field order, so
     * arguments must follow this order; being private, it is called only from bind.
     */
    private ActionButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull AppCompatButton primaryButton, @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2, @NonNull AppCompatButton secondaryButton,
            @NonNull AppCompatButton secondaryButton1, @NonNull AppCompatTextView secondaryButton2,
            @NonNull AppCompatButton backButton, @NonNull AppCompatTextView btnSignIn) {
        this.rootView = rootView;
        this.button = button;
        this.primaryButton = primaryButton;
        this.text1 = text1;
        this.text2 = text2;
        this.secondaryButton = secondaryButton;
        this.secondaryButton1 = secondaryButton1;
        this.secondaryButton2 = secondaryButton2;
        this.backButton = backButton;
        this.btnSignIn = btnSignIn;
    }

    /**
     * Returns the same view that was passed to bind, already cast to LinearLayout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first view not found; the lookups stop there, so
     * later views are not checked. The root must be a LinearLayout, or the cast on success throws
     * ClassCastException.
     */
    @NonNull
    public static ActionButtonsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131361975;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131362427;
            AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = 2131362516;
            AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362517;
            AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // From here the ids come from the R class rather than literal numbers; the lookup and
            // failure handling stay the same.
            id = R.id.secondaryButton;
            AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton1;
            AppCompatButton secondaryButton1 = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton1 == null) {
                break missingId;
            }

            id = R.id.secondaryButton2;
            AppCompatTextView secondaryButton2 = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton2 == null) {
                break missingId;
            }

            id = R.id.backButton;
            AppCompatButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnSignIn;
            AppCompatTextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
            if (btnSignIn == null) {
                break missingId;
            }

            return new ActionButtonsBinding((LinearLayout) rootView, button, primaryButton, text1, text2,
                    secondaryButton, secondaryButton1, secondaryButton2, backButton, btnSignIn);
        }
        // Reached only through break; getResourceName turns the numeric id of the failed lookup
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
