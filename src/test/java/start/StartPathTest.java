package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.network.StubServer;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.home.HomeFragment;
import com.braravio.smartweather.presentation.home.MainActivity;

import id.LocationPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start as Android runs it: BaseApplication from the manifest, the launcher (the splash) with a
 * signed-in user whose account holds a station with a Tempest, then MainActivity showing that
 * station's home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Test
    public void signedInUserReachesTheHomeOfTheStation() throws Exception {
        StartRunner runner = new StartRunner();
        runner.startServer("");
        StubServer.seed("{\"locations\": [{\"location_id\": 61, \"name\": \"Lakeside\", \"latitude\": 35.5,"
                + " \"longitude\": -80.5, \"timezone\": \"America/New_York\", \"devices\": ["
                + "{\"device_id\": 611, \"serial_number\": \"HB-00006101\", \"device_type\": \"HB\"},"
                + "{\"device_id\": 612, \"serial_number\": \"ST-00006102\", \"device_type\": \"ST\","
                + " \"device_meta\": {\"name\": \"Tempest\"}}]}]}");
        // The station the user last picked (the server may hold other tests' stations too).
        LocationPreferences prefs = new LocationPreferences(RuntimeEnvironment.getApplication());
        prefs.setId(61);
        prefs.setType(0);
        runner.signIn("start@example.com:secret1");

        runner.launch("");

        assertEquals(MainActivity.class, runner.current.getClass());
        Fragment shown = ((MainActivity) runner.current).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(String.valueOf(shown), shown instanceof HomeFragment);
        List<String> texts = runner.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Lakeside"));
        assertTrue(texts.toString(), texts.contains("Tempest"));
    }

}
