/*
 * Converts between app objects and the JSON exchanged with the server, using Gson's tree model.
 * Static builders each assemble one request object and return its serialized text. Static array
 * helpers flatten device readings into positional arrays, turning the -9999 missing-value marker
 * into JSON null. The instance methods read from one stored response object: parseJson must be
 * called first to set it, and it returns this so a parse call can follow, for example
 * parser.parseJson(body).parseId(). The create methods do the reverse, turning positional
 * observation arrays into device objects and JSON null back into -9999.
 */
package app.network;

import model.Site;
import model.Station2;
import model.StationDeserializer;
import model.StationInfo;
import model.StationPayload;

import app.device.HubDevice;
import app.device.SensorDevice;
import app.device.StationDevice;

import com.braravio.weatherstationsdk.sdk.forecast.model.NetworkData;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class JsonResponseParser {
    /**
     * Set only by parseJson, and every instance parse method reads it. Calling one of them before
     * parseJson throws NullPointerException, and each parseJson call replaces the previous
     * response.
     */
    private JsonObject responseJson;
    
    
    /**
     * The flag goes out as 1 or 0 rather than as a JSON boolean, so (42, true) gives
     * {"device_id":42,"air_suppress_lightning":1}.
     */
    public static String buildLightningSuppressBody(int deviceId, boolean suppressLightning) {
        JsonObject request = new JsonObject();
        
        // build request
        request.addProperty("device_id", deviceId);
        request.addProperty("air_suppress_lightning", suppressLightning ? 1 : 0);
        
        return request.toString();
    }
    
    /**
     * accepted_terms is sent only when userValue is true. For false the key is left out entirely
     * rather than sent as false, so the body holds just the locale.
     */
    public static String buildLocaleTermsBody(String locale, boolean userValue) {
        JsonObject request = new JsonObject();
        
        // build request
        request.addProperty("locale", locale);
        if (userValue) {
            Logger2.log("user terms accepted");
            request.addProperty("accepted_terms", true);
        }
        
        return request.toString();
    }
    
    /**
     * A share flag counts as true only when its getter returns exactly 1, so 0, 2 or -1 all become
     * false. Name and coordinates sit at the top level, while the two share flags and elevation
     * are nested under location_meta, as in
     * {"name":...,"latitude":...,"longitude":...,"location_meta":{"share_with_wf":true,"share_with_wu":false,"elevation":...}}.
     */
    public static String buildStationUpdateBody(StationInfo station) {
        boolean shareWf = station.getShareWithWf() == 1;
        boolean shareWu = station.getShareWithWu() == 1;

        // station share
        JsonObject request = new JsonObject();
        JsonObject location = new JsonObject();
    
        request.addProperty("name", station.getName());
        request.addProperty("latitude", station.getLatitude());
        request.addProperty("longitude", station.getLongitude());
        location.addProperty("share_with_wf", shareWf);
        location.addProperty("share_with_wu", shareWu);
        location.addProperty("elevation", station.getElevation());
        request.add("location_meta", location);
    
        return request.toString();
    }
    
    /**
     * Registers a push destination: type and status are fixed strings, and only the token and the
     * name change from call to call.
     */
    public static String buildFcmRegistrationBody(String token, String name) {
        JsonObject request = new JsonObject();
    
        // add type
        request.addProperty("type", "fcm");
        // add token
        request.addProperty("send_to", token);
        // add status
        request.addProperty("status", "active");
        // add name
        request.addProperty("name", name);
    
        return request.toString();
    }
    
    public static String buildPublicLocationBody(int locationId, double latitude, double longitude) {
        JsonObject request = new JsonObject();
        
        // add location id
        request.addProperty("location_id", locationId);
        // add latitude
        request.addProperty("public_latitude", latitude);
        // add longitude
        request.addProperty("public_longitude", longitude);
        
        return request.toString();
    }
    
    public static String buildPublicNameBody(int locationId, String publicName) {
        JsonObject request = new JsonObject();

        // add location id
        request.addProperty("location_id", locationId);
        // add public name
        request.addProperty("public_name", publicName);
    
        return request.toString();
    }
    
    /**
     * Like the other device toggles, the flag is encoded as 1 or 0.
     */
    public static String buildRainCheckBody(int deviceId, boolean rainCheckEnabled) {
        JsonObject request = new JsonObject();
    
        // add rain check
        request.addProperty("device_id", deviceId);
        request.addProperty("rain_check", rainCheckEnabled ? 1 : 0);
    
        return request.toString();
    }
    
    /**
     * The first argument, although named locationId, is written under device_id; the old and new
     * serial numbers go out as strings.
     */
    public static String buildSerialNumberChangeBody(int locationId, String oldSn, String newSn) {
        JsonObject request = new JsonObject();
    
        // add device id
        request.addProperty("device_id", locationId);
        // add old serial number
        request.addProperty("old_serial_number", oldSn);
        // add new serial number
        request.addProperty("new_serial_number", newSn);
    
        return request.toString();
    }
    
    public static String buildPowerSavingBody(int deviceId, boolean enabled) {
        JsonObject request = new JsonObject();
    
        // add device id
        request.addProperty("device_id", deviceId);
        // add power saving mode
        request.addProperty("power_saving_mode", enabled ? 1 : 0);
        
        return request.toString();
    }
    
    
    /**
     * evt is a positional array in the fixed order utc, distance, strikes, so utc 1000, distance
     * 12 and strikes 3 give "evt":[1000,12,3].
     */
    public static String buildLightningStrikeEventBody(long utc,
                                                       String deviceId,
                                                       String hubId,
                                                       int distance,
                                                       int strikes) {
        JsonObject request = new JsonObject();
    
        // add type
        request.addProperty("type", "evt_strike");
        // add device id
        request.addProperty("serial_number", deviceId);
        // add hub id
        request.addProperty("hub_sn", hubId);
        
        // build event
        JsonArray event = new JsonArray();
        event.add(utc);
        event.add(distance);
        event.add(strikes);
        
        request.add("evt", event);
    
        return request.toString();
    }
    
    public static String buildSkyDirectionOffsetBody(int deviceId, int offsetValue) {
        JsonObject request = new JsonObject();
        
        // add device id
        request.addProperty("device_id", deviceId);
        // add sky direction offset value
        request.addProperty("sky_direction_offset", offsetValue);
        
        return request.toString();
    }
    
    public static String buildCalibrationBody(int deviceId, int version) {
        JsonObject request = new JsonObject();

        request.addProperty("device_id", deviceId);
        request.addProperty("version", version);

        return request.toString();
    }

    /**
     * Unlike the device toggles, volunteer_status is sent as a JSON boolean, not as 1 or 0.
     */
    public static String buildUserBody(String locale, boolean volunteerStatus) {
        JsonObject request = new JsonObject();

        // build request
        request.addProperty("locale", locale);
        request.addProperty("volunteer_status", volunteerStatus);

        return request.toString();
    }

    public static String buildUserNotificationBody(String username, String emailMsg) {
        JsonObject request = new JsonObject();

        request.addProperty("username", username);
        request.addProperty("email_msg", emailMsg);

        return request.toString();
    }

    /**
     * deviceId is a String here and is sent as a JSON string, while location_id is sent as a
     * number.
     */
    public static String buildDeviceReplaceBody(int locationId, String serialNumber, String deviceId) {
        JsonObject request = new JsonObject();

        // add location id
        request.addProperty("location_id", locationId);
        // add the new device's serial number
        request.addProperty("serial_number", serialNumber);
        // add the id of the device it replaces
        request.addProperty("device_id", deviceId);

        return request.toString();
    }

    /**
     * A new Gson is built on every call. The underscore naming policy maps a Java field such as
     * stationName to the JSON key station_name. A missing network_data key makes fromJson return
     * null, Arrays.asList then throws, and the catch turns that into an empty list as well. The
     * returned list has a fixed size, so callers cannot add or remove elements.
     */
    public static List<NetworkData> parseNetworkData(JsonObject json) {
        // any parse failure yields an empty list
        try {
            return Arrays.asList(new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                    .fromJson(json.get("network_data"), NetworkData[].class));
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }
    
    /**
     * StationDeserializer converts each element. The locations key must be present: if it is
     * absent, get returns null and calling isJsonNull on it throws NullPointerException. A key
     * holding JSON null makes the method return null instead of a list. Null elements, empty
     * objects and null results from the deserializer are all skipped, so the list may be shorter
     * than the array, or empty.
     */
    public List<StationPayload> parseLocations() {
        List<StationPayload> stations = new ArrayList<>();
    
        // register station deserializer
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(StationPayload.class, new StationDeserializer())
                .create();
        
        // for each station payload, add it to list of stations
        if (!responseJson.get("locations").isJsonNull()) {
            JsonArray locations = responseJson.getAsJsonArray("locations");
    
            for (JsonElement jLocation : locations) {
                // get station json
                JsonObject jLocationObj = jLocation == null || jLocation.isJsonNull() ? null : jLocation.getAsJsonObject();
    
                // check json to verify correct response
                if (jLocationObj == null || jLocationObj.isJsonNull()) {
                    continue;
                }
    
                // check if size > 0
                if (jLocationObj.entrySet().size() > 0) {
                    StationPayload temp = gson.fromJson(jLocation.getAsJsonObject(), StationPayload.class);
                    // deal with empty / null station
                    if (temp != null) {
                        stations.add(temp);
                    }
                }
            }
        } else {
            return null;
        }
    
        return stations;
    }
    
    /**
     * Reads status_code from inside the status object, unlike parseStatusCode, which reads it at
     * the top level. For example, {"status":{"status_code":0}} gives 0, and a missing status key
     * throws NullPointerException.
     */
    public Integer parseNestedStatusCode() {
        return responseJson
                .get("status")
                .getAsJsonObject()
                .get("status_code")
                .getAsInt();
    }
    
    /**
     * Reads a two-dimensional array under the given key into rows of strings. JSON null cells
     * become empty strings and numbers go through getAsString, so [["a",null],[7]] yields
     * [["a",""],["7"]]. A missing or null key returns an empty list, and every row must itself be
     * an array or getAsJsonArray throws.
     */
    public List<List<String>> parseStringGrid(String grid) {
        List<List<String>> parsedGrid = new ArrayList<>();
        if (responseJson.get(grid) != null && !responseJson.get(grid).isJsonNull()) {
            JsonArray jArr = responseJson.get(grid).getAsJsonArray();
    
            for (JsonElement jRow : jArr) {
                JsonArray jRowArr = jRow.getAsJsonArray();
                List<String> parsedRow = new ArrayList<>();
        
                for (JsonElement jCell : jRowArr) {
                    if (jCell.isJsonNull()) {
                        parsedRow.add("");
                        continue;
                    }
            
                    parsedRow.add(jCell.getAsString());
                }
        
                // add parsed row to grid
                parsedGrid.add(parsedRow);
            }
        }
        
        return parsedGrid;
    }

    /**
     * id and status_code must both be present at the top level; otherwise get returns null and
     * getAsInt throws NullPointerException.
     */
    public Integer parseId() {
        return responseJson.get("id").getAsInt();
    }
    
    public Integer parseStatusCode() {
        return responseJson.get("status_code").getAsInt();
    }
    
    /**
     * Builds a Site from public_name and the public coordinates, then adds one Station2 for each
     * entry in location_shares. Latitude and longitude are set only as a pair, so a response that
     * has just one of them leaves both unset.
     */
    public Site parseStationInfo() {
        Site stationInfo = new Site();
        String publicName;
        int locationId;
        int locationShareId;
        String stationId;
        String stationKey;
        String shareType;
        boolean sendRain;
        
        JsonElement jPublicName = responseJson.get("public_name");
        JsonElement jPublicLatitude = responseJson.get("public_latitude");
        JsonElement jPublicLongitude = responseJson.get("public_longitude");
    
        // set name
        if (jPublicName != null && !jPublicName.isJsonNull()) {
            stationInfo.setName(jPublicName.getAsString());
        }
    
        // set latitude and longitude
        if (jPublicLatitude != null  && !jPublicLatitude.isJsonNull() &&
                jPublicLongitude != null && !jPublicLongitude.isJsonNull()) {
            stationInfo.setLatitude(jPublicLatitude.getAsDouble());
            stationInfo.setLongitude(jPublicLongitude.getAsDouble());
        }
    
        JsonElement jLocationShares = responseJson.get("location_shares");
        // A missing or non-array location_shares leaves the Site with no devices.
        if (jLocationShares != null && jLocationShares.isJsonArray() && !jLocationShares.isJsonNull()) {
            for (JsonElement jShare : jLocationShares.getAsJsonArray()) {
                // if station share is null/missing something, skip it
                if (jShare == null || jShare.isJsonNull()) {
                    continue;
                }
    
                // Each entry must be a JSON object. location_id and location_share_id are read
                // without checks, so an entry lacking either throws NullPointerException, while
                // public_name, share_type and send_rain fall back to an empty string or to false.
                JsonObject jLocationObj = jShare.getAsJsonObject();
    
                if (jLocationObj == null) {
                    continue;
                }
    
                // get location id
                locationId = jLocationObj.get("location_id").getAsInt();
                // get location share id
                locationShareId = jLocationObj.get("location_share_id").getAsInt();
                // get public name
                JsonElement jLShareName = jLocationObj.get("public_name");
                publicName = jLShareName != null && !jLShareName.isJsonNull() ? jLShareName.getAsString() : "";
                JsonElement jShareType = jLocationObj.get("share_type");
                shareType = jShareType != null && !jShareType.isJsonNull() ? jShareType.getAsString() : "";
                JsonElement jSendRain = jLocationObj.get("send_rain");
                sendRain = jSendRain != null && !jSendRain.isJsonNull() ? jSendRain.getAsBoolean() : false;

                // get share meta
                JsonElement jShareMeta = jLocationObj.get("share_meta");
                // if share meta is null, substitute empty strs
                if (jShareMeta == null || jShareMeta.isJsonNull()) {
                    // A share without share_meta gets an empty station id and key. When share_meta
                    // is present it must be an object, and each missing inner key also falls back
                    // to an empty string.
                    stationId = "";
                    stationKey = "";
                } else {
                    // look for station id & key
                    JsonElement jStationId = jShareMeta.getAsJsonObject().get("station_id");
                    JsonElement jStationKey = jShareMeta.getAsJsonObject().get("station_key");
                
                    stationId = jStationId != null && !jStationId.isJsonNull() ? jStationId.getAsString() : "";
                    stationKey = jStationKey != null && !jStationKey.isJsonNull() ? jStationKey.getAsString() : "";
                }

                // create station
                Station2 station = new Station2(publicName, locationId, locationShareId, shareType, stationId, stationKey);
                // send_rain becomes the station's enabled flag.
                station.setEnabled(sendRain);

                stationInfo.addDevice(station);
            }
        }
    
        return stationInfo;
    }
    
    /**
     * Produces a positional array: id, reading, value, channel, sample rate, sample count and
     * threshold, then a literal 1 at index 7. Any getter that returns -9999 shows up as null; for
     * example, a reading of -9999 and a threshold of 3.1 give null at index 1 and 3.1 at index 6.
     */
    public static JsonArray toAirObservationArray(SensorDevice device) {
        JsonArray observationData = new JsonArray();
    
        // add values
        observationData.add(toJsonNumber(device.getId()));
        observationData.add(toJsonNumber(device.getReading()));
        observationData.add(toJsonNumber(device.getValue()));
        observationData.add(toJsonNumber(device.getChannel()));
        observationData.add(toJsonNumber(device.getSampleRate()));
        observationData.add(toJsonNumber(device.getSampleCount()));
        observationData.add(toJsonNumber(device.getThreshold()));
        observationData.add(1);
    
        return observationData;
    }
    
    /**
     * Follows the same scheme as the air array but has eleven entries. The constant 1 at index 9
     * goes through toJsonNumber and stays 1, since it is not -9999.
     */
    public static JsonArray toSkyObservationArray(HubDevice device) {
        JsonArray observationData = new JsonArray();
    
        // add values
        observationData.add(toJsonNumber(device.getId()));
        observationData.add(toJsonNumber(device.getHubId()));
        observationData.add(toJsonNumber(device.getStationPressure()));
        observationData.add(toJsonNumber(device.getTemperature()));
        observationData.add(toJsonNumber(device.getUvIndex()));
        observationData.add(toJsonNumber(device.getHumidity()));
        observationData.add(toJsonNumber(device.getSolarRadiation()));
        observationData.add(toJsonNumber(device.getIlluminance()));
        observationData.add(toJsonNumber(device.getRainAccumulated()));
        observationData.add(toJsonNumber(1));
        observationData.add(toJsonNumber(device.getRssi()));
    
        return observationData;
    }

    // -9999 marks a missing value and is sent as JSON null
    private static JsonElement toJsonNumber(Number n) {
        return n.doubleValue() == -9999.0
                ? JsonNull.INSTANCE
                : new JsonPrimitive(n);
    }

    /**
     * Builds the device from the positional data first, then overlays the optional stats, which
     * must be an object when non-null. The first four keys are checked only for absence, so a key
     * present with JSON null reaches getAsString or getAsInt and throws. wind_chill, heat_index
     * and feels_like also skip JSON null. Each key goes to a fixed setter, for example
     * strike_count_3h to setPeakValue and strike_last_dist to setMaxValue, so code reading these
     * values must use the matching getters.
     */
    public SensorDevice parseAirObservation(String serial,
                                            JsonElement stats,
                                            JsonArray data) {
        SensorDevice device;

        device = createAirObservation(serial, data);

        // if stats were parsed
        if (stats != null) {
            JsonObject jStats = stats.getAsJsonObject();

            // get values
            JsonElement jTrend = jStats.get("pressure_trend");
            JsonElement jLast = jStats.get("strike_last_epoch");
            JsonElement jLastDist = jStats.get("strike_last_dist");
            JsonElement jCount = jStats.get("strike_count_3h");
            JsonElement jWindChill = jStats.get("wind_chill");
            JsonElement jHeatIndex = jStats.get("heat_index");
            JsonElement jFeelsLike = jStats.get("feels_like");

            // update device
            if (jTrend != null) device.setUnit(jTrend.getAsString());
            if (jLast != null) device.setMinValue(jLast.getAsInt());
            if (jCount != null) device.setPeakValue(jCount.getAsInt());
            if (jLastDist != null) device.setMaxValue(jLastDist.getAsInt());
            if (jWindChill != null && !jWindChill.isJsonNull())
                device.setCeiling(jWindChill.getAsFloat());
            if (jHeatIndex != null && !jHeatIndex.isJsonNull())
                device.setFloor(jHeatIndex.getAsFloat());
            if (jFeelsLike != null && !jFeelsLike.isJsonNull())
                device.setAverage(jFeelsLike.getAsFloat());
        }

        return device;
    }

    /**
     * Expects an obs_sky array of at least 16 elements. Indices 0 to 11 and 15 are read, 12 to 14
     * are ignored, and a shorter array throws IndexOutOfBoundsException. Each JSON null becomes
     * -9999, the same marker that toJsonNumber maps back to null. Wind speed, gust and rain
     * accumulation are not constructor arguments, so they are set afterwards.
     */
    public HubDevice createSkyObservation(String serial, JsonArray data) {
        HubDevice device;
        JsonElement jUtc = data.get(0);
        JsonElement jLightLux = data.get(1);
        JsonElement jUvIndex = data.get(2);
        JsonElement jSolarRad = data.get(3);
        JsonElement jWindLull = data.get(4);
        JsonElement jWindAvg = data.get(5);
        JsonElement jWindDir = data.get(6);
        JsonElement jInterval = data.get(7);
        JsonElement jRainAccumulated = data.get(8);
        JsonElement jBattery = data.get(9);
        JsonElement jReportInterval = data.get(10);
        JsonElement jWindSpeed = data.get(11);
        JsonElement jWindGust = data.get(15);

        int utc = jUtc.isJsonNull() ? -9999 : jUtc.getAsInt();
        int lightLux = jLightLux.isJsonNull() ? -9999 : jLightLux.getAsInt();
        float uvIndex = jUvIndex.isJsonNull() ? -9999.0F : jUvIndex.getAsFloat();
        float solarRad = jSolarRad.isJsonNull() ? -9999.0F : jSolarRad.getAsFloat();
        float windLull = jWindLull.isJsonNull() ? -9999.0F : jWindLull.getAsFloat();
        float windAvg = jWindAvg.isJsonNull() ? -9999.0F : jWindAvg.getAsFloat();
        float windDir = jWindDir.isJsonNull() ? -9999.0F : jWindDir.getAsFloat();
        int interval = jInterval.isJsonNull() ? -9999 : jInterval.getAsInt();
        float rainAccumulated = jRainAccumulated.isJsonNull() ? -9999.0F : jRainAccumulated.getAsFloat();
        int battery = jBattery.isJsonNull() ? -9999 : jBattery.getAsInt();
        int reportInterval = jReportInterval.isJsonNull() ? -9999 : jReportInterval.getAsInt();
        float windSpeed = jWindSpeed.isJsonNull() ? -9999.0F : jWindSpeed.getAsFloat();
        float windGust = jWindGust.isJsonNull() ? -9999.0F : jWindGust.getAsFloat();

        // Arguments follow the HubDevice constructor order, not the array order: windAvg comes
        // before interval and windLull, and the last two arguments are 0.
        device = new HubDevice(
                serial,
                "obs_sky",
                utc,
                lightLux,
                uvIndex,
                solarRad,
                windAvg,
                interval,
                windLull,
                windDir,
                reportInterval,
                0,
                0);

        device.setWindSpeed(windSpeed);
        device.setWindGust(windGust);
        device.setRainAccumulated(rainAccumulated);

        return device;
    }

    /**
     * Expects an obs_st array of at least 21 elements; indices 5, 13 and 19 are skipped, and null
     * elements become -9999. Wind direction, humidity and solar radiation are read with getAsInt,
     * so a numeric 183.6 would be truncated to 183.
     */
    public StationDevice createStObservation(String serial, JsonArray data) {
        StationDevice device;
        JsonElement jUtc = data.get(0);
        JsonElement jWindLull = data.get(1);
        JsonElement jWindAvg = data.get(2);
        JsonElement jWindGust = data.get(3);
        JsonElement jWindDir = data.get(4);
        JsonElement jStationPressure = data.get(6);
        JsonElement jAirTemp = data.get(7);
        JsonElement jRelativeHumidity = data.get(8);
        JsonElement jLightLux = data.get(9);
        JsonElement jUvIndex = data.get(10);
        JsonElement jSolarRad = data.get(11);
        JsonElement jRainAccumulated = data.get(12);
        JsonElement jStrikeDist = data.get(14);
        JsonElement jStrikeCount = data.get(15);
        JsonElement jRainRate = data.get(16);
        JsonElement jReportInterval = data.get(17);
        JsonElement jDailyRainStart = data.get(18);
        JsonElement jPressureTrend = data.get(20);

        int utc = jUtc.isJsonNull() ? -9999 : jUtc.getAsInt();
        float airPressure = jStationPressure.isJsonNull() ? -9999.0F : jStationPressure.getAsFloat();
        float airTemp = jAirTemp.isJsonNull() ? -9999.0F : jAirTemp.getAsFloat();
        int relativeHumidity = jRelativeHumidity.isJsonNull() ? -9999 : jRelativeHumidity.getAsInt();
        int strikeCount = jStrikeCount.isJsonNull() ? -9999 : jStrikeCount.getAsInt();
        int strikeAvgDist = jStrikeDist.isJsonNull() ? -9999 : jStrikeDist.getAsInt();
        float rainRate = jRainRate.isJsonNull() ? -9999.0F : jRainRate.getAsFloat();
        int lightLux = jLightLux.isJsonNull() ? -9999 : jLightLux.getAsInt();
        float uvIndex = jUvIndex.isJsonNull() ? -9999.0F : jUvIndex.getAsFloat();
        float rainAccumulated = jRainAccumulated.isJsonNull() ? -9999.0F : jRainAccumulated.getAsFloat();
        float windLull = jWindLull.isJsonNull() ? -9999.0F : jWindLull.getAsFloat();
        float windAvg = jWindAvg.isJsonNull() ? -9999.0F : jWindAvg.getAsFloat();
        float windGust = jWindGust.isJsonNull() ? -9999.0F : jWindGust.getAsFloat();
        int windDir = jWindDir.isJsonNull() ? -9999 : jWindDir.getAsInt();
        int reportInterval = jReportInterval.isJsonNull() ? -9999 : jReportInterval.getAsInt();
        int solarRad = jSolarRad.isJsonNull() ? -9999 : jSolarRad.getAsInt();

        float dailyRainAccumulated = jDailyRainStart.isJsonNull() ? -9999.0F : jDailyRainStart.getAsFloat();
        float pressureTrend = jPressureTrend.isJsonNull() ? -9999.0F : jPressureTrend.getAsFloat();

        // Constructor order differs from array order; for example, airTemp precedes humidity and
        // pressure, and the two trailing arguments are 0. Daily rain, pressure trend and rain rate
        // are set after construction because the constructor takes none of them.
        device = new StationDevice(serial,
                "obs_st",
                utc,
                airTemp,
                relativeHumidity,
                airPressure,
                strikeCount,
                strikeAvgDist,
                lightLux,
                uvIndex,
                rainAccumulated,
                windAvg,
                windDir,
                windLull,
                windGust,
                solarRad,
                0,
                0);

        // station local data
        device.setDailyRain(dailyRainAccumulated);
        device.setPressureTrend(pressureTrend);
        device.setRainRate(rainRate);

        return device;
    }

    /**
     * Reads the seven leading obs_air fields and throws IndexOutOfBoundsException for an array
     * with fewer than seven elements. The null checks call data.get(i) again but test the same
     * elements as the local variables, and each null becomes -9999.
     */
    public SensorDevice createAirObservation(String serial, JsonArray data) {
        SensorDevice device;
        JsonElement jUtc = data.get(0);
        JsonElement jPressure = data.get(1);
        JsonElement jTemp = data.get(2);
        JsonElement jHumidity = data.get(3);
        JsonElement jStrikes = data.get(4);
        JsonElement jStrikeDist = data.get(5);
        JsonElement jBattery = data.get(6);

        int utc = jUtc.isJsonNull() ? -9999 : jUtc.getAsInt();
        float pressure = data.get(1).isJsonNull() ? -9999.0F : jPressure.getAsFloat();
        float temp = data.get(2).isJsonNull() ? -9999.0F : jTemp.getAsFloat();
        int humidity = data.get(3).isJsonNull() ? -9999 : jHumidity.getAsInt();
        int strikes = data.get(4).isJsonNull() ? -9999 : jStrikes.getAsInt();
        int strikeDist = data.get(5).isJsonNull() ? -9999 : jStrikeDist.getAsInt();
        float battery = data.get(6).isJsonNull() ? -9999.0F : jBattery.getAsFloat();

        device = new SensorDevice(serial,
                "obs_air",
                utc,
                temp,
                humidity,
                pressure,
                strikes,
                strikeDist);

        // Battery is stored in the threshold field, which toAirObservationArray writes back at
        // index 6.
        device.setThreshold(battery);

        return device;
    }
    
    /**
     * Throws if jsonSrc is not well-formed JSON or if its top level is not an object; for example,
     * an array body fails in getAsJsonObject with IllegalStateException.
     */
    public JsonResponseParser parseJson(String jsonSrc) {
        JsonParser jsonParser = new JsonParser();
        responseJson = jsonParser.parse(jsonSrc).getAsJsonObject();
        
        return this;
    }
}
