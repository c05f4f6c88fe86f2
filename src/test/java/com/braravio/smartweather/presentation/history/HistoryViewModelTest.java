/*
 * Checks HistoryViewModel's day statistics against observations seeded into StubServer before each
 * test, plus its week-step limit and the delivery order of MutableLiveEvent. The day test
 * registers an observer that appends every HistoryState to a list, starts a refresh for one
 * device, and polls the main looper until a HistoryListState arrives; lastRows then reads the
 * newest such state. The seeded rows give today and yesterday three temperatures each, so each
 * expected min, max and average can be traced by hand.
 */
package com.braravio.smartweather.presentation.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lifecycle.MutableLiveEvent;
import app.network.StubServer;
import model.Device2;

/**
 * The history tab's day statistics for a Tempest whose observations the stand-in server holds:
 * min/avg/max temperature of the day, the day before after "previous", and the calendar starting
 * at the first observation day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryViewModelTest {
    /**
     * The seeded location's timezone and the epoch seconds of every row both come from this zone,
     * so the days the view model groups by match today and yesterday here.
     */
    private final ZoneId zone = ZoneId.systemDefault();
    private final LocalDate today = LocalDate.now(zone);
    private final LocalDate yesterday = today.minusDays(1);

    /** An obs_st row at the given hour of the day, with the air temperature in column 7. */
    private String row(LocalDate day, int hour, double temperature) {
        // Turns the local wall-clock hour into epoch seconds, the form that the row's first field
        // holds.
        long time = day.atTime(hour, 0).atZone(zone).toEpochSecond();
        return "[" + time + ",0.5,2.0,4.0,180,3,1012.0," + temperature + ",70,20000,1.0,150,0,0,0,0,2.6,1]";
    }

    @Before
    public void seedServer() throws Exception {
        StubServer.ensureRunning();
        // Yesterday gets 6.5, 12.5 and 18.25 at 03:00, 09:00 and 15:00. Today gets 9.75, 15.0 and
        // 21.5, all at 00:00, with the second field changed to 0.6 and 0.7 so that the three rows
        // sharing one time still differ.
        StubServer.seed("{\"locations\": [{\"location_id\": 88, \"name\": \"Orchard\", \"timezone\": \""
                + zone.getId() + "\", \"devices\": [{\"device_id\": 801, \"serial_number\": \"ST-00000801\"}]}],"
                + " \"observations\": {\"801\": [" + row(yesterday, 3, 6.5) + "," + row(yesterday, 9, 12.5) + ","
                + row(yesterday, 15, 18.25) + "," + row(today, 0, 9.75) + "," + row(today, 0, 15.0).replace(",0.5,", ",0.6,")
                + "," + row(today, 0, 21.5).replace(",0.5,", ",0.7,") + "]}}");
    }

    @Test
    public void showsDayMinAvgMaxAndMovesByDay() throws Exception {
        Device2 tempest = new Device2();
        tempest.setDeviceId(801);
        tempest.setName("Tempest");
        tempest.setSerialNumber("ST-00000801");

        HistoryViewModel viewModel = new HistoryViewModel();
        List<HistoryState> states = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every posted state is recorded in posting
        // order.
        viewModel.getState().observeForever(states::add);
        viewModel.setDevices(Collections.singletonList(tempest));
        viewModel.refreshDeviceHistory();

        long deadline = System.currentTimeMillis() + 10000;
        // Idling the main looper lets states posted to it reach the observer; the loop gives up
        // after ten seconds and leaves the rows null.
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
        // Today's average is (9.75 + 15.0 + 21.5) / 3 = 15.4166…, shown rounded to two decimals.
        assertEquals("15.42", temperature.getThird());
        // The selected day is today, so there is no later day to move to.
        assertFalse(viewModel.canGoForward());
        assertTrue(viewModel.canGoBack(yesterday));
        // The calendar start is the first observation day's midnight, counted as UTC epoch
        // milliseconds whatever the system zone is.
        assertTrue(states.contains(new HistoryState.CalendarStartState(
                yesterday.atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000)));

        viewModel.previousPeriod();
        // The rows are read without polling, so the test expects the earlier day's rows to be
        // observed by the time previousPeriod returns.
        temperature = (HistoryRow.TemperatureRow) lastRows(states).get(1);
        assertEquals("6.5", temperature.getFirst());
        assertEquals("18.25", temperature.getSecond());
        // Yesterday's average is (6.5 + 12.5 + 18.25) / 3 = 12.4166…, rounded to 12.42.
        assertEquals("12.42", temperature.getThird());
        // Yesterday is the first day with observations, so going back is refused here.
        assertFalse(viewModel.canGoBack(yesterday));

        // no observations the day before: the device shows the empty row
        viewModel.previousPeriod();
        // previousPeriod still moves one day even though canGoBack returned false; the header plus
        // the empty row make two rows.
        assertEquals(2, lastRows(states).size());
        assertEquals(HistoryRow.EmptyRow.INSTANCE, lastRows(states).get(1));
    }

    @Test
    public void weekStepsStopAtTheWeekOfTheFirstDay() {
        HistoryViewModel viewModel = new HistoryViewModel();
        viewModel.setTimeStep(model.TimeStep.WEEK);
        // Thursday 2 January 2025 is in the week that starts on Monday 30 December 2024
        viewModel.selectDate(LocalDate.of(2025, 1, 2).atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000);
        // 30 December 2024 is the Monday of the selected week, so that week is the first one and
        // stepping back is refused. With 29 December, a day in the week before, stepping back is
        // allowed.
        assertFalse(viewModel.canGoBack(LocalDate.of(2024, 12, 30)));
        assertTrue(viewModel.canGoBack(LocalDate.of(2024, 12, 29)));
    }

    /** A state posted from a worker, then one from the main thread: observers get them in that order. */
    @Test
    public void statesReachObserversInTheOrderPosted() throws Exception {
        MutableLiveEvent<String> state = new MutableLiveEvent<>();
        List<String> seen = new ArrayList<>();
        state.observeForever(seen::add);
        Thread worker = new Thread(() -> state.post("loading"));
        worker.start();
        // join makes the worker's post happen before the main thread's, so the order checked is
        // the posting order and not the result of a race.
        worker.join();
        state.post("loaded");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("loading", "loaded"), seen);
    }

    private static List<HistoryRow> lastRows(List<HistoryState> states) {
        // Walks backward so that the newest list state wins. It returns null when no list state
        // has been posted yet, which is what the polling loop waits on.
        for (int i = states.size() - 1; i >= 0; i--) {
            if (states.get(i) instanceof HistoryState.HistoryListState) {
                return ((HistoryState.HistoryListState) states.get(i)).getItems();
            }
        }
        return null;
    }
}
