/*
 * Holds typed references to the views of the screen_details layout, so callers reach them through
 * fields instead of repeated ID lookups. inflate builds the view tree from
 * R.layout.screen_details, optionally attaches it to a parent, and hands the tree to bind. bind
 * looks up every required child by ID in a fixed order, wraps the included toolbar section in its
 * own ToolbarSectionBinding, and only then calls the private constructor. Every field is final and
 * assigned once, and getRoot returns the LinearLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.TypefacedTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Final with a private constructor, so bind is the only path to an instance and inflate goes
 * through it. Because the fields cannot be reassigned, each inflated view tree needs its own
 * binding.
 */
public final class DetailsScreenBinding {

    /**
     * Top view of the layout, kept private and exposed through getRoot. bind casts the incoming
     * view to LinearLayout, so the layout's outermost element must be a LinearLayout or that cast
     * throws ClassCastException.
     */
    private final LinearLayout root;

    /**
     * Each public view field is non-null after construction, because bind reaches the constructor
     * only when every lookup returned a view; reading these fields needs no null checks.
     */
    public final AppBarLayout appBar;

    /**
     * Found under R.id.btn_action, an ID that does not match the field name, so renaming either
     * side means keeping the lookup in bind in step.
     */
    public final AppCompatButton actionButton;

    public final AppCompatImageView iconView;

    public final AppCompatImageView badgeView;

    /**
     * row1 through row11 map one-to-one onto R.id.row1 to R.id.row11 and are all required. A
     * twelfth row added to the layout shows up here only when a field, a constructor parameter and
     * a lookup are added together.
     */
    public final LinearLayout row1;

    public final LinearLayout row2;

    public final LinearLayout row3;

    public final LinearLayout row4;

    public final LinearLayout row5;

    public final LinearLayout row6;

    public final LinearLayout row7;

    public final LinearLayout row8;

    public final LinearLayout row9;

    public final LinearLayout row10;

    public final LinearLayout row11;

    /**
     * bind casts the view under R.id.panel to RelativeLayout, so changing the element type in the
     * layout makes bind fail with ClassCastException rather than with the missing-view error.
     */
    public final RelativeLayout panel;

    public final SwitchCompat switchView;

    /**
     * Not a view but a nested binding built from the view with ID R.id.toolbar_layout, so the
     * toolbar's views are reached as members of this object rather than directly on this class.
     */
    public final ToolbarSectionBinding toolbar;

    /**
     * value1 through value9 are found under R.id.value1 to R.id.value9 and cast to
     * TypefacedTextView; a plain TextView at any of these IDs would fail the cast in bind.
     */
    public final TypefacedTextView value1;

    public final TypefacedTextView value2;

    public final TypefacedTextView value3;

    public final TypefacedTextView value4;

    public final TypefacedTextView value5;

    public final TypefacedTextView value6;

    public final TypefacedTextView value7;

    public final TypefacedTextView value8;

    public final TypefacedTextView value9;

    /**
     * Called only by bind after every lookup succeeded. Parameters are positional and the rows and
     * the values each share one type, so swapping two of them still compiles and silently binds a
     * view to the wrong field.
     */
    private DetailsScreenBinding(
            LinearLayout root,
            AppBarLayout appBar,
            AppCompatButton actionButton,
            AppCompatImageView iconView,
            AppCompatImageView badgeView,
            LinearLayout row1,
            LinearLayout row2,
            LinearLayout row3,
            LinearLayout row4,
            LinearLayout row5,
            LinearLayout row6,
            LinearLayout row7,
            LinearLayout row8,
            LinearLayout row9,
            LinearLayout row10,
            LinearLayout row11,
            RelativeLayout panel,
            SwitchCompat switchView,
            ToolbarSectionBinding toolbar,
            TypefacedTextView value1,
            TypefacedTextView value2,
            TypefacedTextView value3,
            TypefacedTextView value4,
            TypefacedTextView value5,
            TypefacedTextView value6,
            TypefacedTextView value7,
            TypefacedTextView value8,
            TypefacedTextView value9) {
        // Assignments only; no validation happens here, because bind has already checked every
        // view argument for null.
        this.root = root;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.row8 = row8;
        this.row9 = row9;
        this.row10 = row10;
        this.row11 = row11;
        this.panel = panel;
        this.switchView = switchView;
        this.toolbar = toolbar;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.value7 = value7;
        this.value8 = value8;
        this.value9 = value9;
    }

