/*
 * Against the stub server, turns local mode on for location 55 through WeatherApi.setLocalMode,
 * then reads it back from fetchLocations. Both calls answer through callbacks, so each reply is
 * put into an AtomicReference that await() polls.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import model.StationPayload;

/** WeatherApi's local-mode switch, as the server stores it and the locations reply gives it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeatherApiTest {

    @Test
    public void localModeIsStoredAndComesBackWithTheLocations() throws Exception {
        StubServer.ensureRunning();
        // The seeded location carries no local-mode field, so a 1 in the later reply can only come
        // from the setLocalMode call.
        StubServer.seed("{\"locations\": [{\"location_id\": 55, \"name\": \"Barn\","
                + " \"latitude\": 44.0, \"longitude\": -93.0}]}");
        Context context = RuntimeEnvironment.getApplication();
        WeatherApi.setAppVersion(343);
        WeatherApi.setAppVersionName("v5.10.20");

        AtomicReference<String> switched = new AtomicReference<>();
        WeatherApi.setLocalMode(context, "test-token", true, 55, switched::set);
        await(switched);
        // The switch counts as accepted when the nested status code in its reply is 0.
        assertEquals(0, (int) new JsonResponseParser().parseJson(switched.get()).parseNestedStatusCode());

        AtomicReference<String> reply = new AtomicReference<>();
        WeatherApi.fetchLocations(context, "test-token", reply::set);
        await(reply);
        List<StationPayload> stations = new JsonResponseParser().parseJson(reply.get()).parseLocations();
        // The value stays at -1 if location 55 is missing from the reply, so the assertion fails
        // instead of passing on a default.
        int localMode = -1;
        for (StationPayload payload : stations) {
            if (payload.getStation().getLocationId() == 55) localMode = payload.getStation().getLocalMode();
        }
        assertEquals(1, localMode);
    }

    /**
     * Idles the main looper every 20 ms until the reference is set or 10 s pass, then fails with a
     * message if no reply arrived.
     */
    private static void await(AtomicReference<String> answer) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer from the server", answer.get() != null);
    }
}
