package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of the solar radiation row of the history list.
 * The same grid as ItemDayBinding.
 */
public final class ItemRangeBinding extends ItemDayBinding {
    private ItemRangeBinding(@NonNull ItemDayBinding grid) {
        super(grid);
    }

    @NonNull
    public static ItemRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ItemRangeBinding(ItemDayBinding.inflate(inflater, parent, attachToParent));
    }
}
