package com.braravio.smartweather.presentation.home;

/**
 * Injects the dependencies of a SwitchLocationsFragment.
 */
public interface SwitchLocationsFragment_GeneratedInjector {
    void injectSwitchLocationsFragment(SwitchLocationsFragment fragment);
}
