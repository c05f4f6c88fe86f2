package com.braravio.smartweather.presentation.home;

/**
 * Receives the SwitchLocationsFragment that raised the location switch.
 */
public interface SwitchLocationsCallback {
    void onLocationSwitched(SwitchLocationsFragment fragment);
}
