/*
 * Home screen fragment that shows one stored location as a list of cards. rebuildItems reads
 * location items and devices through StationManager and ObservationReader and fills the items list
 * behind CardListAdapter; later updates change cards in place and notify the adapter by index.
 * Live data arrives three ways: EventBus observation and strike events, an hourly Rx interval that
 * refreshes forecast cards, and the station status request made in onResume. onViewCreated must
 * run first, since it creates the list, stores and adapter every other method uses. onStart and
 * onStop pair the event bus, interval and startup controller, and onResume and onPause pair the
 * delayed stream start.
 */
package com.braravio.smartweather.presentation.home;

import androidx.lifecycle.ViewModelProvider;

import app.ui.cards.DetailsCard;
import app.ui.cards.DiagnosticCard;
import cards.FooterCard;
import app.ui.cards.ForecastCard;
import app.ui.cards.ForecastCard2;
import app.ui.cards.LightCard;
import app.ui.cards.LightningCard;
import app.ui.cards.PressureCard;
import app.ui.cards.RainCard;
import app.ui.cards.TemperatureCard;
import app.ui.cards.WindCard;

import app.weather.ForecastRepository;
import app.weather.DeviceChecks;
import app.weather.ObservationReader;
import app.weather.TimeZoneUtils;

import app.station.manager.AuthSession;
import app.station.manager.StationManager;
import app.station.model.DeviceInfo;

import app.ble.DeviceManager;
import app.device.DeviceBase;
import app.home.adapter.CardListAdapter;
import touch.CardTouchCallback;
import app.validation.SensorStringUtils;

import analytics.ScreenViewLogger;
import events.StrikeEvent;
import observation.AirObservation;
import observation.SkyObservation;

import model.Device2;
import model.LocationItem;
import model.StationInfo;

import id.UnitPreferences;
import id.LocationPreferences;

import callback.ResultCallback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.forecast.ForecastFragment;
import com.braravio.smartweather.presentation.locationlist.LocationListFragment;
import com.braravio.smartweather.presentation.login.BleNotAvailableActivity;
import com.braravio.smartweather.presentation.setup.SetupActivity;
import com.braravio.smartweather.presentation.splash.SplashActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Implements HomeView so HomeStartupController can set the title and navigate, and
 * ForecastSelectionListener so the toolbar navigation click can open the forecast.
 */
public class HomeFragment extends Hilt_HomeFragment implements HomeView, ForecastSelectionListener {
    /** Argument "state" of the full-screen home: back then sets the pager page instead of opening the forecast. */
    public static final int STATE_FULL_SCREEN = 1;

    private CardListAdapter adapter;

    /**
     * Assigned from outside through HomeFragmentFieldSetter and handed to every ForecastCard2 that
     * rebuildItems creates.
     */
    ForecastRepository forecastPresenter;
    /**
     * Read once from LocationPreferences in onViewCreated; every store query, the forecast and
     * device setup use it.
     */
    private int locationId;
    private StationManager database;
    private ObservationReader observationRepository;
    /**
     * Created in onViewCreated and given to the adapter; each change made here is followed by a
     * notify call for the same index or the whole set.
     */
    private List<ForecastCard> items;
    /**
     * The host activity when it implements ObservationStreamCallbacks, the Unimplemented fallback
     * when the cast fails, or null when no activity was attached.
     */
    private ObservationStreamCallbacks callbacks;
    /**
     * Must be set before onViewCreated, because the adapter receives the value only there.
     */
    private StringResultListener stationListener;
    private ItemSelectionListener switchListener;
    /**
     * Stays null if the ViewModelProvider lookup in onViewCreated throws; onForecastSelected
     * checks for that.
     */
    private x viewModel = null;

    /**
     * Created once: onStop clears it so onStart can add to it again, and onDestroy disposes it for
     * good.
     */
    private CompositeDisposable disposables;
    /**
     * Replaced on every onResume; onPause removes its pending callbacks.
     */
    private Handler mHandler;
    private HomeStartupController startupController;

    public HomeFragment() {
        super(R.layout.page_observations);

        disposables = new CompositeDisposable();

    }

    /**
     * For each device id at the location, disables DeviceManager notifications when that serial is
     * connected; devices that are not connected are left alone.
     */
    private void removeStaleDevices() {
        for (int id : database.getDeviceIdsAtLocation(locationId)) {
            Device2 device = database.getDevice(id);
            DeviceManager manager = DeviceManager.INSTANCE;
            if (manager.isConnected(device.getSerialNumber())) {
                manager.disableNotifications(device.getSerialNumber());
            }
        }
    }

