package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Only binds an existing tree; there is no inflate. The caller passes the include root, which must
 * be a RelativeLayout.
 */
public final class InputFieldBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView imageView;

  private InputFieldBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatEditText editText,
      @NonNull RelativeLayout container, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.container = container;
    this.editText = editText;
    this.imageView = imageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.editText3;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // container and the root are the same object. The cast sits after the editText3 check, so a
      // missing editText3 is reported even when the root type is wrong.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.imageView5;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new InputFieldBinding((RelativeLayout) rootView, editText, container, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
