/*
 * Robolectric tests of the local-only switch on the advanced location settings fragment, hosted in
 * a bare AppCompatActivity. Each test seeds the server with one location, stores a matching
 * StationInfo locally and clicks the switch. It then polls the stored location until its local
 * mode reads 1 or 10 seconds pass. The first test then reads the location from the server once and
 * expects is_local_mode to be true. The second removes the fragment right after the click, so the
 * local update must not depend on the fragment still being attached.
 */
package com.braravio.smartweather.presentation.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.braravio.smartweather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.network.PushTokenManager;
import app.network.RestHost;
import app.network.StubServer;
import app.station.manager.StationManager;
import model.StationInfo;

/** Advanced location settings: the local-only switch sets the station's local mode on the server and here, also when the page is left first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdvancedLocationSettingsFragmentTest {

    /**
     * Shared by the seed, the local StationInfo, the fragment argument and the URL in
     * serverLocation.
     */
    private static final int LOCATION_ID = 68;

    @Test
    public void localOnlyIsSentAndKept() throws Exception {
        StubServer.ensureRunning();
        StubServer.seed("{\"locations\": [{\"location_id\": " + LOCATION_ID + ", \"name\": \"Shed\", \"devices\": []}]}");
        PushTokenManager.getInstance().setToken("test-token");
        StationManager stations = StationManager.getInstance(RuntimeEnvironment.getApplication());
        // The name and ID match the seeded server entry, so both sides describe the same location.
        stations.saveLocation(new StationInfo("Shed", "", LOCATION_ID, 0, 0, 40.1, -105.2, null, null, 1600.0, 0));

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdvancedLocationSettingsFragment.newInstance(LOCATION_ID, "HB-00000681")).commitNow();

        activity.findViewById(R.id.adv_loc_switch).performClick();
        long deadline = System.currentTimeMillis() + 10000;
        // Only the local record is polled; the server is read once, after the loop ends.
        while (stations.getLocation(LOCATION_ID).getLocalMode() != 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(serverLocation().getBoolean("is_local_mode"));
        assertTrue(stations.getLocation(LOCATION_ID).getLocalMode() == 1);
    }

    @Test
    public void leavingBeforeTheReplyStillKeepsLocalMode() throws Exception {
        StubServer.ensureRunning();
        // This test uses its own location 69 and hub serial instead of LOCATION_ID, so the poll
        // passes only on the local mode set by this test's click.
        StubServer.seed("{\"locations\": [{\"location_id\": 69, \"name\": \"Loft\", \"devices\": []}]}");
        PushTokenManager.getInstance().setToken("test-token");
        StationManager stations = StationManager.getInstance(RuntimeEnvironment.getApplication());
        stations.saveLocation(new StationInfo("Loft", "", 69, 0, 0, 40.1, -105.2, null, null, 1600.0, 0));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        AdvancedLocationSettingsFragment fragment = AdvancedLocationSettingsFragment.newInstance(69, "HB-00000691");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        activity.findViewById(R.id.adv_loc_switch).performClick();
        // commitNow removes the fragment at once, before the looper is idled, so any work queued
        // by the click runs after the fragment is gone.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        long deadline = System.currentTimeMillis() + 10000;
        while (stations.getLocation(69).getLocalMode() != 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(stations.getLocation(69).getLocalMode() == 1);
    }

    private static JSONObject serverLocation() throws Exception {
        URL url = new URL(RestHost.BASE_URL + "locations/" + LOCATION_ID + "?token=test-token");
        // The "\\A" delimiter makes next() return the whole body, which is parsed and narrowed to
        // its location object.
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return new JSONObject(scanner.useDelimiter("\\A").next()).getJSONObject("location");
        }
    }
}
