package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of the brightness row of the history list.
 * The same grid as ItemDayBinding.
 */
public final class ItemSummaryBinding extends ItemDayBinding {
    private ItemSummaryBinding(@NonNull ItemDayBinding grid) {
        super(grid);
    }

    @NonNull
    public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ItemSummaryBinding(ItemDayBinding.inflate(inflater, parent, attachToParent));
    }
}
