/*
 * Tests under Robolectric that dragging a card in CardListAdapter reorders both the in-memory card
 * list and the order StationManager stores for the location. Setup clears StationManager's
 * singleton by reflection, then stores one device and its metadata. show() hosts the adapter in a
 * measured and laid-out RecyclerView so its view holders exist. The test drives CardTouchCallback
 * directly instead of a touch gesture and reads the stored order back through ObservationReader.
 */
package app.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.station.manager.StationManager;
import app.ui.cards.ForecastCard;
import app.weather.ObservationReader;
import model.LocationItem;
import observation.StormObservation;
import touch.CardTouchCallback;

/**
 * The home card list: a dragged card's new place kept in the stored order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeCardsTest {

    private static final int DEVICE_ID = 41;
    private static final String SERIAL = "ST-00012345";

    private AppCompatActivity activity;

    @Before
    public void storeDevice() throws Exception {
        // StationManager keeps the first context it is given; each test starts a new one.
        Field instance = StationManager.class.getDeclaredField("_i");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance call build a fresh instance
        // on this test's activity context.
        instance.set(null, null);

        activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The cards are inflated from this activity, so it is given an AppCompat theme before any
        // view is made.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        StationManager store = StationManager.getInstance(activity.getApplicationContext());
        // The device is stored under DEVICE_ID with SERIAL, the same id the cards carry and the
        // serial of the observation the test builds.
        store.saveDevice(DEVICE_ID, SERIAL, "ST", 7);
        store.saveDeviceMetadata(DEVICE_ID, 2.0, "outdoor", "Backyard", "", "", "", false);
    }

    private RecyclerView show(List<ForecastCard> cards) {
        Fragment host = new Fragment();
        // commitNow attaches the host fragment to the activity at once, before the adapter that
        // takes it is created.
        activity.getSupportFragmentManager().beginTransaction().add(host, "cards").commitNow();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CardListAdapter(host, cards, null, null));
        activity.setContentView(list);
        // A fixed 1080 by 6000 measure and layout gives both cards view holders;
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        list.measure(1080, 6000);
        list.layout(0, 0, 1080, 6000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void draggedCardKeepsItsPlaceInTheStoredOrder() {
        StationManager store = StationManager.getInstance(activity);
        // Location 7 stores item 101 (temperature, sort 0) before item 102 (wind, sort 1), so
        // temperature starts first.
        store.saveLocationItem(101, 7, DEVICE_ID, "air_temperature_humidity", 0);
        store.saveLocationItem(102, 7, DEVICE_ID, "wind", 1);
        StormObservation stored = new StormObservation(SERIAL, "obs_st", 1_700_000_000, 12000, 3f,
                0f, 1f, 3.5f, 6f, 270f, -9999, -9999, 400, 1010f, 20f, 57, 0, 0);
        List<ForecastCard> cards = new ArrayList<>();
        cards.add(stored.getAirObservation().toTemperatureCard(DEVICE_ID));
        cards.add(stored.toWindCard(DEVICE_ID));
        // Each card's sort order is set to the id of its stored location item, which ties the card
        // to the row that is rewritten when it moves.
        cards.get(0).setSortOrder(101);
        cards.get(1).setSortOrder(102);
        RecyclerView list = show(cards);

        // The temperature card is dragged below the wind card and dropped.
        CardTouchCallback drag = new CardTouchCallback((CardListAdapter) list.getAdapter());
        RecyclerView.ViewHolder temperature = list.findViewHolderForAdapterPosition(0);
        // The drag runs as a select, then a move onto position 1, whose true result means the
        // adapter accepted it, then clearView ending the drag; the stored order is read only after
        // that end.
        drag.onSelectedChanged(temperature, ItemTouchHelper.ACTION_STATE_DRAG);
        assertTrue(drag.onMove(list, temperature, list.findViewHolderForAdapterPosition(1)));
        drag.clearView(list, temperature);

        // After the move, list position 0 holds the wind card, and the stored order for location 7
        // now reads wind first and temperature second.
        assertEquals(ForecastCard.CardType.WIND, cards.get(0).getCardType());
        List<LocationItem> order = new ObservationReader(activity).getLocationItems(7);
        assertEquals("wind", order.get(0).getItem());
        assertEquals("air_temperature_humidity", order.get(1).getItem());
    }
}
