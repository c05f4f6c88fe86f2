package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.braravio.smartweather.presentation.graph.charting.charts.CustomLegendChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import app.weather.UnitFormatter;
import formatter.TemperatureFormatter;
import graphdata.HourAxisFormatter;

/**
 * The temperature graph of a Tempest over the five-day range, as the graph controller builds it:
 * temperature and dew point lines from the observation rows, and a tap that reports the tapped
 * point's time and values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TemperatureChartTest {

    /** An obs_st row: epoch second first, air temperature in column 7, humidity in column 8. */
    private static List<String> row(long time, String temperature, String humidity) {
        return new ArrayList<>(Arrays.asList(String.valueOf(time), "0.5", "1.1", "1.9", "180", "3",
                "1012.4", temperature, humidity, "20000"));
    }

    @Test
    public void buildsTemperatureAndDewPointLinesAndReportsATap() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000L;
        List<List<String>> rows = new ArrayList<>();
        rows.add(row(now - 3 * 3600, "10.0", "80"));
        rows.add(row(now - 2 * 3600, "12.5", "70"));
        rows.add(row(now - 3600, "", "65"));
        rows.add(row(now - 60, "15.0", "60"));

        CustomLegendChart chart = new CustomLegendChart(context, null);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 500);

        UnitFormatter units = new UnitFormatter(context);
        TemperatureFormatter palette = new TemperatureFormatter(units);
        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setValueColors(new int[]{1, 2})
                .setLabels(new String[]{"Temperature", "Dew point"})
                .setRange(5400)
                .setStyle(new LabelStyle(false, 0, 0, units.temperatureUnitLabel()))
                .setPalette(palette)
                .setMaxCount(9000)
                .build();

        List<Integer> selectedTimes = new ArrayList<>();
        List<List<Entry>> selected = new ArrayList<>();
        ChartRenderer renderer = new ChartRenderer.Builder()
                .setLabels(rows)
                .setSettings(settings)
                .setChart(chart)
                .setListener((time, entries) -> {
                    selectedTimes.add(time);
                    selected.add(entries);
                })
                .setMarkers(new HourAxisFormatter(TimeZone.getTimeZone("UTC")))
                .build();
        YAxis.AxisDependency left = YAxis.AxisDependency.LEFT;
        renderer.addSeries(new ValueSeries(7, 1, left, palette));
        renderer.addSeries(new DifferenceSeries(7, 8, 2, left, palette));
        renderer.render();

        LineData lines = chart.getData().getLineData();
        assertNotNull(lines);
        ILineDataSet temperature = lines.getDataSets().get(0);
        ILineDataSet dewPoint = lines.getDataSets().get(1);
        // the row without a temperature gives no point in either line
        assertEquals(3, temperature.getEntryCount());
        assertEquals(3, dewPoint.getEntryCount());
        assertEquals(units.toPreferredTemperature(12.5f), temperature.getEntryForIndex(1).getY(), 0.001f);
        assertEquals(units.toPreferredTemperature(UnitFormatter.dewPoint(70f, 12.5f)),
                dewPoint.getEntryForIndex(1).getY(), 0.001f);
        // markers for the five days and the current-time line
        assertTrue(chart.getXAxis().getLimitLines().size() > 1);

        // tap on the second point
        float x = temperature.getEntryForIndex(1).getX();
        float px = chart.getViewPortHandler().contentLeft() + (x - chart.getLowestVisibleX())
                / (chart.getHighestVisibleX() - chart.getLowestVisibleX()) * chart.getViewPortHandler().contentWidth();
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, 250, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, 250, 0));

        assertEquals(1, selected.size());
        assertEquals(Integer.valueOf((int) (now - 2 * 3600)), selectedTimes.get(0));
        assertEquals(2, selected.get(0).size());
        assertEquals(units.formatTemperature(12.5f) + " " + units.temperatureUnitLabel(),
                selected.get(0).get(0).getData());
    }
}
