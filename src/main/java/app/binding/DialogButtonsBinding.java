/*
 * Gives typed access to the views of the dialog_buttons layout: a nested ActionButtonsBinding, an
 * image, negative and positive buttons, and two texts. inflate builds the tree from the layout and
 * hands its root to bind. bind resolves the six ids in a fixed order and returns a holder whose
 * fields are final and non-null, or throws naming the first id it could not find. Nothing is
 * shared between instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.braravio.smartweather.R;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButtonsBinding actionButtonsInclude;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private DialogButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButtonsBinding actionButtonsInclude, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatButton negativeButton, @NonNull AppCompatButton positiveButton,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionButtonsInclude = actionButtonsInclude;
    this.imageView = imageView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created without attaching so that bind always receives the layout root itself.
    // When attachToParent is true it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.action_buttons_include;
      View actionButtonsInclude = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsInclude == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding straight away, before the image and
      // buttons are looked up, so its views are reached through actionButtonsInclude.
      ActionButtonsBinding binding_actionButtonsInclude = ActionButtonsBinding.bind(actionButtonsInclude);

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // subtitleText comes from the id textView, not from an id named subtitleText.
      id = R.id.textView;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogButtonsBinding((ConstraintLayout) rootView, binding_actionButtonsInclude,
          imageView, negativeButton, positiveButton, subtitleText, titleText);
    }
    // id still holds the last id tried, so getResourceName turns it into the full
    // package:type/entry name. For example, a missing negative button yields a message ending in
    // id/negativeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
