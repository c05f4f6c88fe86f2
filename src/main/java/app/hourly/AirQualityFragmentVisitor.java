package app.hourly;

import com.braravio.smartweather.presentation.forecast.AirQualityFragment;

/**
 * Callback for code that acts on an AirQualityFragment instance.
 */
public interface AirQualityFragmentVisitor {
    public void visit(AirQualityFragment af);
}
