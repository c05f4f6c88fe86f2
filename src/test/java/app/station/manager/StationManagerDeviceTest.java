/*
 * Checks that StationManager's singleton sends a Device2 to the seeded StubServer through
 * createDevice, and that what comes back is a device with a positive id. The result arrives
 * through a callback, so the test polls a shared AtomicReference while it drains the main looper,
 * and only then makes its assertions.
 */
package app.station.manager;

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

import java.util.concurrent.atomic.AtomicReference;

import app.network.StubServer;
import callback.ResultCallback;
import model.Device2;

/** StationManager registers a new device with the server, which gives it its id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StationManagerDeviceTest {

    @Test
    public void newDeviceGetsTheIdTheServerGives() throws Exception {
        StubServer.ensureRunning();
        StubServer.seed("{\"locations\": [{\"location_id\": 66, \"name\": \"Shed\"}]}");
        Context context = RuntimeEnvironment.getApplication();
        Device2 device = new Device2();
        device.setDeviceId(Device2.UNSET);
        device.setSerialNumber("AR-00000066");
        device.setLocationId(66);
        device.setName("Air");
        device.setEnvironment("outdoor");
        device.setWifiNetworkName("");

        // Holds whatever the callback delivers: the Device2 on success or the Exception on error.
        // One assertion can then report either.
        AtomicReference<Object> answer = new AtomicReference<>();
        StationManager.getInstance(context).createDevice("test-token", device,
                new ResultCallback<Device2>() {
                    @Override
                    public void onSuccess(Device2 result) {
                        answer.set(result);
                    }

                    @Override
                    public void onError(Exception e) {
                        answer.set(e);
                    }
                });
        // Waits at most 10000 ms. Each pass runs the tasks queued on the main looper, then sleeps
        // 20 ms so that other threads can progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The message is the answer's string form, so a timeout (null) or an Exception shows up in
        // the failure text.
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof Device2);
        // The id is read from the object passed in, which started as Device2.UNSET, so this passes
        // only if createDevice updates that same instance.
        assertTrue(device.getDeviceId() > 0);
        assertEquals(device, answer.get());
    }
}