    /**
     * Rebuilds the whole list in three passes: location items, then one DetailsCard per eligible
     * device, then a footer. Clearing and notifying first means the adapter sees an empty list
     * before the reads. When no non-hub serial exists, a connect dialog is shown instead of the
     * location-item cards, but details cards and the footer are still added.
     */
    private void rebuildItems() {
        items.clear();
        adapter.notifyDataSetChanged();
        List<LocationItem> locationItems = observationRepository.getLocationItems(locationId);

        if (database.getNonHubSerials().isEmpty()) {
            // Connect starts device setup; cancel only dismisses the dialog.
            TimeZoneUtils.showConfirmDialog(
                    this.getContext(),
                    getString(R.string.return_to_login_dialog_title),
                    getString(R.string.station_no_devices),
                    getString(R.string.button_connect),
                    getString(R.string.button_cancel),
                    this::onConnectClicked,
                    HomeFragment::onDialogDismissed
            );

        } else {
            // Load monitor items
            for (LocationItem item : locationItems) {
                Device2 device = database.getDevice(item.getDeviceId());

                // A device with a null serial yields a card only for the item named "forecast",
                // and that card is a ForecastCard2.
                if(device.getSerialNumber() == null) {
                    if(item.getItem().equals("forecast")) {
                        ForecastCard forecastCard = new ForecastCard2(forecastPresenter);
                        forecastCard.setSortOrder(item.getLocationItemId());

                        items.add(forecastCard);
                    }
                }
                // Sensor cards need a serial accepted by SensorStringUtils.isKnownValue; the item
                // name picks the card, and each case reads only the latest observation (limit 1).
                if(SensorStringUtils.isKnownValue(device.getSerialNumber())) {
                    List<AirObservation> observationsAir = null;
                    List<SkyObservation> observationsSky = null;
                    ForecastCard card = null;
                    switch(item.getItem()) {
                        case "barometric_pressure":
                            observationsAir = observationRepository.getAirObservations(item.getDeviceId(), 1);
                            if(!observationsAir.isEmpty()) {
                                card = observationsAir.get(0).toPressureCard(item.getDeviceId());
                            } else {
                                // With no stored air observation the card is built from -9999
                                // values and "---". Its position is set to the device id, the
                                // value the status updates match on.
                                card = new PressureCard(0, database.getSerialById(item.getDeviceId()), -9999f, "---");
                                card.setPosition(item.getDeviceId());
                            }
                            // Sort order is the location item id, as it is for every card made in
                            // this switch.
                            card.setSortOrder(item.getLocationItemId());
                            items.add(card);
                            break;
                        case "rain":
                            observationsSky = observationRepository.getSkyObservations(item.getDeviceId(), 1);
                            if(!observationsSky.isEmpty()) {
                                card = observationsSky.get(0).toRainCard(item.getDeviceId());
                            } else {
                                card = new RainCard(0, database.getSerialById(item.getDeviceId()), -9999f, -9999f, -9999f, -9999f, 0f);
                                card.setPosition(item.getDeviceId());
                            }
                            card.setSortOrder(item.getLocationItemId());
                            items.add(card);
                            break;
                        case "wind":
                            observationsSky = observationRepository.getSkyObservations(item.getDeviceId(), 1);
                            if(!observationsSky.isEmpty()) {
                                card = observationsSky.get(0).toWindCard(item.getDeviceId());
                            } else {
                                card = new WindCard(0, database.getSerialById(item.getDeviceId()), -9999f, -9999f, -9999f, -9999f);
                                card.setPosition(item.getDeviceId());
                            }
                            card.setSortOrder(item.getLocationItemId());
                            items.add(card);
                            break;
                        case "lightning":
                            observationsAir = observationRepository.getAirObservations(item.getDeviceId(), 1);
                            if(!observationsAir.isEmpty()) {
                                card = observationsAir.get(0).toLightningCard(item.getDeviceId());
                            } else {
                                card = new LightningCard(0, database.getSerialById(item.getDeviceId()), -9999, -9999, -9999);
                                card.setPosition(item.getDeviceId());
                            }
                            card.setSortOrder(item.getLocationItemId());
                            items.add(card);
                            break;
                        case "light":
                            observationsSky = observationRepository.getSkyObservations(item.getDeviceId(), 1);
                            if(!observationsSky.isEmpty()) {
                                card = observationsSky.get(0).toLightCard(item.getDeviceId());
                            } else {
                                card = new LightCard(0, database.getSerialById(item.getDeviceId()), -9999f, -9999, -9999);
                                card.setPosition(item.getDeviceId());
                            }
                            card.setSortOrder(item.getLocationItemId());
                            items.add(card);
                            break;
                        case "diagnostics":
                            // Devices of type "HB" get no diagnostic card; other types always get
                            // one, built without reading an observation.
                            if(!device.getDeviceType().equalsIgnoreCase("HB")) {
                                card = new DiagnosticCard(0, database.getSerialById(item.getDeviceId()), -9999f);
                                card.setSortOrder(item.getLocationItemId());
                                card.setPosition(item.getDeviceId());
                                items.add(card);
                            }
                            break;
                        case "air_temperature_humidity":
                            observationsAir = observationRepository.getAirObservations(item.getDeviceId(), 1);
                            if(!observationsAir.isEmpty()) {
                                card = observationsAir.get(0).toTemperatureCard(item.getDeviceId());
                            } else {
                                card = new TemperatureCard(0, database.getSerialById(item.getDeviceId()), -9999f, -9999f, -9999f);
                                card.setPosition(item.getDeviceId());
                            }
                            card.setSortOrder(item.getLocationItemId());
                            items.add(card);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Load devices
        List<Integer> devices = database.getDeviceIdsAtLocation(locationId);
        // Sorting ascending makes the details cards follow device id order.
        Collections.sort(devices);
        for (int i = 0; i < devices.size(); i++) {
            int id = devices.get(i);
            Device2 device = database.getDevice(id);
            // Skips devices with id -1, serial "-1" or type "HB".
            if (device.getDeviceId() != -1
                    && !device.getSerialNumber().equals("-1")
                    && !device.getDeviceType().equals("HB")) {
                // The third argument is items.size() - 1 + i. With five cards already listed, the
                // first device (i = 0) gets 4; after it is added the list holds six, so the second
                // device gets 6.
                DetailsCard card = new DetailsCard(
                        device.getSerialNumber(),
                        device.getName(),
                        items.size() - 1 + i
                );

                card.setPosition(id);

                ConditionItemFactory itemFactory = new ConditionItemFactory(
                        getContext(),
                        getString(R.string.tab_observation),
                        device.getDeviceType()
                );

                // The factory is built for the device type and then asked for that same type's
                // items.
                card.setItems(itemFactory.itemsForDeviceType(device.getDeviceType()));
                items.add(card);
            }
        }

        //Load the footer
        items.add(new FooterCard(locationId));

        // One full notify covers every card added above.
        adapter.notifyDataSetChanged();
    }

    private void onConnectClicked(DialogInterface dialogInterface, int which) {
        startDeviceSetup();
    }

    private static void onDialogDismissed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Runs one second after onResume: disables notifications for connected devices, then tells the
     * host the observation stream has started.
     */
    private void refreshAfterDelay() {
        removeStaleDevices();
        callbacks.onStreamStarted();
    }

    /**
     * The interval tick value is ignored; every tick refreshes the forecast cards.
     */
    private void refreshForecast(Long aLong)  {
        refreshForecastItems();
    }

    private void onNavigationClicked(View view) {
        onForecastSelected();
    }

    private void openLocationList(View view) {
        // Replaces the home container with the location list, passing 0, without adding the
        // transaction to the back stack.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.home_content, LocationListFragment.newInstance(0))
                .commit();
    }

    private void onBluetoothDismissed(DialogInterface dialogInterface) {
        // StationManager starts Bluetooth monitoring once the enable prompt is dismissed, whatever
        // the user chose.
        StationManager.getInstance(getContext()).startBluetoothMonitoring(getContext());
    }

    /**
     * onForecastSelected reads the state argument: STATE_FULL_SCREEN switches the page, and any
     * other value opens ForecastFragment.
     */
    public static HomeFragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt("state", state);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tries in order: BLE support, Bluetooth enabled, then room to add a device at this location.
     * Each failed check shows its own screen, prompt or dialog. requireActivity throws
     * IllegalStateException when the fragment is detached, and that is logged.
     */
    private void startDeviceSetup() {
        String hubSerial = database.getHubSerialForLocation(locationId);

        try {
            if (TimeZoneUtils.isBleSupported(requireActivity())) {
                if (TimeZoneUtils.isBluetoothEnabled()) {
                    if (DeviceChecks.canAddDevice(getContext(), locationId)) {
                        // Requests the hub's status before launching hub setup for this location.
                        DeviceManager.INSTANCE.requestStatus(hubSerial);
                        SetupActivity.Companion.startHubSetup(getActivity(), hubSerial, locationId);
                    } else {
                        TimeZoneUtils.showMessageDialog(
                                getContext(),
                                getString(R.string.outdoor_bluetooth_add_tile_indoor_bluetooth_device_max_warning_msg),
                                getString(R.string.outdoor_bluetooth_add_tile_indoor_bluetooth_device_max_warning_title)
                        );
                    }
                } else {
                    StationManager.getInstance(getContext()).promptEnableBluetooth(getContext(),
                            this::onBluetoothDismissed
                    );
                }
            } else {
                startActivity(new Intent(getContext(), BleNotAvailableActivity.class));
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * The saved location must exist, or getLatitude throws. Units come from
     * UnitPreferences.
     */
    private void openForecast() {
        UnitPreferences unitPreferences = new UnitPreferences(this.getContext());
        StationInfo location = database.getLocation(locationId);
        ForecastFragment frag = ForecastFragment.newInstance(location.getLatitude(), location.getLongitude(), location.getLocationId(), null,
                unitPreferences.getTemperatureUnit(), unitPreferences.getWindUnit(), unitPreferences.getDistanceUnit(), unitPreferences.getPressureUnit(),
                unitPreferences.getRainUnit(), unitPreferences.getOtherUnit(), false);

        // The forecast replaces the home container through TimeZoneUtils.replaceFragment.
        TimeZoneUtils.replaceFragment(frag, getParentFragmentManager(), R.id.home_content);
    }

    /**
     * Acts only for devices whose serial prefix is "ST" and whose state is not "offline"; a null
     * state passes. Each DiagnosticCard positioned at the device id receives the raw status
     * through setSensorId.
     */
    private void updateDiagnosticStatus(int id, String type, int status, String deviceState) {
        if(!type.equalsIgnoreCase("ST")) {
            return;
        }

        if(deviceState != null && deviceState.equalsIgnoreCase("offline")) {
            return;
        }

        ForecastCard card = null;
        for(int i = 0; i < items.size(); i++) {
            card = items.get(i);
            if(card.getPosition() == id && card.getCardType() == ForecastCard.CardType.DIAGNOSTIC) {
                if (card instanceof DiagnosticCard) {
                    DiagnosticCard diagnosticCard = (DiagnosticCard)card;
                    diagnosticCard.setSensorId(status);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Same filters as updateDiagnosticStatus. It then flags wind, rain and diagnostic cards
     * positioned at the device id; this method only sets the flag to true and never clears it.
     */
    private void updateStationStatus(int id, String type, int status, String deviceState) {
        if(!type.equalsIgnoreCase("ST")) {
            return;
        }

        if(deviceState != null && deviceState.equalsIgnoreCase("offline")) {
            return;
        }

        ForecastCard card = null;
        // Wind and diagnostic cards are flagged when both 0x1000 and 0x2000 are set,
        // or when either of them is set without 0x800
        boolean failWind = ( ((status & 0x1000) != 0 || (status & 0x2000) != 0) && (status & 0x800) == 0 ) ||
                ( (status & 0x1000) != 0 && (status & 0x2000) != 0 );


        for(int i = 0; i < items.size(); i++) {
            card = items.get(i);

            if(card.getPosition() == id && card.getCardType() == ForecastCard.CardType.WIND && failWind) {
                card.setSensorFailed(true);
                adapter.notifyItemChanged(i);
            }

            // Rain needs 0x2000 set and 0x800 clear: 0x2000 flags it, 0x2800 does not.
            if(card.getPosition() == id && card.getCardType() == ForecastCard.CardType.RAIN && (status & 0x2000) != 0 && ((status & 0x800) == 0)) {
                card.setSensorFailed(true);
                adapter.notifyItemChanged(i);
            }

            if(card.getPosition() == id && card.getCardType() == ForecastCard.CardType.DIAGNOSTIC && failWind) {
                card.setSensorFailed(true);
                adapter.notifyItemChanged(i);
            }

        }
    }

    private void refreshForecastItems() {
        // Returns while detached; otherwise every FORECAST card is rebound in place.
        if(!isAdded()) {
            return;
        }

        ForecastCard card = null;
        for(int i = 0; i < items.size(); i++) {
            card = items.get(i);

            if(card.getCardType() == ForecastCard.CardType.FORECAST) {
                Timber.d("Refreshing forecast");
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * For each existing card that is not a forecast, any new card with the same title and type
     * replaces it at the same index and keeps its sort order. If several new cards match, the last
     * one wins.
     */
    private void mergeItems(List<ForecastCard> newItems) {
        for(int j = 0; j < items.size(); j++) {
            ForecastCard existingCard = items.get(j);

            for (ForecastCard newCard : newItems) {
                if (existingCard.getCardType() != ForecastCard.CardType.FORECAST) {
                    if (newCard.getTitle().equals(existingCard.getTitle()) && newCard.getCardType().equals(existingCard.getCardType())) {
                        newCard.setSortOrder(existingCard.getSortOrder());
                        items.set(j, newCard);
                        adapter.notifyItemChanged(j);
                    }
                }
            }
        }
    }

    private void updateLightning(String serialNumber, int distance, int detectionCount) {
        ForecastCard card = null;
        for(int i = 0; i < items.size(); i++) {
            card = items.get(i);
            // Matches LIGHTNING cards whose title equals the strike serial; the type check is what
            // the LightningCard cast relies on.
            if(card.getCardType() == ForecastCard.CardType.LIGHTNING && card.getTitle().equals(serialNumber)) {
                LightningCard lightningCard = (LightningCard)card;

                lightningCard.setDistance(distance);
                // Stored as Unix seconds truncated to int: 1,700,000,000,123 ms becomes
                // 1,700,000,000.
                lightningCard.setLastStrikeTime((int)(System.currentTimeMillis() / 1000));
                lightningCard.setResetCount(detectionCount);
                lightningCard.setFlashPending(true);

                lightningCard.setSortOrder(card.getSortOrder());

                items.set(i, lightningCard);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns while detached. Current-conditions cards whose title equals the device key get items
     * rebuilt from the device, using a factory keyed by the serial prefix; any exception is logged
     * and the card is left as it was.
     */
    private void refreshCurrentConditions(DeviceBase device) {
        if(!isAdded()) {
            return;
        }

        for(int i = 0; i < items.size(); i++) {
            ForecastCard forecastCard = items.get(i);

            if(forecastCard.getCardType() == ForecastCard.CardType.CURRENT_CONDITIONS && forecastCard.getTitle().equals(device.getKey())) {
                Timber.d("Refreshing current conditions");
                DetailsCard card = (DetailsCard)forecastCard;
                ConditionItemFactory itemFactory = null;
                try {
                    String sensor = StationManager.getSerialPrefix(device.getKey());
                    itemFactory = new ConditionItemFactory(
                            requireContext(),
                            getString(R.string.tab_observation),
                            sensor
                    );
                    card.setItems(itemFactory.buildItems(device));

                    adapter.notifyItemChanged(i);
                }
                catch (Exception ex) {
                    Timber.e(ex);
                }
            }
        }
    }

    @Override
    public void showLocation(String title) {
        setTitle(title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null activity casts without error and leaves callbacks null, which onResume and
        // onPause check.
        try{
            callbacks = (ObservationStreamCallbacks) getActivity();
        } catch (ClassCastException e) {
            callbacks = new ObservationStreamCallbacks.UnimplementedObservationStreamCallbacks();
            Timber.d("Parent activity does not implement some callbacks");
        }
    }

    public void setStationListener(StringResultListener stationListener) {
        this.stationListener = stationListener;
    }

    /**
     * Dispose, unlike the clear in onStop, also rejects later additions, so this is the final
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    public void setSwitchListener(ItemSelectionListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public String getTitle() {
        // getString needs an attached fragment, so a detached one returns an empty title.
        if(isAdded()) {
            return getString(R.string.title_home);
        } else {
            return "";
        }
    }

    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing every pending callback cancels a refreshAfterDelay still queued from onResume.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if(callbacks != null) {
            callbacks.onStreamStopped();
        }
    }

    @Override
    public void showDefaultPage() {
        // Called at the end of every HomeStartupController.start.
        setArrowVisibility(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        ScreenViewLogger.logScreenView(getContext(), this.getClass().getSimpleName());

        // Rebuilds first, then merges the latest readings into the rebuilt list unless the stored
        // location is missing.
        rebuildItems();

        if(items.isEmpty() || database.getLocation(locationId) == null) {
            Timber.d("onResume: Initializing items from database");
            adapter.notifyDataSetChanged();
        } else {
            Timber.d("onResume: Updating list");
            List<ForecastCard> newItems = observationRepository.getLatestReadings(locationId);
            mergeItems(newItems);
        }

        if (callbacks != null) {
            mHandler = new Handler();
            // The handler is created on the main thread here, so refreshAfterDelay runs there one
            // second later.
            mHandler.postDelayed(this::refreshAfterDelay, 1000L);
        }

        // The status arrives asynchronously. Each device's serial prefix, sensor status and state
        // update the wind, rain and diagnostic cards. onError takes no action, and exceptions
        // inside the loop are logged.
        AuthSession.getInstance().getStationStatus(getContext(), locationId, new ResultCallback<app.station.model.StationInfo>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(app.station.model.StationInfo station) {
                try {
                    for (DeviceInfo device : station.getDevices()) {
                        String serialNumber = StationManager.getSerialPrefix(device.serialNumber);
                        updateStationStatus(device.deviceId, serialNumber, device.sensorStatus, device.state);
                        updateDiagnosticStatus(device.deviceId, serialNumber, device.sensorStatus, device.state);
                    }
                } catch (Exception e) {
                    Log.e("HomeFragment", "Error getting status for station: " + e.getMessage());
                }
            }
        });

    }

    /**
     * Delivered on the main thread while registered, from onStart to onStop. An empty list is
     * rebuilt from storage; otherwise each card titled with the device key applies the data.
     * Current-conditions cards are refreshed in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onObservationEvent(DeviceBase device) {
        if (items.isEmpty()) {
            rebuildItems();
        } else {
            for (int i = 0; i < items.size(); i++) {
                ForecastCard card = items.get(i);
                String deviceSerialNumber = card.getTitle() != null ? card.getTitle() : "";

                if(deviceSerialNumber.equals(device.getKey())) {
                    card.applyData(device);
                    adapter.notifyItemChanged(i);
                }
            }
        }
        
        refreshCurrentConditions(device);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStrikeEvent(StrikeEvent strikeEvent) {
        Timber.d("Strike event; [serial = %s, dist = %d]", strikeEvent.getSerialNumber(), strikeEvent.getDistance());
        updateLightning(strikeEvent.getSerialNumber(), strikeEvent.getDistance(), strikeEvent.getDetectionCount());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the startup controller before the interval and the event bus registration.
        startupController.start();

        disposables.add(
                Observable.interval(0L, 3600000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) //After events go to main thread

                        .subscribe(
                                this::refreshForecast,
                                Timber::e)
        );
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart: stops the controller, cancels the interval and unregisters from the
        // bus, so no events reach a stopped fragment.
        startupController.stop();
        disposables.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything later methods need is created here: controller, stores, location id and the
        // list, and the list before the adapter.
        startupController = new HomeStartupController(this);
        LocationPreferences locationPreferences = new LocationPreferences(getContext());
        database = StationManager.getInstance(getContext());
        observationRepository = new ObservationReader(getContext());
        locationId = locationPreferences.getId();
        items = new ArrayList<>();

        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        try {
            // Scoped to the activity, so fragments of the same activity get the same instance.
            viewModel = new ViewModelProvider(this.requireActivity()).get(x.class);
        }
        catch (Exception ex) {
            Timber.e(ex);
        }

        // A null activity skips the up-button setup; a host that is not an AppCompatActivity fails
        // this cast.
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) this.getActivity();
        if(activity != null) {
            if(activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        setOnTitleClickListener(this::openLocationList);

        setHasOptionsMenu(true);

        // Container view and adapters
        adapter = new CardListAdapter(this, items, this.switchListener, this.stationListener);
        RecyclerView recyclerView = view.findViewById(R.id.cardList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        // Disable the change animation so the view doesn't flash
        ((androidx.recyclerview.widget.SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(manager);


        // Drag and swipe gestures on cards go through CardTouchCallback on the same adapter.
        CardTouchCallback callback =
                new CardTouchCallback(adapter);
        androidx.recyclerview.widget.ItemTouchHelper touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onForecastSelected() {
        try {
            // The literal 1 equals STATE_FULL_SCREEN; without arguments, or with any other state,
            // the forecast opens.
            if(this.getArguments() != null && this.getArguments().getInt("state", 0) == 1) {
                if(viewModel != null) {
                    viewModel.setCurrentPage(2);
                }
            }
            else {
                openForecast();
            }
        } catch (NullPointerException e) {
            // A NullPointerException raised while opening the forecast is logged instead of
            // propagating.
            Timber.d("Null activity onBack \n" + e.getMessage());
        }
    }

    @Override
    public void navigateToSplash() {
        Intent intent = new Intent(this.getContext(), SplashActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so back cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }
}
