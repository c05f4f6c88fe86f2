package app.weather;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeZoneUtilsTest {

    /** A location's saved zone wins; a location without one gets the device zone saved before. */
    @Test
    public void savedZonePerLocationWithDeviceZoneAsFallback() {
        Context context = RuntimeEnvironment.getApplication();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        TimeZoneUtils.savePreferences(context);
        TimeZoneUtils.saveTimeZone(context, 5, "America/Denver");
        TimeZoneUtils.saveTimeZone(context, 6, " ");
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        assertEquals("America/Denver", TimeZoneUtils.getTimeZone(context, 5).getID());
        assertEquals("Europe/Berlin", TimeZoneUtils.getTimeZone(context, 6).getID());
    }
}
