/*
 * Binds a ConstraintLayout screen made of an app bar, a linear container, an image, a button, four
 * text views and a nested toolbar section. inflate builds the layout and hands its root to bind,
 * which looks up nine children in a fixed order. The header child is itself passed to
 * ToolbarSectionBinding.bind, so the result carries a nested binding rather than a raw view. A
 * missing view at either level ends in a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class ScreenMainBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatButton primaryButton;

    /**
     * Typed as AppCompatTextView; it receives the view bind finds as text1, looked up by the same
     * id ActionButtonsBinding uses for its text1.
     */
    @NonNull
    public final AppCompatTextView secondaryButton1;

    @NonNull
    public final AppCompatTextView secondaryButton2;

    @NonNull
    public final AppCompatTextView text3;

    @NonNull
    public final AppCompatTextView text4;

    /**
     * Nested binding for the toolbar child, built by ToolbarSectionBinding.bind; its own root is
     * the view found by the header id.
     */
    @NonNull
    public final ToolbarSectionBinding header;

    /**
     * Parameter names differ from the fields: button goes to primaryButton, text1 to
     * secondaryButton1 and text2 to secondaryButton2.
     */
    private ScreenMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull LinearLayout container, @NonNull AppCompatImageView image,
            @NonNull AppCompatButton button, @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2, @NonNull AppCompatTextView text3,
            @NonNull AppCompatTextView text4, @NonNull ToolbarSectionBinding header) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.container = container;
        this.image = image;
        this.primaryButton = button;
        this.secondaryButton1 = text1;
        this.secondaryButton2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.header = header;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558623, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are checked in this order: appBar, container, image, button, text1, text2, text3,
     * text4, header. The nested bind for header runs last, so every plain view has already been
     * found by then.
     */
    @NonNull
    public static ScreenMainBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131361946;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131361979;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362178;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362427;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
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

            id = 2131362620;
            AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131362643;
            AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            // The header is first found as a plain View because its concrete type is checked by
            // the nested binding, which casts it to Toolbar.
            id = 2131362649;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // A missing child inside the header throws from ToolbarSectionBinding with that
            // child's name, not the header's.
            ToolbarSectionBinding binding__header = ToolbarSectionBinding.bind(header);

            return new ScreenMainBinding((ConstraintLayout) rootView, appBar, container, image, button, text1, text2, text3, text4, binding__header);
        }
        // Only reached via break from this method's own lookups; failures inside the nested bind
        // propagate from there instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
