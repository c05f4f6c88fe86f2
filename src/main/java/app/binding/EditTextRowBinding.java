/*
 * Binds the edit_text_row layout: a nested ActionButtonsBinding, a plain EditText, and a nested
 * InputFieldBinding exposed as passwordEntry. inflate creates the tree and calls bind. bind finds
 * each child in order, wraps the two included layouts in their own bindings, and returns the
 * holder, or throws for the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.braravio.smartweather.R;
import androidx.viewbinding.ViewBindings;

public final class EditTextRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButtonsBinding buttons;

  @NonNull
  public final EditText editText;

  @NonNull
  public final InputFieldBinding passwordEntry;

  private EditTextRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButtonsBinding buttons, @NonNull EditText editText,
      @NonNull InputFieldBinding passwordEntry) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.editText = editText;
    this.passwordEntry = passwordEntry;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.action_buttons_include;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // The nested binding is made before the other lookups. If a later id is missing, this object
      // is simply dropped along with the exception.
      ActionButtonsBinding binding_actionButtonsInclude = ActionButtonsBinding.bind(buttons);

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The include with id input_field_include is bound through InputFieldBinding.bind, which
      // casts it to RelativeLayout and looks for the editText3 and imageView5 children inside it.
      id = R.id.input_field_include;
      View passwordEntry = ViewBindings.findChildViewById(rootView, id);
      if (passwordEntry == null) {
        break missingId;
      }
      InputFieldBinding binding_inputFieldInclude = InputFieldBinding.bind(passwordEntry);

      return new EditTextRowBinding((ConstraintLayout) rootView, binding_actionButtonsInclude,
          editText, binding_inputFieldInclude);
    }
    // Reached only through a break, when id still names the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
