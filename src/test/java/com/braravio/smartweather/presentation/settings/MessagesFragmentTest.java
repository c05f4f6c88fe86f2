/*
 * Robolectric test of the messages fragment for station 41. The server is seeded with two
 * notifications for station 41 and one for station 42. The test waits until the RecyclerView's
 * adapter has items, then lays the list out at 1080 by 4000 pixels so the rows exist as child
 * views. It reads each row's title, recording "header" for any row without a title view. Four
 * items are expected, with station 42's entry left out.
 */
package com.braravio.smartweather.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.network.StubServer;

/** Messages lists the notifications the server holds for the station, newest first under date headers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessagesFragmentTest {

    @Test
    public void listsTheStationsNotificationsNewestFirst() throws Exception {
        StubServer.ensureRunning();
        // 1 700 000 000 is 2023-11-14 22:13 UTC; the second message is a day later.
        StubServer.seed("{\"notifications\": ["
                + "{\"station_id\": 41, \"timestamp\": 1700000000, \"event_type\": \"evt_device_offline\","
                + " \"title\": \"Station offline\", \"detail\": \"ST-00000002 stopped reporting\"},"
                + "{\"station_id\": 41, \"timestamp\": 1700086400, \"event_type\": \"evt_strike\","
                + " \"title\": \"Lightning\", \"detail\": \"Strike 5 km away\"},"
                + "{\"station_id\": 42, \"timestamp\": 1700000000, \"event_type\": \"evt_precip\","
                + " \"title\": \"Other station\", \"detail\": \"Rain\"}]}");

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessagesFragment.newInstance(41)).commitNow();

        RecyclerView list = activity.findViewById(R.id.list);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 20 ms, for up to 10 seconds, until an adapter with items is attached.
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0)
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Without a measure and layout pass the list has no child views to read; 4000 px is tall
        // enough for the four expected rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.observation_listing_item_title_textview);
            titles.add(title != null ? title.getText().toString() : "header");
        }
        assertEquals(4, list.getAdapter().getItemCount());
        // The message at 1700086400 must come before the one at 1700000000, each under its own
        // header row.
        assertEquals(List.of("header", "Lightning", "header", "Station offline"), titles);
    }
}
