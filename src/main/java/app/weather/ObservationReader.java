/*
 * Reads weather observations out of SQLite tables and turns them into observation objects or
 * ForecastCard lists. getLatestReadings asks the StationManager for the devices at a location and
 * picks the latest-reading method matching each device's type. Each of those methods fetches one
 * newest row, parses it through parseObservation and expands it with toCards. The history getters
 * return oldest-first lists by walking a newest-first, limited query backwards. Every method gets
 * the database from the DatabaseHelper singleton, opens its own cursor and closes it before
 * returning.
 */
package app.weather;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ui.cards.ForecastCard;
import database.DatabaseHelper;
import model.Device2;
import model.LocationItem;
import observation.AirObservation;
import observation.Observation;
import observation.SkyObservation;
import observation.StormObservation;
import app.station.manager.StationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObservationReader {

    /**
     * Kept so each query can fetch the DatabaseHelper singleton at call time.
     */
    private Context context;
    /**
     * Source of the device ids at a location and of each device's serial and type, used only by
     * getLatestReadings.
     */
    private StationManager store;

    public ObservationReader(Context context) {
        this.context = context;
        store = StationManager.getInstance(context);
    }

    /**
     * Reads the cursor's current row by column name, so the cursor must already sit on a row.
     * Relative humidity is read as a float and truncated to int when passed, e.g. 67.9 becomes 67.
     * Pressure is passed before air temperature, unlike the order the columns are read in.
     */
    private static AirObservation parseAirObservation(Cursor cursor) {

        String serial = cursor.getString(cursor.getColumnIndex("serial"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        int timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
        float air_temp = cursor.getFloat(cursor.getColumnIndex("air_temperature"));
        float hum_ra = cursor.getFloat(cursor.getColumnIndex("relative_humidity"));
        int strike_count = cursor.getInt(cursor.getColumnIndex("lightning_strike_count"));
        int strike_distance = cursor.getInt(cursor.getColumnIndex("lightning_strike_distance"));
        float pressure = cursor.getFloat(cursor.getColumnIndex("pressure"));

        return new AirObservation(
                serial,
                type,
                timestamp,
                pressure,
                air_temp,
                (int) hum_ra,
                strike_count,
                strike_distance);
    }

    /**
     * Reads both the light/wind columns and the temperature/pressure/lightning columns of one row.
     * The two arguments after wind direction are filled with the constant -9999 instead of a
     * column, and humidity is truncated to int as in the air parser.
     */
    private static StormObservation parseStormObservation(Cursor cursor) {

        String serial = cursor.getString(cursor.getColumnIndex("serial"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        int timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
        float air_temp = cursor.getFloat(cursor.getColumnIndex("air_temperature"));
        float hum_ra = cursor.getFloat(cursor.getColumnIndex("relative_humidity"));
        int strike_count = cursor.getInt(cursor.getColumnIndex("lightning_strike_count"));
        int strike_distance = cursor.getInt(cursor.getColumnIndex("lightning_strike_distance"));
        float pressure = cursor.getFloat(cursor.getColumnIndex("pressure"));
        int lux = cursor.getInt(cursor.getColumnIndex("lux"));
        float uv = cursor.getFloat(cursor.getColumnIndex("uv"));
        float rain = cursor.getFloat(cursor.getColumnIndex("precip_acc"));
        float wind_avg = cursor.getFloat(cursor.getColumnIndex("wind_speed_avg"));
        float wind_direction = cursor.getFloat(cursor.getColumnIndex("wind_direction"));
        float wind_lull = cursor.getFloat(cursor.getColumnIndex("wind_speed_lull"));
        float wind_gust = cursor.getFloat(cursor.getColumnIndex("wind_speed_gust"));
        int solar_radiation = cursor.getInt(cursor.getColumnIndex("solar_radiation"));

         return new StormObservation(
                serial,
                type,
                timestamp,
                lux,
                uv,
                rain,
                wind_lull,
                wind_avg,
                wind_gust,
                wind_direction,
                -9999,
                -9999,
                solar_radiation,
                pressure,
                air_temp,
                (int) hum_ra,
                strike_count,
                strike_distance);
    }

    /**
     * Reads only the light, rain and wind columns; this row type has no temperature, humidity,
     * pressure or lightning values.
     */
    private static SkyObservation parseSkyObservation(Cursor cursor) {
        String serial = cursor.getString(cursor.getColumnIndex("serial"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        int timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
        int lux = cursor.getInt(cursor.getColumnIndex("lux"));
        float uv = cursor.getFloat(cursor.getColumnIndex("uv"));
        float rain = cursor.getFloat(cursor.getColumnIndex("precip_acc"));
        float wind_avg = cursor.getFloat(cursor.getColumnIndex("wind_speed_avg"));
        float wind_direction = cursor.getFloat(cursor.getColumnIndex("wind_direction"));
        float wind_lull = cursor.getFloat(cursor.getColumnIndex("wind_speed_lull"));
        float wind_gust = cursor.getFloat(cursor.getColumnIndex("wind_speed_gust"));
        int solar_radiation = cursor.getInt(cursor.getColumnIndex("solar_radiation"));

        return new SkyObservation(
                serial,
                type,
                timestamp,
                lux,
                uv,
                rain,
                wind_lull,
                wind_avg,
                wind_gust,
                wind_direction,
                solar_radiation);
    }

    // parses an observation given its type and the cursor for the obs_* database table
    private static Observation parseObservation(String type, Cursor cursor) {
        // The type is upper-cased first, so "st" matches like "ST". An unrecognized type returns
        // null, which the callers check, and a null type throws here.
        switch (type.toUpperCase()) {
            case "ST":
                return parseStormObservation(cursor);
            case "SK":
                return parseSkyObservation(cursor);
            case "AR":
                return parseAirObservation(cursor);
            default:
                return null;
        }
    }

    /**
     * get list of AirObservations from the database. Limit is the total # to return (most recent
     * from now, i.e. limiting 15 returns the most recent 15 readings for the given deviceId
     * the list is sorted from oldest to newest, left to right (e.g., index 0 [left] is the oldest observation )
     */
    public List<AirObservation> getAirObservations(int deviceId, int limit) {
        // The query sorts newest first and applies the limit, so it picks the newest `limit` rows.
        // Walking from the last row back to the first then builds the list oldest first. Example:
        // rows with timestamps 300, 200 and 100 come back in that order, and the list becomes
        // [100, 200, 300]. With no rows, moveToLast fails, isBeforeFirst is true and the list
        // stays empty.
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        List<AirObservation> observations = new CopyOnWriteArrayList<>();
        Cursor cursor = db.query("obs_air", null, "device_id=\"" + deviceId + "\"", null, null, null, "timestamp desc", String.valueOf(limit));
        cursor.moveToLast();

        while (!cursor.isBeforeFirst()){
            AirObservation obs = parseAirObservation(cursor);
            observations.add(obs);
            // Stepping back from the first row moves the cursor before the first row, which ends
            // the loop.
            cursor.moveToPrevious();
        }
        cursor.close();
        return observations;
    }

    /**
     * get list of SkyObservations from the database. Limit is the total # to return (most recent
     * from now, i.e. limiting 15 returns the most recent 15 readings for the given deviceId.
     * the list is sorted from oldest to newest, left to right (e.g., index 0 [left] is the oldest observation )
     */
    public List<SkyObservation> getSkyObservations(int deviceId, int limit) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        List<SkyObservation> observations = new CopyOnWriteArrayList<>();
        // Same newest-first query and backward walk as getAirObservations, but against the sky
        // table.
        Cursor cursor = db.query("obs_sky", null, "device_id=\"" + deviceId + "\"",
                null, null, null, "timestamp desc", String.valueOf(limit));
        cursor.moveToLast();

        while (!cursor.isBeforeFirst()) {
            SkyObservation obs = parseSkyObservation(cursor);
            observations.add(obs);
            cursor.moveToPrevious();
        }
        cursor.close();
        return observations;
    }

    /**
     * gets the latest reading for this AIR device and returns its ForecastCards.
     */
    public List<ForecastCard> getLatestAirReadings(int deviceId) {
        // The query has limit 1, so the loop runs at most once. On an empty result moveToFirst
        // fails and isAfterLast is true, so no cards are added.
        List<ForecastCard> cards = new ArrayList<>();
        DatabaseHelper db_helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from obs_air where device_id=? order by timestamp desc limit 1",
                new String[]{String.valueOf(deviceId)});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            // The cast holds because the "AR" branch of parseObservation always builds an
            // AirObservation.
            AirObservation obs =(AirObservation) parseObservation("AR", cursor);
            List<ForecastCard> obs_cards;
            if (obs != null) {
                obs_cards = obs.toCards(deviceId);
                cards.addAll(obs_cards);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return cards;
    }

    /**
     *  return all the location items for this location id, ordered by sort
     */
    public List<LocationItem> getLocationItems(int location_id){
        // Rows come back sorted ascending by their sort column, so the returned items keep that
        // order.
        List<LocationItem> items = new ArrayList<>();
        DatabaseHelper db_helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        Cursor cursor = db.query(false, "location_items", null,
                "location_id=?", new String[] { String.valueOf(location_id)},
                null, null, "sort", null);
        // A new cursor starts before the first row, so the first moveToNext lands on row one, and
        // an empty result adds nothing.
        while(cursor.moveToNext()){
            // The constructor takes device id, location id, row id, item text and sort value in
            // that order.
            LocationItem item = new LocationItem(
                    cursor.getInt(cursor.getColumnIndex("device_id")),
                    cursor.getInt(cursor.getColumnIndex("location_id")),
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("item")),
                    cursor.getInt(cursor.getColumnIndex("sort"))
            );
            items.add(item);
        }
       cursor.close();
       return items;
    }
/**
 * get the latest readings for each and every sensor/device at this location id. returns a list of forecast cards
 */
    public List<ForecastCard> getLatestReadings(int location_id) {
        // Cards are grouped by device, in the order the StationManager returns the device ids, and
        // within a device in the order toCards gives them.
        List<ForecastCard> cards = new ArrayList<>();
        for (int device_id : store.getDeviceIdsAtLocation(location_id)) { // iterate over all devices at this location
            Device2 device = store.getDevice(device_id);
            // Devices without a serial number are skipped. A type other than AR, SK or ST matches
            // no case and adds no cards.
            if (device.getSerialNumber() != null) {
                switch (device.getDeviceType().toUpperCase()) {
                    case "AR":
                        cards.addAll(getLatestAirReadings(device_id));
                        break;
                    case "SK":
                        cards.addAll(getLatestSkyReadings(device_id));
                        break;
                    case "ST":
                        cards.addAll(getLatestStormReadings(device_id));
                        break;
                }
            }
        }
        return cards;
    }

    /**
     * gets the latest reading for this SKY device and returns its ForecastCards.
     */
    public List<ForecastCard> getLatestSkyReadings(int deviceId) {
        // Mirrors getLatestAirReadings against the sky table: at most one row, and an empty result
        // gives an empty list.
        List<ForecastCard> cards = new ArrayList<>();
        DatabaseHelper db_helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from obs_sky where device_id=? order by timestamp desc limit 1",
                new String[]{String.valueOf(deviceId)});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SkyObservation obs = (SkyObservation) parseObservation("SK", cursor);
            List<ForecastCard> obs_cards;
            if (obs != null) {
                obs_cards = obs.toCards(deviceId);
                cards.addAll(obs_cards);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return cards;
    }

    /**
     * gets the latest reading for this STORM device and returns its ForecastCards.
     */
    public List<ForecastCard> getLatestStormReadings(int deviceId) {
        // Mirrors getLatestAirReadings against the storm table. The row is parsed with both the
        // wind/light and the air column sets.
        List<ForecastCard> cards = new ArrayList<>();
        DatabaseHelper db_helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from obs_storm where device_id=? order by timestamp desc limit 1",
                new String[]{String.valueOf(deviceId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            StormObservation obs = (StormObservation) parseObservation("ST", cursor);
            List<ForecastCard> obs_cards;
            if (obs != null) {
                obs_cards = obs.toCards(deviceId);
                cards.addAll(obs_cards);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return cards;
    }
}
