/*
 * Runs the public-data page end to end against the local stub server. It seeds a location, saves a
 * matching station, opens the page in a bare AppCompat activity, types a name into the edit dialog
 * and confirms it. The main looper is idled after each UI step so posted work runs. The result is
 * checked by polling the server's share record rather than the page, because the upload finishes
 * asynchronously.
 */
package com.braravio.smartweather.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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

/** Public data: the public name entered is shared on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PublicDataFragmentTest {

    /**
     * The same id goes into the server seed, the saved StationInfo, the fragment argument and the
     * share query; if they differ, the record read back belongs to another location.
     */
    private static final int LOCATION_ID = 66;

    @Test
    public void thePublicNameIsShared() throws Exception {
        StubServer.ensureRunning();
        StubServer.seed("{\"locations\": [{\"location_id\": " + LOCATION_ID + ", \"name\": \"Barn\", \"devices\": []}]}");
        // This token must match the token=test-token parameter that serverShare sends, because the
        // server keys the share record under it.
        PushTokenManager.getInstance().setToken("test-token");
        StationManager.getInstance(RuntimeEnvironment.getApplication()).saveLocation(
                new StationInfo("Barn", "", LOCATION_ID, 1, 0, 40.1, -105.2, null, null, 1600.0, 0));

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() inflates any views, because AppCompat widgets need an
        // AppCompat theme when they are created.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PublicDataFragment.newInstance(LOCATION_ID)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.public_data_name_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last DialogFragment in the manager's list; if the row click opened none,
        // dialog stays null and the cast two lines down throws.
        DialogFragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        }
        android.app.AlertDialog alert = (android.app.AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.dialog_edit_text_field)).setText("Barn weather");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String name = "";
        // Polls for up to 10 s. Each pass runs pending main-thread work, sleeps 50 ms and re-reads
        // the server, and the loop stops as soon as the name matches.
        long deadline = System.currentTimeMillis() + 10000;
        while (!"Barn weather".equals(name) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            name = serverShare().optString("public_name");
        }
        assertEquals("Barn weather", name);
    }

    private static JSONObject serverShare() throws Exception {
        URL url = new URL(RestHost.BASE_URL + "location_share?token=test-token&location_id=" + LOCATION_ID);
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
