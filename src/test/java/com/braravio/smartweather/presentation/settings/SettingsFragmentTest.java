/*
 * Tests the settings tab inside MainActivity, backed by the stub server. A @Before step seeds a
 * Fahrenheit user setting, sets a push token and swaps SettingsFragment into the content frame.
 * Each test then taps a row and checks three things: the stored preference, the label the page
 * shows and, for units, the value the server holds. Network results are polled with a deadline
 * because they arrive asynchronously. The theme test also resolves the manifest theme under a
 * night configuration to show that Dark really draws dark.
 */
package com.braravio.smartweather.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.home.MainActivity;
import com.braravio.smartweather.presentation.settings.debug.DebugActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.network.PushTokenManager;
import app.network.RestHost;
import app.network.StubServer;
import id.UnitPreferences;

/**
 * The settings tab: a unit choice is stored and sent to the server, a toggle flips, the theme cycles,
 * and ten quick taps on the version open the debug menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private MainActivity activity;

    @Before
    public void openSettings() throws Exception {
        StubServer.ensureRunning();
        // The server starts at "f", so reading "c" later can only come from this page's upload.
        StubServer.seed("{\"user_settings\": {\"units_temp\": \"f\"}}");
        PushTokenManager.getInstance().setToken("test-token");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its rows can be found right after this
        // call.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new SettingsFragment(), "settings").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView's current text by id; it throws ClassCastException if the id names another
     * view type.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void celsiusIsStoredAndSentToTheServer() throws Exception {
        activity.findViewById(R.id.temperature_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks list position 1 with id 1, the second choice. The asserts below show it is the
        // one that stores "c".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("c", new UnitPreferences(activity).getTemperatureUnit());
        assertEquals("°" + activity.getString(R.string.units_temperature_celsius_short), text(R.id.temperature_value));
        // The stored distance unit is the default "mi": the distance row reads its label.
        assertEquals(activity.getString(R.string.units_system_imperial), text(R.id.distance_value));
        // Polls the server for up to 10 s, idling the looper and sleeping 50 ms per pass, until
        // the uploaded unit reads "c".
        String held = "";
        long deadline = System.currentTimeMillis() + 10000;
        while (!"c".equals(held) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            held = serverSettings().optString("units_temp");
        }
        assertEquals("c", held);
    }

    @Test
    public void notificationsToggleFlipsTheStoredFlag() {
        // The starting flag is read rather than assumed, so the test holds whichever default the
        // preferences have.
        boolean before = new UnitPreferences(activity).isNotificationsEnabled();
        activity.findViewById(R.id.notifications_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(!before, new UnitPreferences(activity).isNotificationsEnabled());
        // If the flag was on before the tap it is now off, so the label must read the "off"
        // string, and the reverse.
        assertEquals(activity.getString(before ? R.string.settings_generic_off : R.string.settings_generic_on),
                text(R.id.notifications_value));
    }

    @Test
    public void themeCyclesLightDarkSystemAndIsStored() throws Exception {
        // Starting from NO fixes the cycle order: one tap gives YES, the next FOLLOW_SYSTEM, the
        // third NO again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        int[] expected = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                AppCompatDelegate.MODE_NIGHT_NO};
        int[] labels = {R.string.settings_ui_theme_dark, R.string.settings_ui_theme_system,
                R.string.settings_ui_theme_light};
        // The looper is not run between taps: a new night mode asks the activity to be recreated,
        // and the page's handler has already stored the mode and set its label by then.
        for (int i = 0; i < expected.length; i++) {
            activity.findViewById(R.id.theme_row).performClick();
            assertEquals(expected[i], AppCompatDelegate.getDefaultNightMode());
            // The mode is checked in the "swd_pref" file under "theme"; 0 is only the default when
            // the key is absent.
            assertEquals(expected[i], activity.getSharedPreferences("swd_pref", Context.MODE_PRIVATE).getInt("theme", 0));
            assertEquals(activity.getString(labels[i]), text(R.id.theme_value));
        }
        // MainActivity's theme (the manifest's) draws dark in the night configuration Dark applies.
        Configuration night = new Configuration(activity.getResources().getConfiguration());
        // Copies the activity's configuration and forces only the night bit, so every other
        // resource qualifier stays the same.
        night.uiMode = Configuration.UI_MODE_NIGHT_YES;
        Context dark = activity.createConfigurationContext(night);
        // Applies the theme the manifest declares for MainActivity, read from its ActivityInfo, to
        // the night context.
        dark.setTheme(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource());
        TypedValue light = new TypedValue();
        // resolveAttribute with resolveRefs true follows references, so light.data holds the final
        // boolean; 0 means the theme is not light.
        dark.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);
    }

    @Test
    public void tenQuickTapsOnTheVersionOpenTheDebugMenu() {
        View version = activity.findViewById(R.id.version_text);
        for (int i = 0; i < 10; i++) {
            // Every event uses down and event times of 0, so all ten down/up pairs fall at the
            // same instant and count as quick taps.
            version.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            version.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // This returns null if no activity was started, and the next line would then throw.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Fetches the user's settings from the stub server. It returns an empty object when
     * user_settings is missing, so optString then yields "" and the poll keeps waiting.
     */
    private static JSONObject serverSettings() throws Exception {
        URL url = new URL(RestHost.BASE_URL + "user_settings?token=test-token");
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            JSONObject settings = new JSONObject(scanner.useDelimiter("\\A").next()).optJSONObject("user_settings");
            return settings == null ? new JSONObject() : settings;
        }
    }
}
