/*
 * Binds an already inflated location header to its icon, badge and title views. There is no
 * inflate here, so the caller supplies the root, which must be a LinearLayout. bind looks up the
 * three ids in order and fails on the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.braravio.smartweather.R;

/**
 * Holds the views of R.layout.location_header: a location's icon, its colour badge and its title.
 */
public final class LocationHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView titleText;

  private LocationHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView badgeView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup and keeps the value that came back null. After a break, the
    // code below the block uses it to name the missing view in the exception.
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This is the only way out of the block other than a break, and returning here skips the
      // throw below.
      return new LocationHeaderBinding((LinearLayout) rootView, iconView, badgeView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
