/*
 * Binds a ConstraintLayout search form made of an edit text, three text views, an action-button
 * block and a toolbar section. inflate builds the layout and calls bind, which looks up six
 * children in order and turns two of them into nested bindings through ActionButtonsBinding.bind
 * and ToolbarSectionBinding.bind. A binding is returned only after every plain and nested view has
 * been resolved.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class SearchFormBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding over the actions child, giving access to its buttons and texts through
     * ActionButtonsBinding.
     */
    @NonNull
    public final ActionButtonsBinding actions;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatTextView text1;

    @NonNull
    public final AppCompatTextView text2;

    @NonNull
    public final AppCompatTextView text3;

    @NonNull
    public final ToolbarSectionBinding header;

    private SearchFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionButtonsBinding actions, @NonNull AppCompatEditText input,
            @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
            @NonNull AppCompatTextView text3, @NonNull ToolbarSectionBinding header) {
        this.rootView = rootView;
        this.actions = actions;
        this.input = input;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.header = header;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The detached inflate lets parent shape the layout params; attachToParent true then adds the
     * root to parent before binding.
     */
    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558641, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The actions block is bound first and the header last; a missing view inside either nested
     * layout throws from that binding before this method's remaining lookups run. For example, if
     * the actions block lacks its back button, input and the three texts are never checked.
     */
    @NonNull
    public static SearchFormBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131361979;
            View actions = ViewBindings.findChildViewById(rootView, id);
            if (actions == null) {
                break missingId;
            }
            ActionButtonsBinding binding_actions = ActionButtonsBinding.bind(actions);

            id = 2131362188;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = 2131362288;
            AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362297;
            AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = 2131362368;
            AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131362648;
            // The header child is found as a plain View and cast to Toolbar inside
            // ToolbarSectionBinding.bind.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            ToolbarSectionBinding binding_header = ToolbarSectionBinding.bind(header);

            return new SearchFormBinding((ConstraintLayout) rootView, binding_actions, input,
                    text1, text2, text3, binding_header);
        }
        // Only this method's own failed lookups get here, with id set to the view being sought.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
