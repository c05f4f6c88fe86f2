/*
 * Checks that UnitFormatter converts base values into the units held in UnitPreferences, first
 * with the defaults and then after new units are saved, using the same formatter instance.
 */
package app.weather;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import id.UnitPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnitFormatterTest {

    /** Values in base units come out in the saved units, read again after a change is saved. */
    @Test
    public void convertsToTheSavedUnits() {
        Context context = RuntimeEnvironment.getApplication();
        UnitFormatter formatter = new UnitFormatter(context);

        // With nothing saved, 1013.25 mb comes out as 29.92 inHg and 20 °C as 68 °F, so the
        // defaults are inches of mercury and Fahrenheit.
        assertEquals(29.92, formatter.convertPressure(1013.25), 0.005);
        assertEquals(68f, formatter.toPreferredTemperature(20f), 0.001f);

        UnitPreferences settings = new UnitPreferences(context);
        settings.setPressureUnit("mmhg");
        settings.setTemperatureUnit("c");
        settings.save();

        // The formatter was built before the save, so 760 mmHg here shows that it picks up the
        // saved change rather than keeping the units it first read.
        assertEquals(760.0, formatter.convertPressure(1013.25), 0.01);
        assertEquals(20f, formatter.toPreferredTemperature(20f), 0.001f);
    }
}
