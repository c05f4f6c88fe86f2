/*
 * Checks WindSpeedConverter's static conversions from m/s: 10 m/s is about 22.37 mph and exactly
 * 36 km/h (10 × 3.6).
 */
package app.weather;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WindSpeedConverterTest {
    @Test
    public void convertsAndGradesWind() {
        assertEquals(22.37f, WindSpeedConverter.mpsToMph(10f), 0.01f);
        assertEquals(36f, WindSpeedConverter.mpsToKph(10f), 0.01f);
        // 0.3 m/s already rates Beaufort 1, while a negative speed gives 0 rather than being
        // rejected.
        assertEquals(1, WindSpeedConverter.beaufortFromMps(0.3f));
        assertEquals(0, WindSpeedConverter.beaufortFromMps(-1f));
    }
}
