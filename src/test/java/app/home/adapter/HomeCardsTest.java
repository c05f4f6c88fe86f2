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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.device.DeviceBase;
import app.station.manager.StationManager;
import app.ui.cards.ForecastCard;
import app.weather.ObservationReader;
import model.LocationItem;
import observation.StormObservation;
import socket.SocketListener;
import socket.WebSocketClient;
import touch.CardTouchCallback;

/**
 * The home card list: a Tempest's stored observation shown as cards, and a live observation (an
 * obs_st message from the station socket, posted on the event bus by StationManager's listener)
 * changing the shown temperature, and a dragged card's new place kept in the stored order.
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
        instance.set(null, null);

        activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        StationManager store = StationManager.getInstance(activity.getApplicationContext());
        store.saveDevice(DEVICE_ID, SERIAL, "ST", 7);
        store.saveDeviceMetadata(DEVICE_ID, 2.0, "outdoor", "Backyard", "", "", "", false);
    }

    private RecyclerView show(List<ForecastCard> cards) {
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "cards").commitNow();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CardListAdapter(host, cards, null, null));
        activity.setContentView(list);
        list.measure(1080, 6000);
        list.layout(0, 0, 1080, 6000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private CardListAdapter.SimpleItemHolder holderOf(RecyclerView list, ForecastCard.CardType type,
                                                      List<ForecastCard> cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getCardType() == type) {
                return (CardListAdapter.SimpleItemHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no " + type + " card");
    }

    @Test
    public void storedObservationShowsTemperatureHumidityAndWind() {
        // 20 °C, 57 % humidity, wind 3.5 m/s average from 270°, lull 1, gust 6 (default units: °F, mph)
        StormObservation stored = new StormObservation(SERIAL, "obs_st", 1_700_000_000, 12000, 3f,
                0f, 1f, 3.5f, 6f, 270f, -9999, -9999, 400, 1010f, 20f, 57, 0, 0);
        List<ForecastCard> cards = new ArrayList<>(stored.toCards(DEVICE_ID));
        RecyclerView list = show(cards);

        CardListAdapter.SimpleItemHolder temperature = holderOf(list, ForecastCard.CardType.TEMPERATURE, cards);
        assertEquals("Backyard", temperature.titleText.getText().toString());
        assertTrue(temperature.mainValueText.getText().toString().startsWith("68.0"));
        assertEquals("57 %", temperature.secondValueText.getText().toString());

        int windAt = -1;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getCardType() == ForecastCard.CardType.WIND) windAt = i;
        }
        CardListAdapter.WindItemHolder wind =
                (CardListAdapter.WindItemHolder) list.findViewHolderForAdapterPosition(windAt);
        assertEquals("7.8", wind.speedValueText.getText().toString());
        assertEquals("2 - 13 mph", wind.rangeText.getText().toString());
    }

    /** Collects what StationManager's listener posts on the event bus. */
    public static class Posted {
        final List<DeviceBase> devices = new ArrayList<>();

        @Subscribe
        public void onObservation(DeviceBase device) {
            devices.add(device);
        }
    }

    @Test
    public void socketObservationChangesShownTemperature() throws Exception {
        StormObservation stored = new StormObservation(SERIAL, "obs_st", 1_700_000_000, 12000, 3f,
                0f, 1f, 3.5f, 6f, 270f, -9999, -9999, 400, 1010f, 20f, 57, 0, 0);
        List<ForecastCard> cards = new ArrayList<>(stored.toCards(DEVICE_ID));
        RecyclerView list = show(cards);
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);

        // An obs_st message as the station socket sends it: 25 °C and 40 % humidity.
        Field listener = WebSocketClient.class.getDeclaredField("listener");
        listener.setAccessible(true);
        SocketListener socket = (SocketListener) listener.get(StationManager.getInstance(activity).getSocket());
        socket.onMessage("{\"type\":\"obs_st\",\"device_id\":" + DEVICE_ID + ",\"serial_number\":\"" + SERIAL + "\","
                + "\"obs\":[[1700000060,1.0,3.5,6.0,270,3,1010.0,25.0,40,12000,3.0,400,0.0,0,0,0,2.6,1,0.0,null,null,0]]}");
        EventBus.getDefault().unregister(posted);

        assertEquals(1, posted.devices.size());
        DeviceBase live = posted.devices.get(0);
        assertEquals(SERIAL, live.getKey());
        for (int i = 0; i < cards.size(); i++) {
            if (SERIAL.equals(cards.get(i).getTitle())) {
                cards.get(i).applyData(live);
                list.getAdapter().notifyItemChanged(i);
            }
        }
        list.measure(1080, 6000);
        list.layout(0, 0, 1080, 6000);
        shadowOf(Looper.getMainLooper()).idle();

        CardListAdapter.SimpleItemHolder temperature = holderOf(list, ForecastCard.CardType.TEMPERATURE, cards);
        assertTrue(temperature.mainValueText.getText().toString().startsWith("77.0"));
        assertEquals("40 %", temperature.secondValueText.getText().toString());
    }

    @Test
    public void draggedCardKeepsItsPlaceInTheStoredOrder() {
        StationManager store = StationManager.getInstance(activity);
        store.saveLocationItem(101, 7, DEVICE_ID, "air_temperature_humidity", 0);
        store.saveLocationItem(102, 7, DEVICE_ID, "wind", 1);
        StormObservation stored = new StormObservation(SERIAL, "obs_st", 1_700_000_000, 12000, 3f,
                0f, 1f, 3.5f, 6f, 270f, -9999, -9999, 400, 1010f, 20f, 57, 0, 0);
        List<ForecastCard> cards = new ArrayList<>();
        cards.add(stored.getAirObservation().toTemperatureCard(DEVICE_ID));
        cards.add(stored.toWindCard(DEVICE_ID));
        cards.get(0).setSortOrder(101);
        cards.get(1).setSortOrder(102);
        RecyclerView list = show(cards);

        // The temperature card is dragged below the wind card and dropped.
        CardTouchCallback drag = new CardTouchCallback((CardListAdapter) list.getAdapter());
        RecyclerView.ViewHolder temperature = list.findViewHolderForAdapterPosition(0);
        drag.onSelectedChanged(temperature, ItemTouchHelper.ACTION_STATE_DRAG);
        assertTrue(drag.onMove(list, temperature, list.findViewHolderForAdapterPosition(1)));
        drag.clearView(list, temperature);

        assertEquals(ForecastCard.CardType.WIND, cards.get(0).getCardType());
        List<LocationItem> order = new ObservationReader(activity).getLocationItems(7);
        assertEquals("wind", order.get(0).getItem());
        assertEquals("air_temperature_humidity", order.get(1).getItem());
    }
}
