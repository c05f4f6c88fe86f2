package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.item_icon. The root must be a RelativeLayout, and two include
 * bindings are nested inside it.
 */
public final class ItemIconBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionButtonsBinding actionButtonsInclude;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ToolbarSectionBinding toolbarInclude;

  private ItemIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionButtonsBinding actionButtonsInclude, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull TextView textView,
      @NonNull ToolbarSectionBinding toolbarInclude) {
    this.rootView = rootView;
    this.actionButtonsInclude = actionButtonsInclude;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.textView = textView;
    this.toolbarInclude = toolbarInclude;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.action_buttons_include;
      View actionButtonsInclude = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsInclude == null) {
        break missingId;
      }
      ActionButtonsBinding binding_actionButtonsInclude = ActionButtonsBinding.bind(actionButtonsInclude);

      // The lookup order is textView2, then imageView4, then imageView2, which differs from the
      // field order. When several views are missing, the first in this order is named.
      id = R.id.textView2;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Field imageView comes from id imageView4, and imageView2 comes from id imageView2.
      id = R.id.imageView4;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The include with id toolbar is exposed as toolbarInclude. It is bound with
      // ToolbarSectionBinding from that view down.
      id = R.id.toolbar;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      ToolbarSectionBinding binding_toolbarInclude = ToolbarSectionBinding.bind(toolbarInclude);

      return new ItemIconBinding((RelativeLayout) rootView, binding_actionButtonsInclude,
          imageView, imageView2, textView, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
