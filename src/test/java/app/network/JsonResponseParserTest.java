/*
 * Tests that JsonResponseParser.toAirObservationArray writes a SensorDevice as an 8-element
 * positional JSON array.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.device.SensorDevice;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonResponseParserTest {

    /** An air observation goes out as a positional array; the -9999 marker goes out as null. */
    @Test
    public void airObservationArraySendsMissingValuesAsNull() {
        SensorDevice air = new SensorDevice("AR-00000005", 1700000000, 12.5f, -9999, 3.25f, 60, 4);

        JsonArray array = JsonResponseParser.toAirObservationArray(air);

        // Traced from the constructor, the values land out of argument order: the timestamp
        // 1700000000 at index 0, 3.25 at 1, 12.5 at 2, and the -9999 argument at 3 as null. Index
        // 6 is also null and index 7 holds 1.
        assertEquals(8, array.size());
        assertEquals(1700000000, array.get(0).getAsInt());
        assertEquals(3.25f, array.get(1).getAsFloat(), 0f);
        assertEquals(12.5f, array.get(2).getAsFloat(), 0f);
        assertTrue(array.get(3).isJsonNull());
        assertTrue(array.get(6).isJsonNull());
        assertEquals(1, array.get(7).getAsInt());
    }
}
