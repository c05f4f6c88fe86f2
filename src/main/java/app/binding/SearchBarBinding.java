/*
 * Binds the search_bar layout: a nested ActionButtonsBinding, a nested InputFieldBinding, and a
 * separate AppCompatEditText. inflate creates the tree and calls bind. bind resolves the includes
 * before the edit text and returns the holder, or throws naming the first missing id.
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

public final class SearchBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButtonsBinding actionButtonsInclude;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final InputFieldBinding inputFieldInclude;

  /**
   * Unlike the field order, the constructor takes the input-field binding before the edit text,
   * and bind passes its arguments in this order.
   */
  private SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButtonsBinding actionButtonsInclude, @NonNull InputFieldBinding inputFieldInclude,
      @NonNull AppCompatEditText editText) {
    this.rootView = rootView;
    this.actionButtonsInclude = actionButtonsInclude;
    this.inputFieldInclude = inputFieldInclude;
    this.editText = editText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.action_buttons_include;
      View actionButtonsInclude = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsInclude == null) {
        break missingId;
      }
      ActionButtonsBinding binding_actionButtonsInclude = ActionButtonsBinding.bind(actionButtonsInclude);

      // The input-field include is wrapped at once. InputFieldBinding.bind casts it to
      // RelativeLayout and requires ids editText3 and imageView5 inside it.
      id = R.id.input_field_include;
      View inputFieldInclude = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldInclude == null) {
        break missingId;
      }
      InputFieldBinding binding_inputFieldInclude = InputFieldBinding.bind(inputFieldInclude);

      // The standalone edit text uses id editText4, not the editText3 used inside the include.
      id = R.id.editText4;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new SearchBarBinding((ConstraintLayout) rootView, binding_actionButtonsInclude,
          binding_inputFieldInclude, editText);
    }
    // id names the failed lookup. For example, when the edit text is missing it is R.id.editText4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
