package com.braravio.smartweather.presentation.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import S5.StatsRepository;
import model.Device2;

/**
 * The history tab's day statistics for a Tempest, fetched from a stats reply served on this
 * machine: min/avg/max temperature of the day, the previous day after "previous", and the
 * calendar starting at the first observation day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryViewModelTest {
    private HttpServer server;
    private String savedBaseUrl;
    private final LocalDate today = LocalDate.now();
    private final LocalDate yesterday = today.minusDays(1);

    /** A device_stats_st day row: date, pressure avg/max/min, temperature avg/max/min, ... */
    private static String dayRow(LocalDate day, double avg, double max, double min) {
        return "[\"" + day + "\",1012.1,1015.0,1009.2," + avg + "," + max + "," + min + ",60,80,40]";
    }

    @Before
    public void startServer() throws Exception {
        String reply = "{\"type\":\"device_stats_st\",\"first_ob_day_local\":\"" + yesterday + "\","
                + "\"last_ob_day_local\":\"" + today + "\",\"stats_day\":["
                + dayRow(yesterday, 12.5, 18.25, 6.5) + "," + dayRow(today, 15.0, 21.5, 9.75) + "]}";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stats/device/42", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        savedBaseUrl = StatsRepository.getBaseUrl();
        StatsRepository.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        StatsRepository.setBaseUrl(savedBaseUrl);
        server.stop(0);
    }

    @Test
    public void showsDayMinAvgMaxAndMovesByDay() throws Exception {
        Device2 tempest = new Device2();
        tempest.setDeviceId(42);
        tempest.setName("Tempest");
        tempest.setSerialNumber("ST-00012345");

        HistoryViewModel viewModel = new HistoryViewModel();
        List<HistoryState> states = new ArrayList<>();
        viewModel.getState().observeForever(states::add);
        viewModel.setDevices(Collections.singletonList(tempest));
        viewModel.refreshDeviceHistory();

        long deadline = System.currentTimeMillis() + 10000;
        while (lastRows(states) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<HistoryRow> rows = lastRows(states);
        assertEquals(new HistoryRow.Header("Tempest"), rows.get(0));
        // first = min, second = max, third = avg, as the stats grid shows them
        HistoryRow.TemperatureRow temperature = (HistoryRow.TemperatureRow) rows.get(1);
        assertEquals("9.75", temperature.getFirst());
        assertEquals("21.5", temperature.getSecond());
        assertEquals("15.0", temperature.getThird());
        assertFalse(viewModel.canGoForward());
        assertTrue(viewModel.canGoBack(yesterday));
        assertTrue(states.contains(new HistoryState.CalendarStartState(
                yesterday.atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000)));

        viewModel.previousPeriod();
        temperature = (HistoryRow.TemperatureRow) lastRows(states).get(1);
        assertEquals("6.5", temperature.getFirst());
        assertEquals("18.25", temperature.getSecond());
        assertEquals("12.5", temperature.getThird());
        assertFalse(viewModel.canGoBack(yesterday));

        viewModel.previousPeriod();
        assertEquals(2, lastRows(states).size());
        assertEquals(HistoryRow.EmptyRow.INSTANCE, lastRows(states).get(1));
    }

    private static List<HistoryRow> lastRows(List<HistoryState> states) {
        for (int i = states.size() - 1; i >= 0; i--) {
            if (states.get(i) instanceof HistoryState.HistoryListState) {
                return ((HistoryState.HistoryListState) states.get(i)).getItems();
            }
        }
        return null;
    }
}
