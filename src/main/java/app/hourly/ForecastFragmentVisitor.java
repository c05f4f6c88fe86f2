package app.hourly;

import com.braravio.smartweather.presentation.forecast.ForecastFragment;

/**
 * Callback for code that acts on a ForecastFragment instance.
 */
public interface ForecastFragmentVisitor {
    public void visit(ForecastFragment fragment);
}
