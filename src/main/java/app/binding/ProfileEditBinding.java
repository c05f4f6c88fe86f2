/*
 * Binds the profile_edit layout: a nested ActionButtonsBinding, an AppCompatEditText, and two
 * instances of the same input-field include. inflate creates the tree and calls bind. bind
 * resolves the ids in order, wraps each include in its own binding, and returns the holder or
 * throws naming the first id not found. The two InputFieldBinding fields are separate objects over
 * the views with different ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.braravio.smartweather.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileEditBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButtonsBinding buttons;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final InputFieldBinding enterPassword;

  @NonNull
  public final InputFieldBinding reEnterPassword;

  private ProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButtonsBinding buttons, @NonNull AppCompatEditText editText,
      @NonNull InputFieldBinding enterPassword, @NonNull InputFieldBinding reEnterPassword) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.editText = editText;
    this.enterPassword = enterPassword;
    this.reEnterPassword = reEnterPassword;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.action_buttons_include;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      ActionButtonsBinding binding_actionButtonsInclude = ActionButtonsBinding.bind(buttons);

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The first include, id input_field_include1, becomes enterPassword. The second,
      // input_field_include2, becomes reEnterPassword, so swapping these ids in the layout swaps
      // the fields.
      id = R.id.input_field_include1;
      View enterPassword = ViewBindings.findChildViewById(rootView, id);
      if (enterPassword == null) {
        break missingId;
      }
      // InputFieldBinding.bind needs a RelativeLayout root containing ids editText3 and
      // imageView5. If those are absent, it throws with its own message before
      // input_field_include2 is checked.
      InputFieldBinding binding_inputFieldInclude = InputFieldBinding.bind(enterPassword);

      id = R.id.input_field_include2;
      View reEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (reEnterPassword == null) {
        break missingId;
      }
      InputFieldBinding binding_inputFieldInclude2 = InputFieldBinding.bind(reEnterPassword);

      // The cast requires a ConstraintLayout root.
      return new ProfileEditBinding((ConstraintLayout) rootView, binding_actionButtonsInclude,
          editText, binding_inputFieldInclude, binding_inputFieldInclude2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
