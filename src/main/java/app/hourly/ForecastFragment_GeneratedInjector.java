package app.hourly;

import com.braravio.smartweather.presentation.forecast.ForecastFragment;

/**
 * Injects the dependencies of a ForecastFragment.
 */
public interface ForecastFragment_GeneratedInjector {
    public void injectForecastFragment(ForecastFragment fragment);
}
