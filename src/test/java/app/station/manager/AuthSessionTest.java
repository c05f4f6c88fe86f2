/*
 * Runs AuthSession against the stub server. Before each test the server is seeded with one
 * location that has a device and a location item, and a push token is set. One test reads the
 * stations and checks the location, device and item fields. The other asks for the status of a
 * station id the server does not hold and expects a Volley error. Answer carries each callback
 * result back to the test thread.
 */
package app.station.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.network.PushTokenManager;
import app.network.StubServer;
import callback.ResultCallback;
import model.StationPayload;

/** AuthSession against the stand-in server: the stations it holds, and an unknown station. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthSessionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void seedServer() throws Exception {
        StubServer.ensureRunning();
        // The seed gives location 77, named Garden, one device 701 with serial ST-00000701 and one
        // wind item with sort 2; the assertions below check these values.
        StubServer.seed("{\"locations\": [{\"location_id\": 77, \"name\": \"Garden\","
                + " \"latitude\": 47.6, \"longitude\": -122.3, \"timezone\": \"America/Los_Angeles\","
                + " \"devices\": [{\"device_id\": 701, \"serial_number\": \"ST-00000701\"}],"
                + " \"location_items\": [{\"location_item_id\": 7001, \"item\": \"wind\","
                + " \"device_id\": 701, \"sort\": 2}]}]}");
        PushTokenManager.getInstance().setToken("test-token");
    }

    @Test
    public void fetchStationsReadsTheStationsTheServerHolds() {
        Answer<List<StationPayload>> answer = new Answer<>();
        AuthSession.getInstance().fetchStations(context, answer);
        answer.await();

        assertNull(answer.error.get());
        // The reply may hold other locations too, so the loop picks location 77 by id, and the
        // null check fails the test if it is missing.
        StationPayload garden = null;
        for (StationPayload payload : answer.result.get()) {
            if (payload.getStation().getLocationId() == 77) garden = payload;
        }
        assertNotNull(garden);
        assertEquals("Garden", garden.getStation().getName());
        assertEquals("America/Los_Angeles", garden.getStation().getTimezone());
        assertEquals("ST-00000701", garden.getDevices().get(0).getSerialNumber());
        assertEquals("ST", garden.getDevices().get(0).getDeviceType());
        assertEquals("wind", garden.getLocationItems().get(0).getItem());
        assertEquals(2, garden.getLocationItems().get(0).getSort());
    }

    @Test
    public void statusOfAnUnknownStationIsAnError() {
        Answer<app.station.model.StationInfo> answer = new Answer<>();
        // 999999 is not among the seeded location ids.
        AuthSession.getInstance().getStationStatus(context, 999999, answer);
        answer.await();

        assertNull(answer.result.get());
        // The error must be a Volley VolleyError, and no result may have been delivered.
        assertTrue(answer.error.get() instanceof com.android.volley.VolleyError);
    }

    /** Collects the callback's answer; await() runs the main looper until it comes. */
    private static final class Answer<T> implements ResultCallback<T> {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        /**
         * done is volatile, and each callback writes its reference before setting it. So once the
         * polling loop sees done, the value written on the callback's thread is visible.
         */
        volatile boolean done;

        @Override
        public void onSuccess(T value) {
            result.set(value);
            done = true;
        }

        @Override
        public void onError(Exception e) {
            error.set(e);
            done = true;
        }

        void await() {
            long deadline = System.currentTimeMillis() + 10000;
            // The loop ends on an answer or after 10 s, idling the main looper each turn so
            // callbacks posted there can run.
            while (!done && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // On interrupt, the flag is restored and the method returns without the final
                    // assertion.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            assertTrue("no answer from the server", done);
        }
    }
}
