/*
 * Binds the views of a detail layout whose root is a CoordinatorLayout. bind checks eleven
 * children by ID in a fixed order, stores the root a second time as coordinator, and builds a
 * nested ToolbarSectionBinding from an included child. It throws at the first child that is
 * missing. inflate creates the layout and delegates to bind, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding {
    /**
     * Returned by getRoot; for every instance bind creates, this is the same object as
     * coordinator.
     */
    private final CoordinatorLayout root;

    public final LinearLayout contentLayout;
    public final CardView card;
    public final ComposeView composeView;
    public final CoordinatorLayout coordinator;
    public final ImageView imageView;
    public final MapView mapView;
    public final AppCompatImageView icon;
    public final TextView titleText;
    public final ImageButton actionButton;
    public final Slider slider;
    public final TextView subtitleText;
    /**
     * A nested binding built from one included child by ToolbarSectionBinding.bind, not a view
     * itself.
     */
    public final ToolbarSectionBinding mapPanel;

    /**
     * Private, so instances exist only through bind, with all thirteen arguments already resolved
     * to views or bindings.
     */
    private DetailScreenBinding(
            CoordinatorLayout root,
            LinearLayout contentLayout,
            CardView card,
            ComposeView composeView,
            CoordinatorLayout coordinator,
            ImageView imageView,
            MapView mapView,
            AppCompatImageView icon,
            TextView titleText,
            ImageButton actionButton,
            Slider slider,
            TextView subtitleText,
            ToolbarSectionBinding mapPanel
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.card = card;
        this.composeView = composeView;
        this.coordinator = coordinator;
        this.imageView = imageView;
        this.mapView = mapView;
        this.icon = icon;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.slider = slider;
        this.subtitleText = subtitleText;
        this.mapPanel = mapPanel;
    }

    /**
     * Throws NullPointerException naming the first missing child, or ClassCastException if the
     * root is not a CoordinatorLayout or a child has an unexpected type.
     */
    public static DetailScreenBinding bind(View view) {
        // missingId always holds the ID of the lookup in progress, so a null result leaves the
        // right ID for the error. The IDs rise in lookup order, so the lowest absent ID is the one
        // reported.
        int missingId = 2131361963;
        LinearLayout R2_contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131361963);
        if (R2_contentLayout != null) {
            missingId = 2131361982;
            CardView R2_card = (CardView) ViewBindings.findChildViewById(view, 2131361982);
            if (R2_card != null) {
                missingId = 2131362007;
                ComposeView R2_composeView = (ComposeView) ViewBindings.findChildViewById(view, 2131362007);
                if (R2_composeView != null) {
                    // the root view itself serves as the coordinator
                    CoordinatorLayout R2_coordinator = (CoordinatorLayout) view;
                    // The root cast above runs before any later lookup, so a root that is not a
                    // CoordinatorLayout throws ClassCastException once the first three children
                    // have been found, not the NullPointerException below.
                    missingId = 2131362218;
                    ImageView R2_imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362218);
                    if (R2_imageView != null) {
                        missingId = 2131362296;
                        MapView R2_mapView = (MapView) ViewBindings.findChildViewById(view, 2131362296);
                        if (R2_mapView != null) {
                            missingId = 2131362417;
                            AppCompatImageView R2_icon = (AppCompatImageView) ViewBindings.findChildViewById(view,
                                    2131362417);
                            if (R2_icon != null) {
                                missingId = 2131362454;
                                TextView R2_titleText = (TextView) ViewBindings.findChildViewById(view, 2131362454);
                                if (R2_titleText != null) {
                                    missingId = 2131362524;
                                    ImageButton R2_actionButton = (ImageButton) ViewBindings.findChildViewById(view,
                                            2131362524);
                                    if (R2_actionButton != null) {
                                        missingId = 2131362541;
                                        Slider R2_slider = (Slider) ViewBindings.findChildViewById(view, 2131362541);
                                        if (R2_slider != null) {
                                            missingId = 2131362642;
                                            TextView R2_subtitleText = (TextView) ViewBindings.findChildViewById(view,
                                                    2131362642);
                                            if (R2_subtitleText != null) {
                                                missingId = 2131362648;
                                                // Kept as a plain View because
                                                // ToolbarSectionBinding.bind takes it; this ID is
                                                // also looked up by SettingsBinding2 and
                                                // WebContentBinding.
                                                View R2_mapPanel = ViewBindings.findChildViewById(view, 2131362648);
                                                if (R2_mapPanel != null) {
                                                    // The nested bind is the last step, so it runs only
                                                    // after every other child here has been found.
                                                    ToolbarSectionBinding binding_mapPanel = ToolbarSectionBinding.bind(R2_mapPanel);
                                                    // R2_coordinator fills both the root argument and
                                                    // the coordinator argument.
                                                    return new DetailScreenBinding(
                                                            R2_coordinator,
                                                            R2_contentLayout,
                                                            R2_card,
                                                            R2_composeView,
                                                            R2_coordinator,
                                                            R2_imageView,
                                                            R2_mapView,
                                                            R2_icon,
                                                            R2_titleText,
                                                            R2_actionButton,
                                                            R2_slider,
                                                            R2_subtitleText,
                                                            binding_mapPanel);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if everything up to slider is found but subtitleText is not, missingId holds
        // the ID assigned just before that lookup, and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent must be non-null when attachToParent is true, since it is then dereferenced.
     */
    public static DetailScreenBinding inflate(final android.view.LayoutInflater inflater,
            final android.view.ViewGroup parent, final boolean attachToParent) {
        // Inflating against parent without attaching still applies parent's layout params to the
        // new root.
        final android.view.View root = inflater.inflate(2131558491, parent, false);
        // With false, the returned binding's root is not attached and the caller must add it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the CoordinatorLayout passed to bind, the same object as coordinator.
     */
    public CoordinatorLayout getRoot() {
        return root;
    }
}
