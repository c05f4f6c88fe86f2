/*
 * Assigns HomeFragment's package-private forecastPresenter field from outside, for injection code
 * in this package.
 */
package com.braravio.smartweather.presentation.home;

import app.weather.ForecastRepository;

public final class HomeFragmentFieldSetter
{
    public static void setForecastPresenter(HomeFragment instance,
            ForecastRepository forecastPresenter)
    {
        instance.forecastPresenter = forecastPresenter;
    }
}
