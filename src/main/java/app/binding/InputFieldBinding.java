/*
 * Wraps an existing view tree for an input field. Unlike the other bindings it has no inflate, so
 * callers pass in a root obtained elsewhere; the edit-row, profile and search-bar bindings do this
 * for their includes. bind finds the edit text and the icon by id and returns them together with
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.braravio.smartweather.R;
import androidx.viewbinding.ViewBindings;

public final class InputFieldBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final AppCompatImageView showIcon;

  /**
   * Parameters come in the order root, password, container, icon, which differs from the field
   * order. Callers must pass them positionally in this order.
   */
  private InputFieldBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatEditText password,
      @NonNull RelativeLayout container, @NonNull AppCompatImageView showIcon) {
    this.rootView = rootView;
    this.container = container;
    this.password = password;
    this.showIcon = showIcon;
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
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // container is the root itself, so container and getRoot() return the same object. A root of
      // another type throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.imageView5;
      AppCompatImageView showIcon = ViewBindings.findChildViewById(rootView, id);
      if (showIcon == null) {
        break missingId;
      }

      return new InputFieldBinding((RelativeLayout) rootView, password, container, showIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
