package com.braravio.smartweather.presentation.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.braravio.smartweather.presentation.graph.charting.charts.CustomLegendChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.network.StubServer;
import app.weather.UnitFormatter;

/**
 * The temperature graph of a Tempest whose observations the stand-in server holds: the five-day
 * range draws its points, the zoom-out button loads the thirty-day range with the older point,
 * and a tap on a point shows its value and date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GraphControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final long now = System.currentTimeMillis() / 1000L;
    private final List<String> calls = new ArrayList<>();
    private final List<Object> shownValues = new ArrayList<>();
    private final List<Object> shownDates = new ArrayList<>();
    private CustomLegendChart chart;

    private static String row(long time, double temperature) {
        return "[" + time + ",0.5,2.0,4.0,180,3,1012.0," + temperature + ",70,20000,1.0,150,0,0,0,0,2.6,1]";
    }

    @Before
    public void seedServer() throws Exception {
        StubServer.ensureRunning();
        StubServer.seed("{\"locations\": [{\"location_id\": 89, \"name\": \"Meadow\", \"timezone\": \"UTC\","
                + " \"devices\": [{\"device_id\": 901, \"serial_number\": \"ST-00000901\"}]}],"
                + " \"observations\": {\"901\": [" + row(now - 10 * 86400, 3.0) + "," + row(now - 3 * 3600, 10.0)
                + "," + row(now - 2 * 3600, 12.5) + "," + row(now - 3600, 15.0) + "]}}");
    }

    private GraphView view() {
        chart = new CustomLegendChart(context, null);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 500);
        return (GraphView) Proxy.newProxyInstance(GraphView.class.getClassLoader(), new Class<?>[]{GraphView.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    calls.add(name);
                    switch (name) {
                        case "getHostContext": return context;
                        case "getLegendChart": return chart;
                        case "getCandleChart": return new CandleStickChart(context);
                        case "getGraphType": return "air_temperature_humidity";
                        case "getStoredId": return 901;
                        case "getStationId": return 89;
                        case "getZoomLevel": return 1;
                        case "getDataUrl": return "ST";
                        case "getTypeface": return Typeface.DEFAULT;
                        case "getIconBitmap": return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                        case "setPrimaryValue": shownValues.add(args[0]); return null;
                        case "setAverageValue": shownDates.add(args[0]); return null;
                        default: break;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == int[].class) return new int[]{0, 0, 0, 0};
                    if (type == String.class) return name;
                    return null;
                });
    }

    private void awaitDrawn() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!calls.contains("hideProgressBar") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.contains("hideProgressBar"));
    }

    @Test
    public void drawsTheRangeZoomsOutAndShowsATappedPoint() throws Exception {
        GraphController controller = new GraphController(view(), TimeZone.getTimeZone("UTC"));
        controller.start();
        awaitDrawn();

        UnitFormatter units = new UnitFormatter(context);
        ILineDataSet temperature = chart.getData().getLineData().getDataSets().get(0);
        assertEquals(3, temperature.getEntryCount());
        assertEquals(units.toPreferredTemperature(12.5f), temperature.getEntryForIndex(1).getY(), 0.001f);

        calls.clear();
        controller.nextRange();
        awaitDrawn();
        // the older point comes first, apart from the recent ones (more than a resolution step away)
        ILineDataSet older = chart.getData().getLineData().getDataSets().get(0);
        assertEquals(1, older.getEntryCount());
        assertEquals(units.toPreferredTemperature(3.0f), older.getEntryForIndex(0).getY(), 0.001f);
        temperature = chart.getData().getLineData().getDataSets().get(1);
        assertEquals(3, temperature.getEntryCount());

        Entry point = temperature.getEntryForIndex(1);
        float px = chart.getViewPortHandler().contentLeft() + (point.getX() - chart.getLowestVisibleX())
                / (chart.getHighestVisibleX() - chart.getLowestVisibleX()) * chart.getViewPortHandler().contentWidth();
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, 250, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, 250, 0));

        assertNotNull(shownValues.isEmpty() ? null : shownValues.get(shownValues.size() - 1));
        String value = (String) shownValues.get(shownValues.size() - 1);
        assertTrue(value, value.startsWith(units.formatTemperature(12.5f) + " " + units.temperatureUnitLabel()));
        String date = (String) shownDates.get(shownDates.size() - 1);
        java.text.DateFormat day = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertTrue(date, date.startsWith(day.format(new java.util.Date((now - 2 * 3600) * 1000L))));
    }
}
