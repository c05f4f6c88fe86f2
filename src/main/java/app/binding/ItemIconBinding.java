/*
 * inflate creates the tree from the item_icon layout and hands the root to bind. bind resolves the
 * header id first and the toolbar id second, wrapping each found view in its own binding at once.
 * It returns a holder rooted in a LinearLayout. A missing id raises NullPointerException carrying
 * its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravio.smartweather.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.item_icon: the toolbar set and, included under the id header, a
 * location header.
 */
public final class ItemIconBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocationHeaderBinding header;

  @NonNull
  public final ToolbarSectionBinding toolbarInclude;

  private ItemIconBinding(@NonNull LinearLayout rootView, @NonNull LocationHeaderBinding header,
      @NonNull ToolbarSectionBinding toolbarInclude) {
    this.rootView = rootView;
    this.header = header;
    this.toolbarInclude = toolbarInclude;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned root as this layout's root. parent must be non-null
    // when attachToParent is true.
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
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LocationHeaderBinding binding_header = LocationHeaderBinding.bind(header);

      // The toolbar include is found under id toolbar but stored in the field toolbarInclude.
      id = R.id.toolbar;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      ToolbarSectionBinding binding_toolbarInclude = ToolbarSectionBinding.bind(toolbarInclude);

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ItemIconBinding((LinearLayout) rootView, binding_header, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
