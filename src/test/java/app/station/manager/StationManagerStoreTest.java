/*
 * Exercises StationManager's local store under Robolectric's application. It saves a station,
 * devices and cards, reads them back split by device type and sorted, and wipes them with
 * clearAllData. A second test resets the singleton's _i field by reflection and plants a
 * StationDevice in the private stationObs map. It then feeds a Bluetooth notification through
 * DeviceManager's cache and checks that the parsed rapid-wind values land on that same object. The
 * device and its stationObs entry are set up before the notification is sent.
 */
package app.station.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.ble.DeviceManager;
import app.device.StationDevice;

import model.Device2;
import model.LocationItem;
import model.StationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local store the splash screen fills from the server and MainActivity reads: a station, its
 * devices (stored locally, not uploaded) and its cards, and clearing it before the next sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StationManagerStoreTest {

    @Test
    public void stationDevicesAndCardsAreStoredLocallyAndCleared() {
        StationManager manager = StationManager.getInstance(RuntimeEnvironment.getApplication());

        manager.saveLocation(new StationInfo("Home", "Home", 1, 0, 0, 35.2, -80.8, null, null, 220.0, 0));
        for (Device2 device : Arrays.asList(device(10, "HB-00000001", "HB"), device(11, "ST-00000002", "ST"))) {
            // Runs with no StubServer and a null callback, so only the local write is exercised.
            manager.uploadDevice(true, "uid-1", device, null);
        }
        // Wind is saved before temperature/humidity on purpose. The ordering assertions below then
        // pass only if getItemTypeId gives air_temperature_humidity the lower id.
        manager.saveLocationItem(102, 1, 11, "wind", StationManager.getItemTypeId("wind"));
        manager.saveLocationItem(101, 1, 11, "air_temperature_humidity", StationManager.getItemTypeId("air_temperature_humidity"));

        List<StationInfo> stations = manager.getLocations();
        assertEquals(1, stations.size());
        assertEquals("Home", stations.get(0).getName());
        // The split follows the device type: the "HB" device is listed as a hub and the "ST"
        // device as a non-hub.
        assertEquals(Arrays.asList("HB-00000001"), manager.getHubSerials());
        assertEquals(Arrays.asList("ST-00000002"), manager.getNonHubSerials());
        // The helper names "ST" devices differently from hubs, so this also checks that lookup by
        // serial returns the right device.
        assertEquals("Tempest", manager.getDeviceBySerial("ST-00000002").getName());
        // Cards come back in their sort order (the item type id), not in the order they were saved.
        List<LocationItem> items = manager.getLocationItems(1);
        assertEquals("air_temperature_humidity", items.get(0).getItem());
        assertEquals("wind", items.get(1).getItem());

        // After the wipe no station remains, and looking up location 1 gives null rather than
        // throwing.
        manager.clearAllData();
        assertEquals(0, manager.getLocations().size());
        assertNull(manager.getLocation(1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rapidWindOverBluetoothReachesThePairedStation() throws Exception {
        // Clears the instance held in _i, so getInstance below builds a new StationManager instead
        // of reusing the one the other test filled.
        Field instance = StationManager.class.getDeclaredField("_i");
        instance.setAccessible(true);
        instance.set(null, null);
        StationManager manager = StationManager.getInstance(RuntimeEnvironment.getApplication());
        // The device number 12 registered here is the one the notification carries, which is how
        // the reading reaches this serial.
        manager.saveDevice(12, "ST-00000012", "ST", 1);
        StationDevice ob = new StationDevice("ST-00000012", "", 0, 20f, 0, 50f, 0, 60, 0, 0f, 0f, 0f, 3f, 0f, 5f, 0, 0f, 0f);
        // stationObs is private, so reflection puts the observation in under its serial. The test
        // keeps its own reference to read the fields that are changed in place.
        Field stationObs = StationManager.class.getDeclaredField("stationObs");
        stationObs.setAccessible(true);
        ((Map<String, StationDevice>) stationObs.get(manager)).put("ST-00000012", ob);

        // Type 24: device number 12, the time, then 8.50 m/s from 200 degrees.
        int now = (int) (System.currentTimeMillis() / 1000);
        // The timestamp's four bytes are written lowest first, so the parsed time should equal now
        // exactly, as the assertion on getId checks.
        byte[] rapid = {24, 12, 0, (byte) now, (byte) (now >> 8), (byte) (now >> 16), (byte) (now >> 24), 0x52, 0x03, (byte) 200, 0};
        DeviceManager.INSTANCE.getCache().onDataNotification(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), rapid);
        // Wipes the store after the notification; the observation object is still held by the
        // test, so its values can be read afterwards.
        manager.clearAllData();

        // The record's time ends up in the id field.
        assertEquals(now, ob.getId());
        // Where the websocket's rapid wind puts them and WindCard reads them.
        assertEquals(8.5f, ob.getVoltage(), 0.001f);
        assertEquals(200f, ob.getPressure(), 0.001f);
    }

    /**
     * Builds a Device2 at location 1 with the given id, serial and type. Type "ST" gets one name
     * and any other type gets "Hub".
     */
    private static Device2 device(int id, String serial, String type) {
        Device2 device = new Device2();
        device.setDeviceId(id);
        device.setSerialNumber(serial);
        device.setDeviceType(type);
        device.setLocationId(1);
        device.setName(type.equals("ST") ? "Tempest" : "Hub");
        return device;
    }
}
