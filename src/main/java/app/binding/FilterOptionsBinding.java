/*
 * Binds a ConstraintLayout screen made up of an app bar, a label, two image buttons, a list, a
 * card and a radio group with five radio buttons. bind looks up twelve children in a fixed order,
 * throws naming the first absent one, and otherwise casts the root and passes everything to the
 * private constructor. inflate creates the layout and runs bind on it, and getRoot returns the
 * root. There is no nested binding in this layout.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class FilterOptionsBinding {
    /**
     * Top view, typed as ConstraintLayout by the cast in bind and returned by getRoot.
     */
    private final ConstraintLayout root;

    /**
     * One of five radio buttons, each looked up by its own ID; bind checks only that each ID
     * resolves to a view, not that the button sits inside radioGroup.
     */
    public final AppCompatRadioButton optionRadioA;
    public final AppBarLayout appBar;
    public final AppCompatTextView label;
    public final AppCompatRadioButton optionRadioB;
    public final AppCompatImageButton prevButton;
    public final AppCompatImageButton nextButton;
    public final RecyclerView recyclerList;
    public final AppCompatRadioButton optionRadioC;
    public final CardView card;
    /**
     * Stored alongside the five radio buttons but found independently of them, so callers get both
     * the group and direct access to each option.
     */
    public final RadioGroup radioGroup;
    public final AppCompatRadioButton optionRadioD;
    public final AppCompatRadioButton optionRadioE;

    /**
     * Private, so only bind can create an instance, and only after all twelve lookups have
     * returned non-null.
     */
    private FilterOptionsBinding(
            ConstraintLayout root,
            AppCompatRadioButton optionRadioA,
            AppBarLayout appBar,
            AppCompatTextView label,
            AppCompatRadioButton optionRadioB,
            AppCompatImageButton prevButton,
            AppCompatImageButton nextButton,
            RecyclerView recyclerList,
            AppCompatRadioButton optionRadioC,
            CardView card,
            RadioGroup radioGroup,
            AppCompatRadioButton optionRadioD,
            AppCompatRadioButton optionRadioE
    ) {
        this.root = root;
        this.optionRadioA = optionRadioA;
        this.appBar = appBar;
        this.label = label;
        this.optionRadioB = optionRadioB;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.recyclerList = recyclerList;
        this.optionRadioC = optionRadioC;
        this.card = card;
        this.radioGroup = radioGroup;
        this.optionRadioD = optionRadioD;
        this.optionRadioE = optionRadioE;
    }

    /**
     * Throws NullPointerException naming the first missing child, or ClassCastException if a child
     * or the root has an unexpected type.
     */
    public static FilterOptionsBinding bind(View view) {
        // missingId is reassigned before every lookup, so the value left when a lookup returns
        // null is that lookup's ID. The IDs rise in lookup order, so the lowest absent ID is the
        // one reported.
        int missingId = 2131361937;
        AppCompatRadioButton R2_optionRadioA = (AppCompatRadioButton) ViewBindings.findChildViewById(view, 2131361937);
        if (R2_optionRadioA != null) {
            missingId = 2131361945;
            AppBarLayout R2_appBar = (AppBarLayout) ViewBindings.findChildViewById(view, 2131361945);
            if (R2_appBar != null) {
                missingId = 2131362032;
                AppCompatTextView R2_label = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362032);
                if (R2_label != null) {
                    missingId = 2131362033;
                    AppCompatRadioButton R2_optionRadioB = (AppCompatRadioButton) ViewBindings.findChildViewById(view,
                            2131362033);
                    if (R2_optionRadioB != null) {
                        missingId = 2131362149;
                        // prevButton and nextButton are both AppCompatImageButton, so swapping
                        // their IDs would compile and bind without error; only the ID tells them
                        // apart.
                        AppCompatImageButton R2_prevButton = (AppCompatImageButton) ViewBindings.findChildViewById(view,
                                2131362149);
                        if (R2_prevButton != null) {
                            missingId = 2131362150;
                            AppCompatImageButton R2_nextButton = (AppCompatImageButton) ViewBindings
                                    .findChildViewById(view, 2131362150);
                            if (R2_nextButton != null) {
                                missingId = 2131362151;
                                RecyclerView R2_recyclerList = (RecyclerView) ViewBindings.findChildViewById(view,
                                        2131362151);
                                if (R2_recyclerList != null) {
                                    missingId = 2131362336;
                                    AppCompatRadioButton R2_optionRadioC = (AppCompatRadioButton) ViewBindings
                                            .findChildViewById(view, 2131362336);
                                    if (R2_optionRadioC != null) {
                                        missingId = 2131362436;
                                        // The card is checked before radioGroup, so if both are
                                        // absent the error names the card.
                                        CardView R2_card = (CardView) ViewBindings.findChildViewById(view, 2131362436);
                                        if (R2_card != null) {
                                            missingId = 2131362437;
                                            RadioGroup R2_radioGroup = (RadioGroup) ViewBindings.findChildViewById(view,
                                                    2131362437);
                                            if (R2_radioGroup != null) {
                                                missingId = 2131362758;
                                                AppCompatRadioButton R2_optionRadioD = (AppCompatRadioButton) ViewBindings
                                                        .findChildViewById(view, 2131362758);
                                                if (R2_optionRadioD != null) {
                                                    missingId = 2131362781;
                                                    AppCompatRadioButton R2_optionRadioE = (AppCompatRadioButton) ViewBindings
                                                            .findChildViewById(view, 2131362781);
                                                    if (R2_optionRadioE != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // root cast happens here, after the children have
                                                        // been checked.
                                                        return new FilterOptionsBinding(
                                                                (ConstraintLayout) view,
                                                                R2_optionRadioA,
                                                                R2_appBar,
                                                                R2_label,
                                                                R2_optionRadioB,
                                                                R2_prevButton,
                                                                R2_nextButton,
                                                                R2_recyclerList,
                                                                R2_optionRadioC,
                                                                R2_card,
                                                                R2_radioGroup,
                                                                R2_optionRadioD,
                                                                R2_optionRadioE);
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
        // Example: if optionRadioA and appBar are found but label is not, missingId holds the ID
        // assigned just before the label lookup, and its resource name is put in the message. If
        // the ID has no resource name, getResourceName throws Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent may be null only with attachToParent false, because it is used to add the view.
     */
    public static FilterOptionsBinding inflate(final android.view.LayoutInflater inflater,
            final android.view.ViewGroup parent, final boolean attachToParent) {
        // Inflating with parent but without attaching lets parent supply layout params while this
        // method decides whether to add the view.
        final android.view.View root = inflater.inflate(2131558486, parent, false);
        // If false, the caller gets a detached root and adds getRoot() wherever needed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the ConstraintLayout given to bind.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
