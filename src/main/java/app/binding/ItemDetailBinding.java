package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of the pressure row of the history list.
 * The same grid as ItemDayBinding.
 */
public final class ItemDetailBinding extends ItemDayBinding {
    private ItemDetailBinding(@NonNull ItemDayBinding grid) {
        super(grid);
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ItemDetailBinding(ItemDayBinding.inflate(inflater, parent, attachToParent));
    }
}
