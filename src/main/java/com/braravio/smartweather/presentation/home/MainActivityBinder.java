/*
 * Assigns MainActivity's settingsRepository field from outside; the parameter is named
 * locationProvider.
 */
package com.braravio.smartweather.presentation.home;

import id.SettingsRepository;

public final class MainActivityBinder
{
    public static void setLocationProvider(MainActivity instance,
            SettingsRepository locationProvider)
    {
        instance.settingsRepository = locationProvider;
    }
}