    /**
     * Walks the required IDs in a fixed sequence, each lookup nested inside the success of the
     * previous one, so the first missing ID in that sequence ends the walk. Example: if row5 is
     * absent, row1 to row4 are found and control drops out of the nest with i equal to R.id.row5.
     * The exception message then ends in id/row5, even if later views are also missing.
     */
    public static DetailsScreenBinding bind(View rootView) {
        // Holds the ID of the lookup in progress. It is reassigned before each lookup and read
        // after the nest, so the error names exactly the view that was not found.
        int i;
        i = R.id.app_bar;
        // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
        // nothing matches. Casting null succeeds, so absence is caught by the null check below. A
        // view of the wrong type at this ID instead throws ClassCastException on this line.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, i);
        if (appBar != null) {
            i = R.id.btn_action;
            AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
            if (actionButton != null) {
                i = R.id.icon_view;
                AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                if (iconView != null) {
                    i = R.id.badge_view;
                    AppCompatImageView badgeView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                    if (badgeView != null) {
                        i = R.id.row1;
                        LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                        if (row1 != null) {
                            i = R.id.row2;
                            LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (row2 != null) {
                                i = R.id.row3;
                                LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (row3 != null) {
                                    i = R.id.row4;
                                    LinearLayout row4 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (row4 != null) {
                                        i = R.id.row5;
                                        LinearLayout row5 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (row5 != null) {
                                            i = R.id.row6;
                                            LinearLayout row6 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                            if (row6 != null) {
                                                i = R.id.row7;
                                                LinearLayout row7 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                if (row7 != null) {
                                                    i = R.id.row8;
                                                    LinearLayout row8 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                    if (row8 != null) {
                                                        i = R.id.row9;
                                                        LinearLayout row9 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                        if (row9 != null) {
                                                            i = R.id.row10;
                                                            LinearLayout row10 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                            if (row10 != null) {
                                                                i = R.id.row11;
                                                                LinearLayout row11 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                if (row11 != null) {
                                                                    i = R.id.panel;
                                                                    RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                    if (panel != null) {
                                                                        i = R.id.switch_view;
                                                                        SwitchCompat switchView = (SwitchCompat) ViewBindings.findChildViewById(rootView, i);
                                                                        if (switchView != null) {
                                                                            i = R.id.toolbar_layout;
                                                                            // The included toolbar section is fetched as a plain
                                                                            // View, since only its presence is checked here; its
                                                                            // typed members come from ToolbarSectionBinding.bind
                                                                            // on the next step.
                                                                            View toolbar = ViewBindings.findChildViewById(rootView, i);
                                                                            if (toolbar != null) {
                                                                                // The toolbar is bound before value1 to value9 are
                                                                                // looked up, so anything thrown from this call
                                                                                // surfaces ahead of a missing value view.
                                                                                ToolbarSectionBinding toolbarBinding = ToolbarSectionBinding.bind(toolbar);
                                                                                i = R.id.value1;
                                                                                TypefacedTextView value1 = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (value1 != null) {
                                                                                    i = R.id.value2;
                                                                                    TypefacedTextView value2 = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (value2 != null) {
                                                                                        i = R.id.value3;
                                                                                        TypefacedTextView value3 = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (value3 != null) {
                                                                                            i = R.id.value4;
                                                                                            TypefacedTextView value4 = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (value4 != null) {
                                                                                                i = R.id.value5;
                                                                                                TypefacedTextView value5 = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                if (value5 != null) {
                                                                                                    i = R.id.value6;
                                                                                                    TypefacedTextView value6 = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (value6 != null) {
                                                                                                        i = R.id.value7;
                                                                                                        TypefacedTextView value7 = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (value7 != null) {
                                                                                                            i = R.id.value8;
                                                                                                            TypefacedTextView value8 = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (value8 != null) {
                                                                                                                i = R.id.value9;
                                                                                                                TypefacedTextView value9 = (TypefacedTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (value9 != null) {
                                                                                                                    // Reached only when all lookups succeeded. The root
                                                                                                                    // cast happens here, after the child lookups, so a
                                                                                                                    // wrong root type is reported only once every child
                                                                                                                    // has been found.
                                                                                                                    return new DetailsScreenBinding(
                                                                                                                            (LinearLayout) rootView,
                                                                                                                            appBar,
                                                                                                                            actionButton,
                                                                                                                            iconView,
                                                                                                                            badgeView,
                                                                                                                            row1,
                                                                                                                            row2,
                                                                                                                            row3,
                                                                                                                            row4,
                                                                                                                            row5,
                                                                                                                            row6,
                                                                                                                            row7,
                                                                                                                            row8,
                                                                                                                            row9,
                                                                                                                            row10,
                                                                                                                            row11,
                                                                                                                            panel,
                                                                                                                            switchView,
                                                                                                                            toolbarBinding,
                                                                                                                            value1,
                                                                                                                            value2,
                                                                                                                            value3,
                                                                                                                            value4,
                                                                                                                            value5,
                                                                                                                            value6,
                                                                                                                            value7,
                                                                                                                            value8,
                                                                                                                            value9);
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
                }
            }
        }
        // Runs only when a lookup returned null. getResourceName turns the ID still in i into its
        // package:type/entry form, e.g. <package>:id/value3, and the NullPointerException carries
        // that name so the log identifies the absent view.
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    /**
     * Inflates and binds in one call. parent may be null only when attachToParent is false; with
     * attachToParent true and a null parent, parent.addView throws NullPointerException.
     */
    public static DetailsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater use parent to build layout
        // parameters for the new root without adding it. The call therefore returns the layout's
        // own root, which bind needs for its LinearLayout cast; with attachToRoot true it would
        // return parent instead.
        View view = inflater.inflate(R.layout.screen_details, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the attached view and the binding's root the
            // same object.
            parent.addView(view);
        }
        // bind throws when a required view is missing; if attachToParent was true, the view has
        // already been added to parent by then.
        return bind(view);
    }

    /**
     * Returns the same LinearLayout that bind received, for use as a content view or for adding to
     * a container.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
