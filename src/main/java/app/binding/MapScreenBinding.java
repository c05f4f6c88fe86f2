/*
 * Wraps the screen_map layout: a ConstraintLayout root holding a map view, text and image views, a
 * confirm button, a Barrier and an included toolbar section. inflate creates the tree and bind
 * resolves each required child in order. A missing child raises a NullPointerException that names
 * the first absent ID. Once all are found, the toolbar view is wrapped by
 * ToolbarSectionBinding.bind before the binding is constructed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;
import com.braravio.smartweather.R;

import androidx.viewbinding.ViewBindings;

public final class MapScreenBinding {

    private final ConstraintLayout root;

    /**
     * A ConstraintLayout helper that positions other views. It is still a required lookup, so
     * removing it from the layout makes bind throw.
     */
    public final Barrier barrier;

    /**
     * Found under R.id.btn_confirm; the field name and the ID differ.
     */
    public final AppCompatButton actionButton;

    public final AppCompatTextView titleView;

    public final AppCompatTextView detailView;

    public final AppCompatImageView imageView;

    public final AppCompatTextView footerView;

    /**
     * A Google Play services MapView. This binding only locates it, so the host has to forward
     * lifecycle calls such as onCreate, onResume and onDestroy to it for the map to render.
     */
    public final MapView mapView;

    public final AppCompatTextView captionView;

    public final ToolbarSectionBinding toolbar;

    private MapScreenBinding(
            ConstraintLayout root,
            Barrier barrier,
            AppCompatButton actionButton,
            AppCompatTextView titleView,
            AppCompatTextView detailView,
            AppCompatImageView imageView,
            AppCompatTextView footerView,
            MapView mapView,
            AppCompatTextView captionView,
            ToolbarSectionBinding toolbar) {
        this.root = root;
        this.barrier = barrier;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.detailView = detailView;
        this.imageView = imageView;
        this.footerView = footerView;
        this.mapView = mapView;
        this.captionView = captionView;
        this.toolbar = toolbar;
    }

    public static MapScreenBinding bind(View rootView) {
        int i;
        i = R.id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, i);
        if (barrier != null) {
            i = R.id.btn_confirm;
            AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
            if (actionButton != null) {
                i = R.id.titleView;
                AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                if (titleView != null) {
                    i = R.id.detailView;
                    AppCompatTextView detailView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                    if (detailView != null) {
                        i = R.id.imageView;
                        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                        if (imageView != null) {
                            i = R.id.footerView;
                            AppCompatTextView footerView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                            if (footerView != null) {
                                i = R.id.mapView;
                                MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, i);
                                if (mapView != null) {
                                    i = R.id.caption;
                                    AppCompatTextView captionView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                    if (captionView != null) {
                                        // The toolbar here is looked up as R.id.toolbar, whereas
                                        // DetailsScreenBinding and SettingsBinding use
                                        // R.id.toolbar_layout, so the include carries a different
                                        // ID in this layout.
                                        i = R.id.toolbar;
                                        View toolbar = ViewBindings.findChildViewById(rootView, i);
                                        if (toolbar != null) {
                                            ToolbarSectionBinding toolbarBinding = ToolbarSectionBinding.bind(toolbar);
                                            // The root is cast to ConstraintLayout only after
                                            // every child is found, so a layout whose outermost
                                            // element has another type fails here with
                                            // ClassCastException.
                                            return new MapScreenBinding(
                                                    (ConstraintLayout) rootView,
                                                    barrier,
                                                    actionButton,
                                                    titleView,
                                                    detailView,
                                                    imageView,
                                                    footerView,
                                                    mapView,
                                                    captionView,
                                                    toolbarBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the first ID whose lookup returned null; for example, a layout without the map
        // yields a message ending in id/mapView.
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    public static MapScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout root that
        // bind casts, while parent still supplies layout parameters.
        View view = inflater.inflate(R.layout.screen_map, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
