/*
 * Shows GraphFragment a temperature-and-humidity graph for one Tempest whose observations are
 * seeded in StubServer. It then checks the plotted points, the wider range and a tapped point's
 * header text. The station, device and graph preferences are written before the activity is set
 * up, so the fragment finds them when it is created. awaitPoints idles the main looper until the
 * chart holds the expected number of points. The tap is placed by mapping a data point's x value
 * to a pixel through the chart's viewport.
 */
package com.braravio.smartweather.presentation.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.graph.charting.charts.CustomLegendChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.network.StubServer;
import app.station.manager.StationManager;
import app.weather.UnitFormatter;
import model.StationInfo;

/**
 * The graph screen for a Tempest's temperature, with the observations held by the stand-in server:
 * the five-day range shows its points, the zoom-out button loads thirty days with the older point,
 * and a tap on a point shows its value and date in the header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GraphFragmentTest {
    /**
     * Epoch seconds, taken once so that every seeded row is relative to the same moment.
     */
    private final long now = System.currentTimeMillis() / 1000L;

    /**
     * Builds one observation row. Only the epoch time and the temperature, the eighth value, vary
     * between calls.
     */
    private static String row(long time, double temperature) {
        return "[" + time + ",0.5,2.0,4.0,180,3,1012.0," + temperature + ",70,20000,1.0,150,0,0,0,0,2.6,1]";
    }

    @Before
    public void seedServer() throws Exception {
        StubServer.ensureRunning();
        // Seeds one reading ten days back and three in the last three hours, at 10.0, 12.5 and
        // 15.0. A five-day range holds the latter 3 points and a thirty-day range all 4.
        StubServer.seed("{\"locations\": [{\"location_id\": 90, \"name\": \"Field\", \"timezone\": \"UTC\","
                + " \"devices\": [{\"device_id\": 902, \"serial_number\": \"ST-00000902\"}]}],"
                + " \"observations\": {\"902\": [" + row(now - 10 * 86400, 3.0) + "," + row(now - 3 * 3600, 10.0)
                + "," + row(now - 2 * 3600, 12.5) + "," + row(now - 3600, 15.0) + "]}}");
    }

    @Test
    public void showsTheGraphZoomsAndShowsATappedPoint() throws Exception {
        // The activity is fetched before setup so that the AppCompat theme can be set before any
        // view is created.
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        StationInfo field = new StationInfo();
        field.setLocationId(90);
        field.setName("Field");
        StationManager manager = StationManager.getInstance(context);
        manager.saveLocation(field);
        manager.saveDevice(902, "ST-00000902", "ST", 90);
        manager.saveDeviceMetadata(902, 2.0, "outdoor", "Tempest", "", "1", "100", false);
        // The graph type and device id go into preferences that the fragment reads, so they must
        // be written before it is created.
        context.getSharedPreferences("swd_pref", Context.MODE_PRIVATE).edit()
                .putString("graphType", "air_temperature_humidity").putInt("id", 902).apply();

        controller.setup();
        FrameLayout host = new FrameLayout(activity);
        host.setId(View.generateViewId());
        activity.setContentView(host);
        GraphFragment fragment = GraphFragment.newInstance();
        // commitNow adds the fragment synchronously, so its chart exists right after this line.
        activity.getSupportFragmentManager().beginTransaction().add(host.getId(), fragment).commitNow();
        CustomLegendChart chart = fragment.getLegendChart();
        awaitPoints(chart, 3);
        assertFalse(chart.isEmpty());

        UnitFormatter units = new UnitFormatter(context);
        ILineDataSet temperature = chart.getData().getLineData().getDataSets().get(0);
        // Entries run oldest first, so index 1 of the first data set is the 12.5 reading,
        // converted to the preferred unit.
        assertEquals(units.toPreferredTemperature(12.5f), temperature.getEntryForIndex(1).getY(), 0.001f);

        // zoom out: thirty days, with the older point
        activity.findViewById(R.id.chart_secondary_button).performClick();
        awaitPoints(chart, 4);

        // The chart needs a real size before the viewport can turn data x values into pixels.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 500);
        ILineDataSet recent = chart.getData().getLineData().getDataSets().get(1);
        Entry point = recent.getEntryForIndex(1);
        // Maps linearly from the visible x range to the content area. For example, a point halfway
        // through the range lands at contentLeft plus half of contentWidth.
        float px = chart.getViewPortHandler().contentLeft() + (point.getX() - chart.getLowestVisibleX())
                / (chart.getHighestVisibleX() - chart.getLowestVisibleX()) * chart.getViewPortHandler().contentWidth();
        long t = SystemClock.uptimeMillis();
        // A down and then an up at the same spot 50 ms later reads as a tap. y 250 is the middle
        // of the 500 px height.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, 250, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, 250, 0));

        android.widget.TextView value = activity.findViewById(R.id.series_header_text1);
        android.widget.TextView date = activity.findViewById(R.id.series_header_text2);
        assertEquals(View.VISIBLE, value.getVisibility());
        assertTrue(value.getText().toString(),
                value.getText().toString().startsWith(units.formatTemperature(12.5f) + " " + units.temperatureUnitLabel()));
        assertEquals(View.VISIBLE, date.getVisibility());
        assertTrue(date.getText().length() > 0);
    }

    /**
     * Polls for up to 10 s, idling the main looper on each pass and sleeping 20 ms between passes.
     * It returns once the entries over all line data sets add up to exactly twice count, and
     * throws otherwise.
     */
    private static void awaitPoints(CustomLegendChart chart, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (chart.getData() != null && chart.getData().getLineData() != null) {
                int n = 0;
                for (ILineDataSet set : chart.getData().getLineData().getDataSets()) n += set.getEntryCount();
                if (n == 2 * count) return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("chart never showed " + count + " points");
    }
}
