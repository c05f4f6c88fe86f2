/*
 * Robolectric tests of the advanced device settings fragment, hosted in a bare AppCompatActivity
 * and run against the server StubServer starts. The first test stores a device and its metadata
 * locally and waits for the rain-check row to become visible. It then clicks the row, polls the
 * server's calibration for the device until rain_check reads 1, and checks the local device
 * record. The second test opens the fragment for an ID with no stored device and waits for the
 * latest dialog to close. Each wait idles the main looper and sleeps 50 ms, and stops at a
 * 10-second deadline, so a failure ends in the assertion rather than a hang.
 */
package com.braravio.smartweather.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.network.PushTokenManager;
import app.network.RestHost;
import app.network.StubServer;
import app.station.manager.StationManager;

/** A Tempest's advanced settings: turning rain check on posts it to the device's calibration and keeps it locally. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdvancedDeviceSettingsFragmentTest {

    /**
     * Used in the local saves, the fragment argument and the calibration URL; the second test adds
     * 2 to get an ID that is not stored.
     */
    private static final int DEVICE_ID = 671;

    @Test
    public void rainCheckIsPostedAndKept() throws Exception {
        StubServer.ensureRunning();
        // serverCalibration sends the same value as the token query parameter when it reads the
        // server.
        PushTokenManager.getInstance().setToken("test-token");
        StationManager stations = StationManager.getInstance(RuntimeEnvironment.getApplication());
        stations.saveDevice(DEVICE_ID, "ST-00000671", "ST", 67);
        stations.saveDeviceMetadata(DEVICE_ID, 2.0, "outdoor", "Mast", "", "1", "100", false);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() creates it, since an AppCompat activity
        // fails to create without an AppCompat theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdvancedDeviceSettingsFragment.newInstance(DEVICE_ID)).commitNow();
        View rainRow = activity.findViewById(R.id.rl_row3);
        // One deadline covers both waits, so becoming visible and the server round trip share the
        // 10-second budget.
        long deadline = System.currentTimeMillis() + 10000;
        while (rainRow.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        rainRow.performClick();
        int held = 0;
        while (held != 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // optInt yields 0 while the key is absent, so the loop keeps polling until the server
            // holds 1.
            held = serverCalibration().optInt("rain_check");
        }
        assertEquals(1, held);
        assertTrue(stations.getDevice(DEVICE_ID).isShowPrecipFinal());
    }

    @Test
    public void aDeviceNotStoredHereStillClosesTheLoadingDialog() throws Exception {
        StubServer.ensureRunning();
        PushTokenManager.getInstance().setToken("test-token");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdvancedDeviceSettingsFragment.newInstance(DEVICE_ID + 2)).commitNow();
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static JSONObject serverCalibration() throws Exception {
        URL url = new URL(RestHost.BASE_URL + "calibration/" + DEVICE_ID + "?token=test-token");
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\\A" delimiter makes next() return the whole response body as one token.
            return new JSONObject(scanner.useDelimiter("\\A").next()).getJSONObject("calibration");
        }
    }
}
