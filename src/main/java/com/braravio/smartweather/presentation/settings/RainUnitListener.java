/*
 * Handles a pick in the rainfall unit dialog of SettingsFragment. It stores the chosen unit code
 * in the fragment's unit preferences and shows the matching lowercased short label in the rain
 * row. It then closes the dialog and runs the fragment's save-and-upload step.
 */
package com.braravio.smartweather.presentation.settings;

import android.content.DialogInterface;

import com.braravio.smartweather.R;

class RainUnitListener implements DialogInterface.OnClickListener {
    /**
     * These labels are read once at construction, and showRainUnitDialog builds a new listener
     * each time the dialog opens.
     */
    String inchLabel;
    String millimetreLabel;
    String centimetreLabel;
    final SettingsFragment settingsFragment;

    RainUnitListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
        this.inchLabel = settingsFragment.getString(R.string.units_rainfall_in).toLowerCase();
        this.millimetreLabel = settingsFragment.getString(R.string.units_rainfall_mm_short).toLowerCase();
        this.centimetreLabel = settingsFragment.getString(R.string.units_rainfall_cm_short).toLowerCase();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes follow the option order in showRainUnitDialog: 0 is inches, 1 millimetres and 2
        // centimetres. Any other index changes nothing but still dismisses and syncs.
        switch (which) {
            case 0:
                this.settingsFragment.weatherSettings.setRainUnit("in");
                SettingsFragment.getBinding(this.settingsFragment).rainValue.setText(this.inchLabel);
                break;
            case 1:
                this.settingsFragment.weatherSettings.setRainUnit("mm");
                SettingsFragment.getBinding(this.settingsFragment)
                        .rainValue.setText(this.millimetreLabel);
                break;
            case 2:
                this.settingsFragment.weatherSettings.setRainUnit("cm");
                SettingsFragment.getBinding(this.settingsFragment)
                        .rainValue.setText(this.centimetreLabel);
                break;
        }

        // The dialog closes on the first tap, so the single-choice list works as a one-tap menu.
        dialog.dismiss();
        SettingsFragment.resyncSettings(this.settingsFragment);
    }
}
