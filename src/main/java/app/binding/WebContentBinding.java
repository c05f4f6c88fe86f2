/*
 * Binds a RelativeLayout that holds a nested ToolbarSectionBinding and a WebView. bind builds the
 * nested binding first, then looks up the WebView, and throws naming whichever child is missing.
 * inflate creates the layout and binds it.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class WebContentBinding {
    private final RelativeLayout root;
    public final ToolbarSectionBinding mapPanel;

    public final WebView webView;

    private WebContentBinding(
            RelativeLayout root,
            ToolbarSectionBinding mapPanel,
            WebView webView
    ) {
        this.root = root;
        this.mapPanel = mapPanel;

        this.webView = webView;
    }

    public static WebContentBinding bind(View view) {
        // Unlike the other bindings, missingId is not set before the WebView lookup; it is set
        // after that lookup fails, so the message still names the WebView.
        int missingId = 2131362648;
        View R2_mapPanel = ViewBindings.findChildViewById(view, 2131362648);
        if (R2_mapPanel != null) {
            ToolbarSectionBinding binding_mapPanel = ToolbarSectionBinding.bind(R2_mapPanel);
            // Runs only after the nested bind has returned, so a failure inside that bind surfaces
            // before the WebView is checked.
            WebView R2_webView = (WebView) ViewBindings.findChildViewById(view, 2131362756);
            if (R2_webView != null) {
                return new WebContentBinding((RelativeLayout) view, binding_mapPanel, R2_webView);
            }
            // Reached only when the WebView lookup returned null; if mapPanel itself was missing,
            // missingId keeps its first value.
            missingId = 2131362756;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates against parent without attaching, adds the root only when attachToParent is true
     * (parent must then be non-null), and returns the result of bind.
     */
    public static WebContentBinding inflate(final android.view.LayoutInflater inflater,
            final android.view.ViewGroup parent, final boolean attachToParent) {
        final android.view.View root = inflater.inflate(2131558484, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
