/*
 * Binds the history_item_grid layout to six text slots, text1, text2, text4, text5, text7 and
 * text9, and checks each id in that order, throwing on the first one absent. The pressure, solar
 * radiation and brightness bindings do no lookups of their own: their inflate calls this class's
 * inflate and wraps the result through the protected copy constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.braravio.smartweather.R;

/**
 * Binding of the temperature row of the history list. The pressure, solar radiation and brightness rows
 * (ItemDetailBinding, ItemRangeBinding, ItemSummaryBinding) show the same grid.
 */
public class ItemDayBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text7;

    @NonNull
    public final TextView text9;

    private ItemDayBinding(@NonNull View rootView, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text7, @NonNull TextView text9) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
        this.text4 = text4;
        this.text5 = text5;
        this.text7 = text7;
        this.text9 = text9;
    }

    /**
     * Copies the six view references from a binding that bind already checked. A subclass
     * therefore never repeats the lookups and shares the same root and views as the grid it wraps.
     */
    protected ItemDayBinding(@NonNull ItemDayBinding grid) {
        this(grid.rootView, grid.text1, grid.text2, grid.text4, grid.text5, grid.text7, grid.text9);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The trace, year and text bindings inflate this same layout too; each looks up its own
        // subset of the hist_text ids in it.
        View root = inflater.inflate(R.layout.history_item_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDayBinding bind(@NonNull View rootView) {
        // Checks run top to bottom, so if both hist_text2 and hist_text9 are absent, the message
        // names hist_text2.
        TextView text1 = ViewBindings.findChildViewById(rootView, R.id.hist_text1);
        if (text1 == null) {
            throw missing(rootView, R.id.hist_text1);
        }
        TextView text2 = ViewBindings.findChildViewById(rootView, R.id.hist_text2);
        if (text2 == null) {
            throw missing(rootView, R.id.hist_text2);
        }
        TextView text4 = ViewBindings.findChildViewById(rootView, R.id.hist_text4);
        if (text4 == null) {
            throw missing(rootView, R.id.hist_text4);
        }
        TextView text5 = ViewBindings.findChildViewById(rootView, R.id.hist_text5);
        if (text5 == null) {
            throw missing(rootView, R.id.hist_text5);
        }
        TextView text7 = ViewBindings.findChildViewById(rootView, R.id.hist_text7);
        if (text7 == null) {
            throw missing(rootView, R.id.hist_text7);
        }
        TextView text9 = ViewBindings.findChildViewById(rootView, R.id.hist_text9);
        if (text9 == null) {
            throw missing(rootView, R.id.hist_text9);
        }
        return new ItemDayBinding(rootView, text1, text2, text4, text5, text7, text9);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw and the compiler
     * sees that branch end. The message carries the resource name of the id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
