/*
 * Binds a settings-style LinearLayout that holds a button, two images, four inner layouts, a
 * toggle row with a switch, four text labels and a nested ToolbarSectionBinding. bind runs
 * fourteen lookups in a fixed order and throws at the first missing child. Once all are found, it
 * casts the root and passes everything to the private constructor. inflate creates the layout and
 * binds it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.braravio.smartweather.presentation.common.view.TypefacedTextView;

import androidx.viewbinding.ViewBindings;

public final class SettingsBinding2 {
    /**
     * Top view, cast to LinearLayout in bind and exposed only through getRoot.
     */
    private final LinearLayout root;

    public final AppCompatButton button;
    public final AppCompatImageView imageA;
    public final AppCompatImageView imageB;
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;
    public final LinearLayout layoutC;
    public final LinearLayout layoutD;
    /**
     * The row and the switch are looked up separately by ID; bind does not check that the switch
     * sits inside the row.
     */
    public final RelativeLayout toggleRow;
    public final SwitchCompat toggleSwitch;
    /**
     * A nested binding built by ToolbarSectionBinding.bind from one included child; the same ID is
     * used by DetailScreenBinding and WebContentBinding.
     */
    public final ToolbarSectionBinding mapPanel;
    public final TypefacedTextView labelA;
    public final TypefacedTextView labelB;
    public final TypefacedTextView labelC;
    public final TypefacedTextView labelD;

    /**
     * Private, so every instance comes from bind with all fifteen arguments resolved.
     */
    private SettingsBinding2(
            LinearLayout root,
            AppCompatButton button,
            AppCompatImageView imageA,
            AppCompatImageView imageB,
            LinearLayout layoutA,
            LinearLayout layoutB,
            LinearLayout layoutC,
            LinearLayout layoutD,
            RelativeLayout toggleRow,
            SwitchCompat toggleSwitch,
            ToolbarSectionBinding mapPanel,
            TypefacedTextView labelA,
            TypefacedTextView labelB,
            TypefacedTextView labelC,
            TypefacedTextView labelD
    ) {
        this.root = root;
        this.button = button;
        this.imageA = imageA;
        this.imageB = imageB;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
        this.toggleRow = toggleRow;
        this.toggleSwitch = toggleSwitch;
        this.mapPanel = mapPanel;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
    }

    /**
     * Throws NullPointerException naming the first missing child, or ClassCastException if the
     * root or a child has an unexpected type.
     */
    public static SettingsBinding2 bind(View view) {
        // missingId is reassigned just before each lookup, so a null result leaves that lookup's
        // ID for the error. The IDs rise in lookup order, so the lowest absent ID is reported.
        int missingId = 2131361973;
        AppCompatButton R2_button = (AppCompatButton) ViewBindings.findChildViewById(view, 2131361973);
        if (R2_button != null) {
            missingId = 2131362199;
            AppCompatImageView R2_imageA = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362199);
            if (R2_imageA != null) {
                missingId = 2131362204;
                AppCompatImageView R2_imageB = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362204);
                if (R2_imageB != null) {
                    missingId = 2131362238;
                    LinearLayout R2_layoutA = (LinearLayout) ViewBindings.findChildViewById(view, 2131362238);
                    if (R2_layoutA != null) {
                        missingId = 2131362262;
                        LinearLayout R2_layoutB = (LinearLayout) ViewBindings.findChildViewById(view, 2131362262);
                        if (R2_layoutB != null) {
                            missingId = 2131362270;
                            LinearLayout R2_layoutC = (LinearLayout) ViewBindings.findChildViewById(view, 2131362270);
                            if (R2_layoutC != null) {
                                missingId = 2131362271;
                                // layoutD's ID directly follows layoutC's, but each is still
                                // checked on its own, so either one can be the view named in an
                                // error.
                                LinearLayout R2_layoutD = (LinearLayout) ViewBindings.findChildViewById(view,
                                        2131362271);
                                if (R2_layoutD != null) {
                                    missingId = 2131362468;
                                    RelativeLayout R2_toggleRow = (RelativeLayout) ViewBindings.findChildViewById(view,
                                            2131362468);
                                    if (R2_toggleRow != null) {
                                        missingId = 2131362592;
                                        SwitchCompat R2_toggleSwitch = (SwitchCompat) ViewBindings
                                                .findChildViewById(view, 2131362592);
                                        if (R2_toggleSwitch != null) {
                                            missingId = 2131362648;
                                            // Kept as a plain View because it goes to
                                            // ToolbarSectionBinding.bind rather than being cast
                                            // here.
                                            View R2_mapPanel = ViewBindings.findChildViewById(view, 2131362648);
                                            if (R2_mapPanel != null) {
                                                // The nested bind is the tenth step, so it runs only
                                                // after the first nine children are found, and
                                                // before any of the four labels is checked.
                                                ToolbarSectionBinding binding_mapPanel = ToolbarSectionBinding.bind(R2_mapPanel);
                                                missingId = 2131362668;
                                                TypefacedTextView R2_labelA = (TypefacedTextView) ViewBindings
                                                        .findChildViewById(view, 2131362668);
                                                if (R2_labelA != null) {
                                                    missingId = 2131362695;
                                                    TypefacedTextView R2_labelB = (TypefacedTextView) ViewBindings
                                                            .findChildViewById(view, 2131362695);
                                                    if (R2_labelB != null) {
                                                        missingId = 2131362707;
                                                        TypefacedTextView R2_labelC = (TypefacedTextView) ViewBindings
                                                                .findChildViewById(view, 2131362707);
                                                        if (R2_labelC != null) {
                                                            missingId = 2131362721;
                                                            TypefacedTextView R2_labelD = (TypefacedTextView) ViewBindings
                                                                    .findChildViewById(view, 2131362721);
                                                            if (R2_labelD != null) {
                                                                // Reached only when all fourteen lookups succeed;
                                                                // the root is cast only at this point.
                                                                return new SettingsBinding2(
                                                                        (LinearLayout) view,
                                                                        R2_button,
                                                                        R2_imageA,
                                                                        R2_imageB,
                                                                        R2_layoutA,
                                                                        R2_layoutB,
                                                                        R2_layoutC,
                                                                        R2_layoutD,
                                                                        R2_toggleRow,
                                                                        R2_toggleSwitch,
                                                                        binding_mapPanel,
                                                                        R2_labelA,
                                                                        R2_labelB,
                                                                        R2_labelC,
                                                                        R2_labelD);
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
        // Example: if everything through toggleSwitch and mapPanel is found but labelA is not,
        // missingId holds the ID assigned just before labelA's lookup, and its resource name goes
        // into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent must be non-null when attachToParent is true; inflating without attaching lets parent
     * supply layout params while this method decides whether to add the view.
     */
    public static SettingsBinding2 inflate(final android.view.LayoutInflater inflater,
            final android.view.ViewGroup parent, final boolean attachToParent) {
        final android.view.View root = inflater.inflate(2131558494, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the LinearLayout given to bind.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
