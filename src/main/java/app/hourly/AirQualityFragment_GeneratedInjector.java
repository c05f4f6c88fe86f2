package app.hourly;

import com.braravio.smartweather.presentation.forecast.AirQualityFragment;

/**
 * Injects the dependencies of an AirQualityFragment.
 */
public interface AirQualityFragment_GeneratedInjector {
    public void injectAirQualityFragment(AirQualityFragment fragment);
}
