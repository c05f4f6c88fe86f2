/*
 * Binds a RelativeLayout panel that holds a button, an icon and a MapView. bind looks up the three
 * children in order, throws naming the first absent one, and casts the root. inflate creates the
 * layout and binds it.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBindings;

public final class MapPanelBinding {
    private final RelativeLayout root;

    public final AppCompatButton btnSetCoords;
    public final AppCompatImageView icon;

    /**
     * Found with the same ID as DetailScreenBinding's mapView; it is only a reference here, and
     * nothing in this class calls its lifecycle methods.
     */
    public final MapView mapView;

    private MapPanelBinding(
            RelativeLayout root,
            AppCompatButton btnSetCoords,
            AppCompatImageView icon,
            MapView mapView
    ) {
        this.root = root;
        this.btnSetCoords = btnSetCoords;
        this.icon = icon;

        this.mapView = mapView;
    }

    public static MapPanelBinding bind(View view) {
        // missingId tracks the lookup in progress. For example, if the button and icon exist but
        // the map does not, missingId holds the map's ID when control falls through to the throw.
        int missingId = 2131361974;
        AppCompatButton R2_btnSetCoords = (AppCompatButton) ViewBindings.findChildViewById(view, 2131361974);
        if (R2_btnSetCoords != null) {
            missingId = 2131362186;
            AppCompatImageView R2_icon = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362186);
            if (R2_icon != null) {
                missingId = 2131362296;
                MapView R2_mapView = (MapView) ViewBindings.findChildViewById(view, 2131362296);
                if (R2_mapView != null) {
                    return new MapPanelBinding(
                            (RelativeLayout) view,
                            R2_btnSetCoords,
                            R2_icon,
                            R2_mapView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent must be non-null when attachToParent is true; the layout is inflated without
     * attaching so that adding it stays optional.
     */
    public static MapPanelBinding inflate(final android.view.LayoutInflater inflater,
            final android.view.ViewGroup parent, final boolean attachToParent) {
        final android.view.View root = inflater.inflate(2131558488, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
