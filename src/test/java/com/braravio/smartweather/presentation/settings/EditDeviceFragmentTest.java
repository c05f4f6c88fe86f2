/*
 * Robolectric tests of the edit device fragment, each hosted in a bare AppCompatActivity. The
 * first seeds the server with one location holding the device and stores the device and its
 * metadata locally. It checks the height label, renames the device through the EditTextDialog and
 * the save button, and polls serverDeviceName until it returns the new name. The second stores a
 * device with a null environment and checks which item the environment chooser has checked. The
 * third saves a new station paired with a stored hub serial and expects the station to be stored
 * under the hub's location. Each poll idles the main looper, sleeps 50 ms and stops at a 10-second
 * deadline.
 */
package com.braravio.smartweather.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.braravio.smartweather.R;

import org.json.JSONArray;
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

/** A device's settings page: its height shows in feet, a new name is saved on the server, no environment preselects outdoor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditDeviceFragmentTest {

    private static final int LOCATION_ID = 64;
    private static final int DEVICE_ID = 641;
    /**
     * The seeded server device, the local record and the fragment argument all use this serial, so
     * a lookup by serial finds DEVICE_ID.
     */
    private static final String SERIAL = "ST-00000641";

    @Test
    public void aNewNameIsSavedOnTheServer() throws Exception {
        StubServer.ensureRunning();
        StubServer.seed("{\"locations\": [{\"location_id\": " + LOCATION_ID + ", \"name\": \"Field\","
                + " \"devices\": [{\"device_id\": " + DEVICE_ID + ", \"serial_number\": \"" + SERIAL + "\"}]}]}");
        PushTokenManager.getInstance().setToken("test-token");
        StationManager stations = StationManager.getInstance(RuntimeEnvironment.getApplication());
        stations.saveDevice(DEVICE_ID, SERIAL, "ST", LOCATION_ID);
        stations.saveDeviceMetadata(DEVICE_ID, 2.0, "outdoor", "Mast", "", "1", "100", false);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        // The height stored as 2.0 reads as 6.6 ft below: 2 / 0.3048 ≈ 6.56, rounded to one
        // decimal.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EditDeviceFragment.newInstance(false, SERIAL, null)).commitNow();
        // 2 m above ground, in the default unit (mi): feet.
        assertEquals("6.6 ft", ((android.widget.TextView) activity.findViewById(R.id.heightValue)).getText().toString());

        // Tapping the name row opens the dialog fragment tagged EditTextDialog; the looper is
        // idled so it has been shown before the lookup.
        activity.findViewById(R.id.editNameLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditTextDialog");
        android.app.AlertDialog alert = (android.app.AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.dialog_edit_text_field)).setText("Roof mast");
        // The name is confirmed in the dialog and then saved with the page's save button; the poll
        // below starts only after both clicks.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.saveDeviceButton).performClick();

        // Starting empty makes the loop read the server at least once.
        String name = "";
        long deadline = System.currentTimeMillis() + 10000;
        while (!"Roof mast".equals(name) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            name = serverDeviceName();
        }
        assertEquals("Roof mast", name);
    }

    @Test
    public void aDeviceWithoutEnvironmentOffersTheChoice() throws Exception {
        StationManager stations = StationManager.getInstance(RuntimeEnvironment.getApplication());
        stations.saveDevice(DEVICE_ID + 1, "ST-00000642", "ST", LOCATION_ID);
        // The third argument is null here, where the first test passes "outdoor" in the same
        // position.
        stations.saveDeviceMetadata(DEVICE_ID + 1, 2.0, null, "Mast", "", "1", "100", false);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EditDeviceFragment.newInstance(false, "ST-00000642", null)).commitNow();

        activity.findViewById(R.id.environmentRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getCheckedItemPosition returns -1 when nothing is checked, so this fails if the chooser
        // opens without a preselected item.
        assertEquals(1, ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void aNewStationIsSavedAtItsHubsLocation() throws Exception {
        StubServer.ensureRunning();
        StubServer.seed("{\"locations\": [{\"location_id\": " + LOCATION_ID + ", \"name\": \"Field\","
                + " \"devices\": [{\"device_id\": 640, \"serial_number\": \"HB-00000640\"}]}]}");
        PushTokenManager.getInstance().setToken("test-token");
        StationManager stations = StationManager.getInstance(RuntimeEnvironment.getApplication());
        // Only the hub is seeded and stored locally; the new station's serial exists nowhere until
        // the save.
        stations.saveDevice(640, "HB-00000640", "HB", LOCATION_ID);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EditDeviceFragment.newInstance(true, "ST-00000643", "HB-00000640")).commitNow();
        activity.findViewById(R.id.saveDeviceButton).performClick();

        long deadline = System.currentTimeMillis() + 10000;
        // getDeviceIdBySerial returns -1 while the serial is not stored, which the loop treats as
        // not saved yet.
        while (stations.getDeviceIdBySerial("ST-00000643") == -1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The stored station must carry LOCATION_ID, the location seeded for hub 640.
        assertEquals(LOCATION_ID, stations.getDevice(stations.getDeviceIdBySerial("ST-00000643")).getLocationId());
    }

    /**
     * Reads the seeded location from the server and returns DEVICE_ID's name. The name comes from
     * device_meta when that object is present, and from the device entry otherwise. When the
     * device is not listed it returns an empty string, which keeps the caller polling.
     */
    private static String serverDeviceName() throws Exception {
        URL url = new URL(RestHost.BASE_URL + "locations/" + LOCATION_ID + "?token=test-token");
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            JSONArray devices = new JSONObject(scanner.useDelimiter("\\A").next())
                    .getJSONObject("location").getJSONArray("devices");
            for (int i = 0; i < devices.length(); i++) {
                JSONObject device = devices.getJSONObject(i);
                if (device.optInt("device_id") == DEVICE_ID) {
                    JSONObject meta = device.optJSONObject("device_meta");
                    return meta == null ? device.optString("name") : meta.optString("name");
                }
            }
            return "";
        }
    }
}
