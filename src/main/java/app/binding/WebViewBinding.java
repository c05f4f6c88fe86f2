/*
 * Binds the screen_web_view layout, a ConstraintLayout whose only required child is a WebView
 * under R.id.webView. inflate creates the tree, and bind checks that one view before constructing
 * the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braravio.smartweather.R;

import androidx.viewbinding.ViewBindings;

public final class WebViewBinding {

    private final ConstraintLayout root;

    public final WebView webView;

    private WebViewBinding(ConstraintLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    public static WebViewBinding bind(View rootView) {
        int i;
        i = R.id.webView;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, i);
        if (webView != null) {
            // Only one lookup is made, so the missing-view message can only name id/webView; the
            // root cast to ConstraintLayout follows that lookup.
            return new WebViewBinding((ConstraintLayout) rootView, webView);
        }
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind gets the layout root.
        View view = inflater.inflate(R.layout.screen_web_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
