/*
 * Robolectric tests of the edit location fragment. Before each test, openThePage seeds the server
 * with one location, stores the same location locally, and adds the fragment to a bare
 * AppCompatActivity kept in the activity field. enterName drives the rename dialog, and each test
 * then taps the action button. A valid name must reach both the local record and the server. An
 * empty name must raise the no-name error. After the server copy is deleted, the save must end in
 * the network-error dialog.
 */
package com.braravio.smartweather.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.braravio.smartweather.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.network.PushTokenManager;
import app.network.RestHost;
import app.network.StubServer;
import app.station.manager.StationManager;
import model.StationInfo;

/** A station's page: a new name is saved on the server (a failed save stays, with an error); an empty name shows the code's error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditLocationFragmentTest {

    private static final int LOCATION_ID = 63;
    /**
     * Set afresh by openThePage before each test; enterName and the tests read it.
     */
    private AppCompatActivity activity;

    @Before
    public void openThePage() throws Exception {
        StubServer.ensureRunning();
        StubServer.seed("{\"locations\": [{\"location_id\": " + LOCATION_ID + ", \"name\": \"Porch\","
                + " \"latitude\": 40.1, \"longitude\": -105.2, \"devices\": []}]}");
        PushTokenManager.getInstance().setToken("test-token");
        // The local record matches the seeded one in name, ID and coordinates, so the page starts
        // from the same data on both sides.
        StationManager.getInstance(RuntimeEnvironment.getApplication()).saveLocation(
                new StationInfo("Porch", "", LOCATION_ID, 0, 0, 40.1, -105.2, null, null, 1600.0, 0));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EditLocationFragment.newInstance(LOCATION_ID)).commitNow();
    }

    /**
     * Opens the dialog from the name row, types the name and confirms it. The looper is idled
     * after the tap and after the confirm, so the queued work from each step has run.
     * assertNotNull fails at once if the row did not open the dialog.
     */
    private void enterName(String name) {
        activity.findViewById(R.id.row7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditTextDialog");
        assertNotNull(dialog);
        android.app.AlertDialog alert = (android.app.AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.dialog_edit_text_field)).setText(name);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewNameIsSavedOnTheServer() throws Exception {
        enterName("Back porch");
        activity.findViewById(R.id.btn_action).performClick();

        // The loop waits on the local name only; the server is read once, after it ends.
        StationManager stations = StationManager.getInstance(activity);
        long deadline = System.currentTimeMillis() + 10000;
        while (!"Back porch".equals(stations.getLocation(LOCATION_ID).getName())
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Back porch", stations.getLocation(LOCATION_ID).getName());
        assertEquals("Back porch", serverLocation().getString("name"));
    }

    @Test
    public void anEmptyNameShowsTheNameError() {
        enterName("");
        activity.findViewById(R.id.btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No polling is needed here: one idle of the main looper is enough for the error dialog to
        // appear as the latest dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView title = shown.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.err_no_loc_name), title.getText().toString());
    }

    @Test
    public void aFailedSaveStaysWithAnError() throws Exception {
        // The location is deleted on the server first, and 200 is expected, so the save below
        // targets a location the server no longer has.
        HttpURLConnection gone = (HttpURLConnection) new URL(RestHost.BASE_URL + "locations/" + LOCATION_ID + "?token=test-token").openConnection();
        gone.setRequestMethod("DELETE");
        assertEquals(200, gone.getResponseCode());
        enterName("Back porch");
        activity.findViewById(R.id.btn_action).performClick();

        long deadline = System.currentTimeMillis() + 10000;
        // Waits while the newest dialog is still the progress dialog; the first other dialog to
        // appear is taken as the result.
        while (ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.connect_error_check_network), title.getText().toString());
    }

    private static JSONObject serverLocation() throws Exception {
        URL url = new URL(RestHost.BASE_URL + "locations/" + LOCATION_ID + "?token=test-token");
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return new JSONObject(scanner.useDelimiter("\\A").next()).getJSONObject("location");
        }
    }
}
