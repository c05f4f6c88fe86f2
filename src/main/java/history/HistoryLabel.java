package history;

import org.greenrobot.eventbus.EventBus;

import app.device.DeviceBase;
import app.station.manager.StationManager;
import events.StrikeEvent;
import logging.Logger2;

/**
 * The StationManager observation listener: every accepted observation (Bluetooth, websocket or
 * rapid wind) and every lightning strike is posted on the default event bus, where the home screen
 * and the dashboard pick them up.
 */
public class HistoryLabel implements StationManager.ObservationListener {

    @Override
    public void onObservation(DeviceBase deviceBase, DeviceBase.DeviceType deviceType) {
        EventBus.getDefault().post(deviceBase);
    }

    @Override
    public void onObsTimestamp(String serialId, int byte1, int byte2) {
        EventBus.getDefault().post(new StrikeEvent(serialId, byte1, byte2));
    }

    @Override
    public void onStationStatus(int timestamp, boolean online, String state) {
        Logger2.d("Station status: " + state);
    }
}
