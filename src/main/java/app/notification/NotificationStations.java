/*
 * Builds the stations to notify about, turning each qualifying saved location into a Table of its
 * id, name and groups of field names chosen by its device types.
 */
package app.notification;

import app.station.manager.StationManager;

import model.StationInfo;

import braravio.data.Table;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationStations {
    private static Table buildStation(Context context, int id) {
        List list = new ArrayList();
        StationInfo location = StationManager.getInstance(context).getLocation(id);
        // An "ST" device alone selects all six fields in one group and skips the "AR" and "SK"
        // checks; otherwise each of those two types adds its own three-field group.
        if (StationManager.getInstance(context).hasDeviceOfType(location.getLocationId(), "ST")) {
            list.add(Arrays.asList("air_temperature", "relative_humidity", "sea_level_pressure", "wind_avg", "precip", "uv"));
        } else {
            if (StationManager.getInstance(context).hasDeviceOfType(location.getLocationId(), "AR")) {
                list.add(Arrays.asList("air_temperature", "relative_humidity", "sea_level_pressure"));
            }
            if (StationManager.getInstance(context).hasDeviceOfType(location.getLocationId(), "SK")) {
                list.add(Arrays.asList("wind_avg", "precip", "uv"));
            }
        }
        // A station with "AR" and "SK" but no "ST" gets two groups, and a station with none of the
        // three gets an empty list.
        return new Table(id, location.getName(), list);
    }

    public static List<Table> getActiveStations(Context context) {
        ArrayList arrayList = new ArrayList();
        for (StationInfo location : StationManager.getInstance(context).getLocations()) {
            int locationId = location.getLocationId();
            boolean isStationNotified = NotificationPrefs.isStationNotified(context, locationId);
            boolean hasNonHubDevices = StationManager.getInstance(context).hasNonHubDevices(locationId);
            // Both conditions must hold, so a station with notifications on but only a hub is left
            // out.
            if (isStationNotified && hasNonHubDevices) {
                arrayList.add(buildStation(context, locationId));
            }
        }
        return arrayList;
    }
}
