/*
 * Binds the screen_scroll_content2 layout: two LinearLayout sections, a ScrollView, an included
 * toolbar and a footer TypefacedTextView under a LinearLayout root. bind looks them up in the
 * order top_section, bottom_section, scroll_view, toolbar, footer_text and constructs the binding
 * only when all are present. inflate funnels into bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.TypefacedTextView;

import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding2 {

    private final LinearLayout root;

    public final LinearLayout topSection;

    public final LinearLayout bottomSection;

    public final ScrollView scrollView;

    /**
     * Built by ToolbarSectionBinding.bind from the view with R.id.toolbar, not a direct view
     * reference.
     */
    public final ToolbarSectionBinding toolbar;

    public final TypefacedTextView footerText;

    private ScrollContentBinding2(
            LinearLayout root,
            LinearLayout topSection,
            LinearLayout bottomSection,
            ScrollView scrollView,
            ToolbarSectionBinding toolbar,
            TypefacedTextView footerText) {
        this.root = root;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }

    public static ScrollContentBinding2 bind(View rootView) {
        int i;
        i = R.id.top_section;
        LinearLayout topSection = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (topSection != null) {
            i = R.id.bottom_section;
            LinearLayout bottomSection = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (bottomSection != null) {
                i = R.id.scroll_view;
                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, i);
                if (scrollView != null) {
                    i = R.id.toolbar;
                    View toolbar = ViewBindings.findChildViewById(rootView, i);
                    if (toolbar != null) {
                        // The toolbar is wrapped before footer_text is looked up, so a failure
                        // inside this call is raised even when the footer is also absent.
                        ToolbarSectionBinding toolbarBinding = ToolbarSectionBinding.bind(toolbar);
                        i = R.id.footer_text;
                        // A plain TextView at this ID would make the cast throw ClassCastException
                        // instead of the missing-view exception.
                        TypefacedTextView footerText = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                        if (footerText != null) {
                            return new ScrollContentBinding2(
                                    (LinearLayout) rootView,
                                    topSection,
                                    bottomSection,
                                    scrollView,
                                    toolbarBinding,
                                    footerText);
                        }
                    }
                }
            }
        }
        // Reached with i set to the first lookup that returned null; for example, a layout without
        // the scroll view gives a message ending in id/scroll_view.
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    public static ScrollContentBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached; attaching happens through addView below, and only when
        // requested.
        View view = inflater.inflate(R.layout.screen_scroll_content2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
