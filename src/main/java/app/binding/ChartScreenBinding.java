/*
 * Holds typed references to the views of one chart screen layout, so callers can use them without
 * looking each one up by ID. inflate builds the layout and hands its root to bind. bind checks a
 * fixed list of child IDs, stops at the first one that is absent and throws, and otherwise passes
 * every view it found to the private constructor. Only bind calls the constructor, so every field
 * of an instance refers to a view that was found when bind ran.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.braravio.smartweather.presentation.common.view.TypefacedButton;
import com.braravio.smartweather.presentation.common.view.TypefacedTextView;
import com.braravio.smartweather.presentation.graph.charting.charts.CustomLegendChart;

import androidx.viewbinding.ViewBindings;

public final class ChartScreenBinding {
    /**
     * Top view of the layout, kept private and exposed through getRoot; bind casts the passed view
     * to RelativeLayout before storing it here.
     */
    private final RelativeLayout root;

    public final AppBarLayout appBar;
    public final LinearLayout legendContainer;
    public final CustomLegendChart legendChart;
    public final RelativeLayout chartContainer;
    public final FrameLayout contentFrame;
    public final TypefacedTextView titleText;
    public final TypefacedTextView subtitleText;
    public final AppCompatImageView iconImage;
    public final LinearLayout footerLayout;
    /**
     * Not a view but a nested binding that ToolbarHeaderBinding.bind builds from one included
     * child, so its lookups run inside this class's bind.
     */
    public final ToolbarHeaderBinding seriesSelector;
    public final TypefacedButton primaryButton;
    public final TypefacedButton secondaryButton;

    /**
     * Private so that only bind can create an instance, after every lookup has passed; the
     * arguments are stored as given, with no further checks.
     */
    private ChartScreenBinding(
            RelativeLayout root,
            AppBarLayout appBar,
            LinearLayout legendContainer,
            CustomLegendChart legendChart,
            RelativeLayout chartContainer,
            FrameLayout contentFrame,
            TypefacedTextView titleText,
            TypefacedTextView subtitleText,
            AppCompatImageView iconImage,
            LinearLayout footerLayout,
            ToolbarHeaderBinding seriesSelector,
            TypefacedButton primaryButton,
            TypefacedButton secondaryButton
    ) {
        this.root = root;
        this.appBar = appBar;
        this.legendContainer = legendContainer;
        this.legendChart = legendChart;
        this.chartContainer = chartContainer;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.footerLayout = footerLayout;
        this.seriesSelector = seriesSelector;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Throws NullPointerException naming the first required child it cannot find, and
     * ClassCastException if a found view or the root is not of the declared type.
     */
    public static ChartScreenBinding bind(View view) {
        // Each lookup is preceded by an assignment to missingId, so whichever lookup returns null
        // leaves its own ID here for the message built after the nested ifs fall through. The IDs
        // rise in lookup order, so the ID reported is the lowest one that is absent.
        int missingId = 2131361946;
        AppBarLayout R2_appBar = (AppBarLayout) ViewBindings.findChildViewById(view, 2131361946);
        if (R2_appBar != null) {
            missingId = 2131361978;
            LinearLayout R2_legendContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131361978);
            if (R2_legendContainer != null) {
                missingId = 2131361983;
                CustomLegendChart R2_legendChart = (CustomLegendChart) ViewBindings.findChildViewById(view, 2131361983);
                if (R2_legendChart != null) {
                    missingId = 2131362019;
                    RelativeLayout R2_chartContainer = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362019);
                    if (R2_chartContainer != null) {
                        missingId = 2131362129;
                        FrameLayout R2_contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, 2131362129);
                        if (R2_contentFrame != null) {
                            missingId = 2131362130;
                            TypefacedTextView R2_titleText = (TypefacedTextView) ViewBindings.findChildViewById(view,
                                    2131362130);
                            if (R2_titleText != null) {
                                missingId = 2131362131;
                                TypefacedTextView R2_subtitleText = (TypefacedTextView) ViewBindings.findChildViewById(
                                        view, 2131362131);
                                if (R2_subtitleText != null) {
                                    missingId = 2131362207;
                                    AppCompatImageView R2_iconImage = (AppCompatImageView) ViewBindings
                                            .findChildViewById(view, 2131362207);
                                    if (R2_iconImage != null) {
                                        missingId = 2131362469;
                                        LinearLayout R2_footerLayout = (LinearLayout) ViewBindings
                                                .findChildViewById(view, 2131362469);
                                        if (R2_footerLayout != null) {
                                            missingId = 2131362649;
                                            // Kept as a plain View because it is handed to
                                            // ToolbarHeaderBinding.bind rather than cast here.
                                            View R2_seriesSelector = ViewBindings.findChildViewById(view, 2131362649);
                                            if (R2_seriesSelector != null) {
                                                // The nested bind runs before the two button
                                                // lookups, so anything it throws surfaces before
                                                // either button is checked.
                                                ToolbarHeaderBinding binding_seriesSelector = ToolbarHeaderBinding.bind(R2_seriesSelector);
                                                missingId = 2131362783;
                                                TypefacedButton R2_primaryButton = (TypefacedButton) ViewBindings
                                                        .findChildViewById(view, 2131362783);
                                                if (R2_primaryButton != null) {
                                                    missingId = 2131362784;
                                                    TypefacedButton R2_secondaryButton = (TypefacedButton) ViewBindings
                                                            .findChildViewById(view, 2131362784);
                                                    if (R2_secondaryButton != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // root is cast only at this point, so a root of the
                                                        // wrong type fails even though every child was
                                                        // found.
                                                        return new ChartScreenBinding(
                                                                (RelativeLayout) view,
                                                                R2_appBar,
                                                                R2_legendContainer,
                                                                R2_legendChart,
                                                                R2_chartContainer,
                                                                R2_contentFrame,
                                                                R2_titleText,
                                                                R2_subtitleText,
                                                                R2_iconImage,
                                                                R2_footerLayout,
                                                                binding_seriesSelector,
                                                                R2_primaryButton,
                                                                R2_secondaryButton);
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
        }
        // Example: if appBar and legendContainer are found but legendChart is not, missingId still
        // holds the ID assigned just before the legendChart lookup, and that ID's resource name
        // goes into the message. If the resources do not know the ID, getResourceName throws
        // Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent may be null only when attachToParent is false, because it is dereferenced to add the
     * view.
     */
    public static ChartScreenBinding inflate(final android.view.LayoutInflater inflater,
            final android.view.ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from parent
        // without adding the view, which leaves the attach step to the next lines.
        final android.view.View root = inflater.inflate(2131558485, parent, false);
        // When this is false, the caller receives a detached root and must add getRoot() to a
        // parent itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same view that was given to bind, typed as RelativeLayout.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
