package app.presentation.common;

/**
 * Told when the user has picked another entry of a colour-badged list (a location).
 */
public interface ColorPickerCallback {
    void onSelectionChanged();
}
