/*
 * Binds the screen_settings layout: a LinearLayout root with two LinearLayout sections, an icon
 * and a title, four RelativeLayout rows, three SwitchCompat toggles and an included toolbar
 * section. inflate creates the view tree and hands it to bind, which resolves each required ID in
 * turn. A missing ID raises a NullPointerException naming the first one absent. Only when all are
 * found does bind wrap the toolbar view and call the private constructor, so the resulting view
 * fields are all non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.TypefacedTextView;

import androidx.viewbinding.ViewBindings;

public final class SettingsBinding {

    private final LinearLayout root;

    public final LinearLayout firstSection;

    public final LinearLayout secondSection;

    public final AppCompatImageView icon;

    public final TypefacedTextView title;

    /**
     * row1 to row4 are found under R.id.rl_row1 to R.id.rl_row4. The field names drop the rl_
     * prefix, so a search for the ID name will not turn up these fields.
     */
    public final RelativeLayout row1;

    public final RelativeLayout row2;

    public final RelativeLayout row3;

    public final RelativeLayout row4;

    /**
     * switch1 to switch3 match R.id.switch1 to R.id.switch3 by position. This class attaches no
     * listeners and reads no checked state.
     */
    public final SwitchCompat switch1;

    public final SwitchCompat switch2;

    public final SwitchCompat switch3;

    /**
     * Nested binding created from R.id.toolbar_layout, the same ID that DetailsScreenBinding uses
     * for its toolbar.
     */
    public final ToolbarSectionBinding toolbar;

    /**
     * Called only from bind. row1 to row4 share a type, as do switch1 to switch3, so the argument
     * order must match the field order or views end up bound to the wrong fields without a compile
     * error.
     */
    private SettingsBinding(
            LinearLayout root,
            LinearLayout firstSection,
            LinearLayout secondSection,
            AppCompatImageView icon,
            TypefacedTextView title,
            RelativeLayout row1,
            RelativeLayout row2,
            RelativeLayout row3,
            RelativeLayout row4,
            SwitchCompat switch1,
            SwitchCompat switch2,
            SwitchCompat switch3,
            ToolbarSectionBinding toolbar) {
        this.root = root;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.icon = icon;
        this.title = title;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.toolbar = toolbar;
    }

    /**
     * Lookup order is first_section, second_section, icon, title, the four rows, the three
     * switches, then the toolbar. A layout missing both switch2 and the toolbar reports only
     * id/switch2, because the walk stops at the first null.
     */
    public static SettingsBinding bind(View rootView) {
        int i;
        i = R.id.first_section;
        LinearLayout firstSection = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (firstSection != null) {
            i = R.id.second_section;
            LinearLayout secondSection = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (secondSection != null) {
                i = R.id.icon;
                AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                if (icon != null) {
                    i = R.id.title;
                    TypefacedTextView title = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                    if (title != null) {
                        i = R.id.rl_row1;
                        RelativeLayout row1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                        if (row1 != null) {
                            i = R.id.rl_row2;
                            RelativeLayout row2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                            if (row2 != null) {
                                i = R.id.rl_row3;
                                RelativeLayout row3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                if (row3 != null) {
                                    i = R.id.rl_row4;
                                    RelativeLayout row4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (row4 != null) {
                                        i = R.id.switch1;
                                        SwitchCompat switch1 = (SwitchCompat) ViewBindings.findChildViewById(rootView, i);
                                        if (switch1 != null) {
                                            i = R.id.switch2;
                                            SwitchCompat switch2 = (SwitchCompat) ViewBindings.findChildViewById(rootView, i);
                                            if (switch2 != null) {
                                                i = R.id.switch3;
                                                SwitchCompat switch3 = (SwitchCompat) ViewBindings.findChildViewById(rootView, i);
                                                if (switch3 != null) {
                                                    i = R.id.toolbar_layout;
                                                    // The toolbar section is only checked for presence
                                                    // as a View; its inner views are resolved by
                                                    // ToolbarSectionBinding.bind.
                                                    View toolbar = ViewBindings.findChildViewById(rootView, i);
                                                    if (toolbar != null) {
                                                        ToolbarSectionBinding toolbarBinding = ToolbarSectionBinding.bind(toolbar);
                                                        // The root is cast to LinearLayout only now, after
                                                        // all children were found.
                                                        return new SettingsBinding(
                                                                (LinearLayout) rootView,
                                                                firstSection,
                                                                secondSection,
                                                                icon,
                                                                title,
                                                                row1,
                                                                row2,
                                                                row3,
                                                                row4,
                                                                switch1,
                                                                switch2,
                                                                switch3,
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
                }
            }
        }
        // i still holds the ID that failed, which getResourceName converts to its package:id/name
        // form for the message.
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that the layout root itself, not parent, reaches
        // bind; parent, if given, only supplies layout parameters until addView runs.
        View view = inflater.inflate(R.layout.screen_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
