/*
 * Binds the list_screen layout: a barrier, a nested ActionButtonsBinding, an image, a
 * RecyclerView, two texts and a ProgressBar. inflate creates the tree and passes its root to bind.
 * bind looks the views up in a fixed order, treats one text as optional, and returns the holder or
 * throws naming the first missing required id. titleText is the only field that may be null, so
 * readers must check it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ActionButtonsBinding buttons;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Nullable because bind stores whatever the lookup for id textView returns, including null.
   */
  @Nullable
  public final AppCompatTextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ActionButtonsBinding buttons, @NonNull AppCompatImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView subtitleText,
      @Nullable AppCompatTextView titleText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttons = buttons;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.action_buttons_include;
      // The view with id action_buttons_include is exposed as buttons. Its children are bound
      // before the remaining ids here are checked.
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // The local binding_header holds the ActionButtonsBinding that is passed into the buttons
      // field.
      ActionButtonsBinding binding_header = ActionButtonsBinding.bind(buttons);

      id = R.id.imageView3;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Not required; may be null.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.textView);

      // The optional text lookup above passes its id directly and leaves id unchanged. id is now
      // set to toolbarInclude, which is the id the ProgressBar is looked up under and the one a
      // missing-view message would name.
      id = R.id.toolbarInclude;
      // progressBar is a ProgressBar, found under the progressBar id.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The argument order follows the constructor: barrier before buttons, and the nullable
      // titleText just before progressBar.
      return new ListScreenBinding((ConstraintLayout) rootView, barrier, binding_header, imageView,
          recyclerView, subtitleText, titleText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
