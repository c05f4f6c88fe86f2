/*
 * Binds the header_text layout and exposes a nested ActionButtonsBinding, an image and a text
 * under fixed field names. inflate builds the tree and calls bind. bind checks three ids in order
 * and returns the holder, or throws NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.braravio.smartweather.R;
import androidx.viewbinding.ViewBindings;

public final class HeaderTextBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButtonsBinding buttons;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  private HeaderTextBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ActionButtonsBinding buttons, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees this layout's own root. Attaching comes afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.header_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTextBinding2 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.action_buttons_include;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      ActionButtonsBinding binding_actionButtonsInclude = ActionButtonsBinding.bind(buttons);

      // The image is taken from id imageView3, unlike the imageView id used by the card and dialog
      // layouts.
      id = R.id.imageView3;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout root is of
      // another type.
      return new HeaderTextBinding2((ConstraintLayout) rootView, binding_actionButtonsInclude,
          imageView, textView);
    }
    // For example, if textView is absent, id is R.id.textView here and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
