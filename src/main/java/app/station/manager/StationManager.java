package app.station.manager;

import app.ble.DeviceManager;
import ble.SensorValue;
import app.device.DeviceBase;
import app.device.DeviceRegistry;
import app.device.HubDevice;
import app.device.SensorDevice;
import app.device.SensorStats;
import app.device.Settable;
import app.device.StationDevice;
import app.network.JsonResponseParser;
import app.network.RestHost;
import app.network.JsonStringRequest;
import app.validation.SensorStringUtils;
import app.validation.SensorValueValidator;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import callback.ResultCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonParseException;
import com.braravio.weatherstationsdk.sdk.ble.BluetoothReceiver;
import com.braravio.weatherstationsdk.sdk.model.observation.Summary;
import com.braravio.weatherstationsdk.sdk.networking.exception.InvalidStatusException;

import socket.SocketListener;
import socket.WebSocketClient;

import database.DatabaseHelper;

import logging.Logger2;

import model.Device2;
import model.LocationItem;
import model.StationInfo;

import item.DeviceItemType;

import res.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Keeps paired devices, locations and location items in the local database and routes
 * observations received over Bluetooth and the websocket to the registered listener.
 */
public class StationManager {
  /**
   * One Volley queue, created in the constructor, carries every REST request sent by this class.
   */
  private static RequestQueue requestQueue;
  /**
   * The singleton instance, created lazily by getInstance.
   */
  private static StationManager _i;
  private final WebSocketClient socket;
  /**
   * Writable database opened by openDatabase and reopened by resetDatabase; every query and insert
   * below goes through it.
   */
  private static SQLiteDatabase db;
  private static BluetoothManager bluetoothManager;
  private static BluetoothAdapter bluetoothAdapter;
  /**
   * Cached list of serials filled from paired_devices rows of type HB, refreshed after device
   * removal and appended to by saveDevice.
   */
  private static List<String> hubSerials;
  /**
   * Static, so a listener set through setObservationListener replaces this default for the whole
   * process.
   */
  private static ObservationListener listener = new history.HistoryLabel();
  /**
   * Static although assigned through this in the constructor; Toasts, system services and
   * diagnostics all use it.
   */
  private static Context appContext;
  private BluetoothReceiver btReceiver;
  /**
   * Serial to wall-clock milliseconds at which a recent websocket observation for that device was
   * received; checkWebSocketTimestamps reads it to decide when to reconnect.
   */
  private final Map<String, Long> lastSocketObTimes = new HashMap<>();
  /**
   * Both flags are static and set through instance setters. enabled is read by the 60-second loop,
   * and sendEnabled decides whether Bluetooth sky and air observations are forwarded over the
   * websocket.
   */
  private static boolean enabled, sendEnabled;
  /**
   * Latest accepted sky observation per serial; rapid updates from Bluetooth and the websocket
   * look it up and change it in place.
   */
  private Map<String, HubDevice> skyObs = new HashMap<>();
  /**
   * Latest rapid sky update per serial; regular sky observations copy values from it when the ids
   * are within 30 seconds.
   */
  private Map<String, HubDevice> rapidSkyObs = new HashMap<>();
  /**
   * Latest station observation per serial, also the target of lightning and short-serial updates
   * for ST devices.
   */
  private Map<String, StationDevice> stationObs = new HashMap<>();
  private Map<String, StationDevice> rapidStationObs = new HashMap<>();
  /**
   * Latest SensorValue per serial, keyed by the serial stored inside the value; its value becomes
   * the rain field of the next Bluetooth observation, with -9999 when absent.
   */
  private Map<String, SensorValue> latestSensorValues;
  /**
   * Location id to the newest observation epoch second seen over the websocket; isRecentlyReceived
   * reads it to skip Bluetooth observations.
   */
  private static Map<Integer, Long> lastObsTimeByLocation;
  /**
   * Device key to the epoch second of the last accepted observation, shared by every Bluetooth and
   * websocket path through acceptObservation.
   */
  private static Map<String, Integer> lastAcceptedTimes;

  /**
   * The dialog and button index are unused; the system Bluetooth enable request is started from
   * the given context.
   */
  private static void requestBluetoothEnable(Context context, DialogInterface dialog, int which) {
    context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
  }

  /**
   * Writes the static field, so the value applies to every caller of the singleton.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public interface ObservationListener {
    /**
     * Called with the device type BLE, WS or RAPID to tell which path produced the observation.
     */
    void onObservation(DeviceBase deviceBase, DeviceBase.DeviceType deviceType);

    /**
     * handleLightningEvent passes the event energy and count, while handleShortSerialUpdate passes
     * the stamp and 0.
     */
    void onObsTimestamp(String serialId, int byte1, int byte2);

    /**
     * The timestamp is the local receive time in epoch seconds, and online is true only when state
     * is "online".
     */
    void onStationStatus(int timestamp, boolean online, String state);
  }

  /**
   * Only reachable through getInstance. The scanner listeners are attached first, then the
   * database is opened; openDatabase must run before getHubSerials, which queries it.
   */
  private StationManager(Context appContext) {
    this.appContext = appContext;
    requestQueue = Volley.newRequestQueue(appContext);
    socket = new WebSocketClient();
    // Every websocket text frame goes to onSocketMessage on whatever thread the socket client
    // uses.
    socket.setListener(new SocketListener() {
      @Override
      public void onMessage(String text) {
        onSocketMessage(text);
      }
    });

    latestSensorValues = new HashMap<>();

    DeviceManager bluetoothScanner = DeviceManager.INSTANCE;

    // The third lambda argument arrives in handleShortSerialUpdate as its count parameter.
    bluetoothScanner.getCache().setWindListener((serial, stamp, timestamp) -> {
      handleShortSerialUpdate(serial, stamp, timestamp);
    });

    bluetoothScanner.getCache().setWeatherListener(airOb -> processAirObservation(airOb));

    bluetoothScanner.getCache().setRecordListener(skyOb -> processSkyObservation(skyOb));

    bluetoothScanner.getCache().setSensorListener(stationDeviceObservation -> processStationObservation(stationDeviceObservation));

    bluetoothScanner.getCache().setRapidWindListener(sensorStats -> handleRapidBleObs(sensorStats));

    // The serial argument is ignored; putLatestSensorValue keys the map by the value's own serial.
    bluetoothScanner.getCache().setSensorValueListener((serial, sensorValue) -> {
      putLatestSensorValue(serial, sensorValue);
    });

    openDatabase();

    initBluetooth();

    // The two static maps are replaced on construction; since getInstance constructs once, they
    // live for the process.
    lastAcceptedTimes = new HashMap<>();
    lastObsTimeByLocation = new HashMap<>();

    hubSerials = getHubSerials();

    // The runnable reposts itself every 60 seconds on the main looper. Each tick stops the
    // Bluetooth scan when enabled is false and checks websocket staleness; the handler is local,
    // so nothing here cancels the loop.
    Handler wsHandler = new Handler(Looper.getMainLooper());
    final Runnable runnable = new Runnable() {
      @Override
      public void run() {
        if (!enabled) DeviceManager.INSTANCE.stopScan();
        checkWebSocketTimestamps();
        wsHandler.postDelayed(this, 60000);
      }
    };
    wsHandler.postDelayed(runnable, 60000);

  }

  /**
   * With an empty map nothing happens, so no reconnect is attempted before the first fresh
   * websocket observation has been recorded.
   */
  private void checkWebSocketTimestamps() {
    Log.d("ws-conn", "checking latest websocket timestamps");
    long now = System.currentTimeMillis();
    for (Map.Entry<String, Long> entry : lastSocketObTimes.entrySet()) {
      String key = entry.getKey();
      Long value = entry.getValue();
      Log.d("ws-conn", "device " + key + ", timestamp " + value + ", now " + now);
      // 1200000 ms is 20 minutes. For example, with now at 2,000,000 ms an entry at 700,000 ms is
      // below 800,000 and triggers a reconnect.
      if (value < now - 1200000) {
        Log.d("ws-conn", "ob is more than 20 minutes old");
        // The map is cleared and the loop left with break straight away; continuing to iterate
        // after clear would throw ConcurrentModificationException.
        lastSocketObTimes.clear();
        reconnectWebSocket();
        break;
      }
    }
  }

  private void reconnectWebSocket() {
    Log.d("ws-conn", "reconnecting websocket");
    socket.disconnect();
    socket.connect();
  }

  /**
   * Both fields are static, so the manager and adapter are looked up once and reused by
   * promptEnableBluetooth and the Bluetooth receiver.
   */
  private void initBluetooth() {
    if (bluetoothManager == null) {
      bluetoothManager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
    }
    if (bluetoothAdapter == null) {
      bluetoothAdapter = bluetoothManager.getAdapter();
    }
  }

  /**
   * Reads db_version from db_info and, when it is below 7, only rewrites that row to 7. A missing
   * row makes simpleQueryForString throw SQLiteDoneException, which is logged before the
   * observation count is logged anyway.
   */
  private void openDatabase() {
    db = DatabaseHelper.getInstance(appContext).getWritableDatabase();

    try {
      int version = Integer.parseInt(db.compileStatement("select value from db_info where key = 'db_version';").simpleQueryForString());
      Log.d("db_operation", "db version=" + version);
      if (7 > version) {

        Log.d("db_operation", "apply upgrade");

        String updateDbInfoSql = "update db_info set value = '7' where key = 'db_version'";
        db.compileStatement(updateDbInfoSql).executeUpdateDelete();
      }
    } catch (SQLiteDoneException ex) {
      Logger2.error(ex);
    }

    Log.d("db_operation", "air_obs_count:" + countAirObs());
  }

  /**
   * The VolleyError is not inspected; every failure shows the same short Toast.
   */
  private static void showNetworkError(VolleyError error) {
    Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
  }

  // Accepts an observation unless it is more than 60 seconds older than the last accepted one
  private boolean acceptObservation(String deviceName, int timestamp) {
    // The first observation seen for a device is always accepted. lastAcceptedTimes is static and is shared by
    // the BLE and websocket paths, so either source can block the other.
    if (!lastAcceptedTimes.containsKey(deviceName)) {
      // Storing the timestamp here also means later observations are judged against this first
      // one.
      lastAcceptedTimes.put(deviceName, timestamp);
      return true;
    } else {
      // The stored time is replaced by each accepted ob, so it can move backwards. With 1000
      // stored, 950 passes (950 + 60 = 1010 ≥ 1000) and becomes the new value; 930 fails (990 <
      // 1000).
      if (timestamp + 60 >= lastAcceptedTimes.get(deviceName)) {
        lastAcceptedTimes.put(deviceName, timestamp);
        return true;
      } else return false;
    }
  }

  /**
   * Bluetooth path for sky observations: resolve the paired serial, skip while the websocket is
   * active for the location, fill the rain value, sanitize, fix the timestamp, save, then merge
   * and notify when accepted, and optionally forward to the websocket.
   */
  private void processSkyObservation(HubDevice hubDevice) {
    Log.d("sky_obs", hubDevice.getKey()
      + "|" + hubDevice.getId() + "|" + hubDevice.getHubId() + "|" + hubDevice.getStationPressure()
      + "|" + hubDevice.getTemperature() + "|" + hubDevice.getHumidity() + "|"
      + hubDevice.getIlluminance() + "|" + hubDevice.getUvIndex() + "|" + hubDevice.getSolarRadiation()
      + "|" + hubDevice.getRainfall() + "|" + hubDevice.getBarometer());

    // findSerialOfType parses getFirmware() as an integer and compares it with the low 16 bits of
    // each paired SK serial's number; a non-numeric value throws NumberFormatException there.
    String resolvedSerial = findSerialOfType(hubDevice.getFirmware(), "SK");

    // An empty result means no paired SK device matched, so nothing is saved or reported.
    if (resolvedSerial.isEmpty()) {
      return;
    }

    if (isRecentlyReceived(resolvedSerial)) {
      return;
    }

    SensorValue sensorValue = latestSensorValues.get(resolvedSerial);
    // -9999 marks that no sensor value has been cached for this serial; the check further down
    // uses it to carry over the previous rain value.
    float value = -9999;

    if (sensorValue != null) value = sensorValue.getValue();

    hubDevice.setKey(resolvedSerial);
    hubDevice.setRainAccumulated(value);

    // The sanitized object is reassigned because sanitizeSummary returns the instance used from
    // here on.
    hubDevice = SensorValueValidator.sanitizeSummary(hubDevice);

    // Ids below this epoch-second threshold are replaced with the current time in seconds, so the
    // saved row and the order check use a receive time instead.
    if (hubDevice.getId() < 1483228800) hubDevice.setId((int) (System.currentTimeMillis() / 1000));

    // Saving happens before acceptObservation, so an out-of-order ob is still stored;
    // insertWithOnConflict ignores rows that break a constraint.
    saveSkyObs(hubDevice);

    // With no listener, nothing is merged and skyObs is not updated.
    if (listener != null && acceptObservation(hubDevice.getKey(), hubDevice.getId())) {
      HubDevice rapidObservation = rapidSkyObs.get(hubDevice.getKey());
      HubDevice previousObservation = skyObs.get(hubDevice.getKey());

      // reuse the latest rapid wind values when they are recent enough
      if (rapidObservation != null
        && (hubDevice.getId() - rapidObservation.getId() < 30)) {
        hubDevice.setActive(true);
        hubDevice.setVoltage(rapidObservation.getRainfall());
        hubDevice.setPressure(rapidObservation.getBarometer());
      }
      // Only when no fresh sensor value was found does the previous accepted ob's rain value
      // replace the -9999 marker.
      if (previousObservation != null && value == -9999) {
        hubDevice.setRainAccumulated(previousObservation.getRainAccumulated());
      }

      // skyObs keeps the latest accepted sky ob. Rapid BLE and rapid websocket updates look it up
      // here and modify it.
      skyObs.put(hubDevice.getKey(), hubDevice);
      listener.onObservation(hubDevice, DeviceBase.DeviceType.BLE);
    }

    // The count query runs on every call, whether or not the ob was accepted.
    Log.d("db_operation", "sky_obs_count:" + countSkyObs());

    // forward the observation to the websocket
    if (sendEnabled) {
      Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
      JsonObject root = new JsonObject();
      root.addProperty("serial_number", hubDevice.getKey());
      root.addProperty("type", "obs_sky");

      // An empty hub serial, returned when the location has no hub or more than one, leaves hub_sn
      // out of the message.
      String hubSerialNumber = getHubSerialForSerial(hubDevice.getKey());
      if (!hubSerialNumber.isEmpty()) root.addProperty("hub_sn", hubSerialNumber);


      JsonArray obsArray = new JsonArray();
      obsArray.add(JsonResponseParser.toSkyObservationArray(hubDevice));

      root.add("obs", obsArray);

      System.out.println(gson.toJson(root));

      socket.send(gson.toJson(root));
    }
  }

  /**
   * Same flow as processSkyObservation for ST devices, matched through getSerialNumber and with
   * the sensor value placed in the rain rate; station obs are not forwarded to the websocket.
   */
  private void processStationObservation(StationDevice stationDevice) {
    String resolvedSerialNumber = findSerialOfType(stationDevice.getSerialNumber(), "ST");

    if (resolvedSerialNumber.isEmpty()) {
      return;
    }
    if (isRecentlyReceived(resolvedSerialNumber)) {
      return;
    }

    SensorValue sensorValue = latestSensorValues.get(resolvedSerialNumber);
    float value = -9999;
    if (sensorValue != null) value = sensorValue.getValue();

    stationDevice.setKey(resolvedSerialNumber);
    stationDevice.setRainRate(value);

    stationDevice = SensorValueValidator.sanitizeForecastEntry(stationDevice);

    // Uses the same epoch-second threshold as the sky path to replace implausible ids with the
    // current time.
    if (stationDevice.getId() < 1483228800) stationDevice.setId((int) (System.currentTimeMillis() / 1000));

    saveStationObs(stationDevice);

    if (listener != null && acceptObservation(stationDevice.getKey(), stationDevice.getId())) {
      StationDevice rapidObservation = rapidStationObs.get(stationDevice.getKey());
      StationDevice previousObservation = stationObs.get(stationDevice.getKey());

      // Same 30-second window as the sky path; negative differences from a newer rapid ob also
      // merge.
      if (rapidObservation != null && (stationDevice.getId() - rapidObservation.getId() < 30)) {
        stationDevice.setActive(true);
        stationDevice.setVoltage(rapidObservation.getVoltage());
        stationDevice.setPressure(rapidObservation.getPressure());
      }
      if (previousObservation != null && value == -9999) {
        stationDevice.setRainRate(previousObservation.getRainRate());
      }

      // The stored instance is the same object later changed by rapid and lightning updates.
      stationObs.put(stationDevice.getKey(), stationDevice);
      listener.onObservation(stationDevice, DeviceBase.DeviceType.BLE);
    }
  }

  /**
   * Rapid wind from Bluetooth: the hardware id is matched against paired SK and ST serials, the
   * first match in database order wins, and the prefix of that serial picks which map to update.
   */
  private void handleRapidBleObs(SensorStats sensorStats) {
    Logger2.info("Got rapid ble ob in listener");
    String resolvedSerial = findSerialOfType(String.valueOf(sensorStats.getHardwareId()), "SK", "ST");
    if (resolvedSerial.isEmpty()) {
      return;
    }
    // A rapid ob has an effect only after a regular ob for the same serial has been stored in
    // skyObs or stationObs. Before that it is dropped without notice.
    String deviceKey = getSerialPrefix(resolvedSerial);
    Settable observation;
    if (typeMatches(deviceKey, "SK")) {
      observation = skyObs.get(resolvedSerial);
    } else if (typeMatches(deviceKey, "ST")) {
      observation = stationObs.get(resolvedSerial);
    } else {
      observation = null;
    }
    if (observation != null) {
      // The object taken from skyObs or stationObs is updated in place and the same instance is then
      // stored in rapidSkyObs or rapidStationObs. The two maps therefore share it, and setId below also
      // changes the id of the regular ob.
      observation.setActive(true);
      // Direction goes into the pressure field and speed into the voltage field, the same fields
      // the regular ob paths copy from the rapid maps.
      observation.setPressure(sensorStats.getDirection());
      observation.setVoltage(sensorStats.getSpeed());
      if (typeMatches(deviceKey, "SK")) {
        HubDevice hubObservation = (HubDevice) observation;
        // The rapid ob's own id replaces the stored id, which is what the 30-second window in the
        // regular paths compares against.
        hubObservation.setId(sensorStats.getId());
        rapidSkyObs.put(resolvedSerial, hubObservation);
        listener.onObservation(hubObservation, DeviceBase.DeviceType.RAPID);
      } else if (typeMatches(deviceKey, "ST")) {
        StationDevice stationObservation = (StationDevice) observation;
        stationObservation.setId(sensorStats.getId());
        rapidStationObs.put(resolvedSerial, stationObservation);
        listener.onObservation(stationObservation, DeviceBase.DeviceType.RAPID);
      }
    }
  }

  /**
   * The serial argument is not used; values whose own serial differs from the resolved full serial
   * are never found by the observation paths.
   */
  private void putLatestSensorValue(String serial, SensorValue sensorValue) {
    latestSensorValues.put(sensorValue.getSerial(), sensorValue);
  }

  private long countSkyObs() {
    return db.compileStatement("select count(*) from obs_sky;").simpleQueryForLong();
  }

  /**
   * device_id is -1 when the serial is not in paired_devices. Both precipitation columns receive
   * the same rate value, and the returned row id is -1 when the insert was ignored.
   */
  private long insertSkyObs(String serial, int timestamp, float rate, int lux, float uv,
                            float windAvg, float windGust, float windLull, float windDir, float solar) {
    int deviceId = getDeviceIdBySerial(serial);
    ContentValues row = new ContentValues();
    row.put("serial", serial);
    row.put("type", "obs_sky");
    row.put("timestamp", timestamp);
    row.put("precip_rate", rate);
    row.put("precip_acc", rate);
    row.put("lux", lux);
    row.put("uv", uv);
    row.put("wind_speed_avg", windAvg);
    row.put("wind_speed_gust", windGust);
    row.put("wind_speed_lull", windLull);
    row.put("solar_radiation", solar);
    row.put("wind_direction", windDir);
    row.put("device_id", deviceId);
    return db.insertWithOnConflict("obs_sky", null, row, SQLiteDatabase.CONFLICT_IGNORE);
  }

  /**
   * Getter results are passed positionally, so the column each lands in is decided by the
   * parameter order of insertSkyObs.
   */
  private long saveSkyObs(HubDevice hubOb) {
    return insertSkyObs(hubOb.getKey(), hubOb.getId(), hubOb.getTemperature(),
      hubOb.getHubId(), hubOb.getStationPressure(),
      hubOb.getHumidity(), hubOb.getSolarRadiation(),
      hubOb.getUvIndex(), hubOb.getIlluminance(), hubOb.getWindSpeed());
  }

  /**
   * Writes a row of type obs_storm into the obs_storm table; as with the sky table, precip_rate
   * and precip_acc hold the same value.
   */
  private long insertStationObs(String serial, int timestamp, float temp, float humidity, float pressure,
                                int strikeCount, float strikeDistance, float rate, float lux,
                                float uv, float windAvg, float windGust, float windLull, float windDir, int solar) {
    int deviceId = getDeviceIdBySerial(serial);
    ContentValues row = new ContentValues();
    row.put("serial", serial);
    row.put("type", "obs_storm");
    row.put("timestamp", timestamp);
    row.put("device_id", deviceId);
    row.put("precip_rate", rate);
    row.put("precip_acc", rate);
    row.put("lux", lux);
    row.put("uv", uv);
    row.put("wind_speed_avg", windAvg);
    row.put("wind_speed_gust", windGust);
    row.put("wind_speed_lull", windLull);
    row.put("solar_radiation", solar);
    row.put("wind_direction", windDir);
    row.put("air_temperature", temp);
    row.put("relative_humidity", humidity);
    row.put("lightning_strike_count", strikeCount);
    row.put("lightning_strike_distance", strikeDistance);
    row.put("pressure", pressure);
    return db.insertWithOnConflict("obs_storm", null, row, SQLiteDatabase.CONFLICT_IGNORE);
  }

  /**
   * Arguments are passed positionally into insertStationObs; changing the order of either list
   * changes which column a getter fills.
   */
  private long saveStationObs(StationDevice stationOb) {
    return insertStationObs(stationOb.getKey(), stationOb.getId(), stationOb.getTemperature(),
      stationOb.getRssi(), stationOb.getHumidity(), stationOb.getUptime(),
      stationOb.getReportInterval(), stationOb.getUvIndex(),
      stationOb.getSequenceNumber(), stationOb.getIlluminance(),
      stationOb.getSolarRadiation(), stationOb.getWindGust(),
      stationOb.getRainAccumulated(), stationOb.getWindSpeed(), stationOb.getLightningDistance());
  }

  /**
   * Positional mapping into insertAirObs, matching its parameter order.
   */
  private long saveAirObs(SensorDevice airObs) {
    return insertAirObs(airObs.getKey(), airObs.getId(),
      airObs.getValue(), airObs.getChannel(), airObs.getReading(),
      airObs.getSampleRate(), airObs.getSampleCount());
  }

  private long countAirObs() {
    return db.compileStatement("select count(*) from obs_air;").simpleQueryForLong();
  }

  /**
   * Rows go to obs_air with device_id -1 for unknown serials and are ignored on constraint
   * conflicts.
   */
  private long insertAirObs(String serialId, int timestamp, float temper, int humidity, float reading, int rate, int radius) {
    int deviceRecordId = getDeviceIdBySerial(serialId);
    final ContentValues contentValues = new ContentValues();
    contentValues.put("serial", serialId);
    contentValues.put("type", "obs_air");
    contentValues.put("timestamp", timestamp);
    contentValues.put("air_temperature", temper);
    contentValues.put("relative_humidity", humidity);
    contentValues.put("lightning_strike_count", rate);
    contentValues.put("lightning_strike_distance", radius);
    contentValues.put("pressure", reading);
    contentValues.put("device_id", deviceRecordId);
    return db.insertWithOnConflict("obs_air", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
  }

  /**
   * Entry point for websocket text. A 401 status reconnects; otherwise messages need both type and
   * device_id. Observation types update the per-location time before their handler runs, and fresh
   * observations record a receive time for the watchdog.
   */
  private void onSocketMessage(String text) {
    try {
      JsonParser jsonParser = new JsonParser();
      // A body that is valid JSON but not an object throws IllegalStateException, which the catch
      // below logs and reports.
      JsonObject jsonObject = jsonParser.parse(text).getAsJsonObject();
      if (!jsonObject.isJsonNull()) {
        JsonElement status_code = jsonObject.get("status_code");
        if (status_code != null && !status_code.isJsonNull() && status_code.getAsInt() == 401) {
          Log.d("SOCKET ", "401 ");
          socket.disconnect();
          socket.connect();
          return;
        }

        final JsonElement jsonElement = jsonObject.get("type");
        final JsonElement device_id = jsonObject.get("device_id");
        if (jsonElement == null || jsonElement.isJsonNull() || device_id == null) return;

        final String obsType = jsonElement.getAsString();
        // For an unknown device id, getDevice returns defaults, so locationId is the default
        // location id and the serial logged below is unset.
        Device2 device = getDevice(device_id.getAsInt());
        // Stays 0 for event types, so they fail the freshness check below and only log that the ob
        // is too old.
        Long timestamp = 0L;
        int locationId = device.getLocationId();

        switch (obsType) {
          case "obs_st":
            timestamp = parseObsTimestamp(jsonObject);
            // Moving this time forward makes isRecentlyReceived skip Bluetooth obs for every
            // device at the location for the next 65 seconds.
            updateLastObsTime(timestamp, lastObsTimeByLocation.get(locationId), locationId);
            handleStationWs(jsonObject);
            break;
          case "obs_sky":
            timestamp = parseObsTimestamp(jsonObject);
            updateLastObsTime(timestamp, lastObsTimeByLocation.get(locationId), locationId);
            handleSkyWs(jsonObject);
            break;
          case "obs_air":
            timestamp = parseObsTimestamp(jsonObject);
            updateLastObsTime(timestamp, lastObsTimeByLocation.get(locationId), locationId);
            handleAirObsWs(jsonObject);
            break;
          case "rapid_wind":
            handleRapidWind(jsonObject);
            break;
          case "evt_strike":
            handleLightningEvent(jsonObject);
            break;
          case "evt_station_offline":
            handleStationStatus(jsonObject, "offline");
            break;
          case "evt_station_online":
            handleStationStatus(jsonObject, "online");
            break;
          // These three event types are read but produce no action.
          case "evt_precip":
            break;
          case "evt_device_offline":
            break;
          case "evt_device_online":
            break;


        }
        // A null timestamp from parseObsTimestamp makes the unboxing below throw
        // NullPointerException, which the catch at the end logs.
        Log.d("ws-conn", "timestamp for " + device.getSerialNumber() + " is " + timestamp);
        // The ob time is in seconds and must fall within the last hour. With now at 10,000,000 ms,
        // an ob at 7000 s (7,000,000 ms) passes the 6,400,000 limit. The stored value is the
        // receive time, not the ob time.
        if (timestamp * 1000 > System.currentTimeMillis() - (1000 * 60 * 60)) {
          lastSocketObTimes.put(device.getSerialNumber(), System.currentTimeMillis());
        } else {
          Log.d("ws-conn", "ob for " + device.getSerialNumber() + " is too old, ignoring");
        }
      }
    } catch (JsonParseException ex) {
      Logger2.error(ex);
      FirebaseCrashlytics.getInstance().recordException(ex);
    } catch (IllegalStateException ex) {
      Logger2.error(ex);
      FirebaseCrashlytics.getInstance().recordException(ex);
    } catch (NullPointerException ex) {
      Logger2.error(ex);
      FirebaseCrashlytics.getInstance().recordException(ex);
    }
  }

  /**
   * The message content is ignored and the current time is reported.
   */
  private void handleStationStatus(JsonObject jsonObject, String state) {
    int timestamp = (int) (System.currentTimeMillis() / 1000);
    if (listener != null) listener.onStationStatus(timestamp, "online".equals(state), state);

  }

  /**
   * Messages carrying strike_distance_msg are dropped. evt[0], evt[1] and the optional evt[3] are
   * read, with index 2 skipped and count left at 0 when evt[3] is missing or unreadable. AR
   * devices update the registry entry, ST devices update stationObs, and only existing entries are
   * changed.
   */
  private void handleLightningEvent(JsonObject jsonObject) {
    if (jsonObject.get("strike_distance_msg") != null) return;
    String serialNumber = jsonObject.get("serial_number").getAsString();
    JsonArray eventArray = jsonObject.get("evt").getAsJsonArray();
    int distance = eventArray.get(0).getAsInt();
    int energy = eventArray.get(1).getAsInt();

    int count = 0;
    try {
      count = eventArray.get(3).getAsInt();
    } catch (Exception ignored) {
    }
    String deviceKey = getSerialPrefix(serialNumber);
    if (typeMatches(deviceKey, "AR")) {
      SensorDevice sensorDevice = DeviceRegistry.getInstance().getSensor(serialNumber);
      if (sensorDevice != null) {
        sensorDevice.setReading(distance);
        sensorDevice.setMaxValue(energy);
        sensorDevice.setMinValue(count);
        sensorDevice.setId(distance);
        listener.onObsTimestamp(serialNumber, energy, count);
        DeviceRegistry.getInstance().putSensor(sensorDevice.getKey(), sensorDevice);
      }
    } else if (typeMatches(deviceKey, "ST")) {
      StationDevice stationDevice = stationObs.get(serialNumber);
      if (stationDevice != null) {
        stationDevice.setLightningCount(distance);
        stationDevice.setLightningTime(energy);
        stationDevice.setLightningStrikes(count);
        stationDevice.setId(distance);
        listener.onObsTimestamp(serialNumber, energy, count);
        stationObs.put(serialNumber, stationDevice);
      }
    }


  }

  /**
   * Messages containing a wind_speed key are skipped. ob[1] and ob[2] are read as average and
   * gust, and the id is set to the current second so the next regular ob within 30 seconds merges
   * these values. Any exception is logged as a warning.
   */
  private void handleRapidWind(JsonObject jsonObject) {
    try {
      if (jsonObject.get("wind_speed") != null) return;
      String serialNumber = jsonObject.get("serial_number").getAsString();
      String deviceKey = getSerialPrefix(serialNumber);
      JsonArray reading = jsonObject.get("ob").getAsJsonArray();
      float average = reading.get(1).getAsFloat();
      float gust = reading.get(2).getAsFloat();
      if (typeMatches(deviceKey, "ST")) {
        StationDevice stationObservation = stationObs.get(serialNumber);
        if (stationObservation != null) {
          stationObservation.setActive(true);
          stationObservation.setPressure(gust);
          stationObservation.setVoltage(average);
          stationObservation.setId((int) (System.currentTimeMillis() / 1000));
          rapidStationObs.put(serialNumber, stationObservation);

          listener.onObservation(stationObservation, DeviceBase.DeviceType.RAPID);
        }
      } else if (typeMatches(deviceKey, "SK")) {
        HubDevice hubObservation = skyObs.get(serialNumber);
        if (hubObservation != null) {
          hubObservation.setActive(true);
          hubObservation.setPressure(gust);
          hubObservation.setVoltage(average);
          hubObservation.setId((int) (System.currentTimeMillis() / 1000));
          rapidSkyObs.put(serialNumber, hubObservation);
          listener.onObservation(hubObservation, DeviceBase.DeviceType.RAPID);
        }
      }
    } catch (Exception ex) {
      Logger2.warn(ex);
    }
  }

  /**
   * Reads obs[0][0] as the epoch-second time of the first observation; any missing or wrongly
   * shaped part returns null after logging.
   */
  private Long parseObsTimestamp(JsonObject obsJsonObj) {
    try {
      return obsJsonObj
        .get("obs")
        .getAsJsonArray()
        .get(0)
        .getAsJsonArray()
        .get(0)
        .getAsLong();
    } catch (Exception e) {
      Logger2.error(e);
    }
    return null;
  }

  /**
   * Only moves the stored time forward: with 1000 stored, 990 is ignored and 1010 replaces it. A
   * null ob time leaves the map unchanged.
   */
  private void updateLastObsTime(Long obsTime, Long storedObsTime,
                                 int locationId) {
    if (obsTime != null) {
      if (storedObsTime == null || obsTime > storedObsTime) {
        lastObsTimeByLocation.put(locationId, obsTime);
      }
    }
  }

  /**
   * A missing status object counts as 0, meaning success; a parse error or missing nested
   * status_code returns null, which the parse methods treat as failure.
   */
  private Integer getNestedStatusCode(JsonObject jsonObject) {
    try {
      JsonElement status = jsonObject.get("status");
      return status == null ? Integer.valueOf(0) : Integer.valueOf(status.getAsJsonObject().get("status_code").getAsInt());
    } catch (JsonParseException | NullPointerException ex) {
      Log.e("WeatherStationSDK", ex.getMessage());
      return null;
    }
  }

  /**
   * Maps snake_case JSON keys onto the Summary fields through Gson's naming policy.
   */
  private Summary parseSummary(String json) {
    return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(json, Summary.class);
  }

  /**
   * Returns an empty list unless the nested status is 0. The serial comes from the local device
   * table, "unknown" when the id is not paired. A summary that fails to parse is logged and left
   * off, and each ob array becomes one sanitized SensorDevice.
   */
  private List<SensorDevice> parseAirObservations(JsonObject jsonObject) {
    List<SensorDevice> observations = new ArrayList<>();
    Integer status = getNestedStatusCode(jsonObject);
    if (status != null && status == 0) {
      String serial = getSerialById(jsonObject.get("device_id").getAsInt());
      JsonElement obs = jsonObject.get("obs");
      Summary summary;
      try {
        summary = parseSummary(jsonObject.get("summary").toString());
      } catch (Exception ex) {
        Logger2.error(ex);
        summary = null;
      }
      if (obs != null && !obs.isJsonNull()) {
        for (JsonElement ob : obs.getAsJsonArray()) {
          SensorDevice observation = new JsonResponseParser().parseAirObservation(serial, jsonObject.get("summary"), ob.getAsJsonArray());
          if (summary != null) {
            observation.setSummary(summary);
          }
          observations.add(SensorValueValidator.sanitizeObservation(observation));
        }
      }
    }
    return observations;
  }

  /**
   * Same structure as parseAirObservations; in addition the yesterday precipitation fields are
   * copied from the raw summary object onto each observation when present.
   */
  private List<HubDevice> parseSkyObservations(JsonObject jsonObject) {
    List<HubDevice> observations = new ArrayList<>();
    Integer status = getNestedStatusCode(jsonObject);
    if (status != null && status == 0) {
      String serial = getSerialById(jsonObject.get("device_id").getAsInt());
      JsonElement obs = jsonObject.get("obs");
      Summary summary;
      try {
        summary = parseSummary(jsonObject.get("summary").toString());
      } catch (Exception ex) {
        Logger2.error(ex);
        summary = null;
      }
      if (obs != null && !obs.isJsonNull()) {
        for (JsonElement ob : obs.getAsJsonArray()) {
          HubDevice observation = new JsonResponseParser().createSkyObservation(serial, ob.getAsJsonArray());
          JsonElement summaryElement = jsonObject.get("summary");
          if (summaryElement != null) {
            JsonObject summaryObject = summaryElement.getAsJsonObject();
            JsonElement precipYesterday = summaryObject.get("precip_accum_local_yesterday");
            JsonElement precipYesterdayFinal = summaryObject.get("precip_accum_local_yesterday_final");
            JsonElement precipAnalysisType = summaryObject.get("precip_analysis_type_yesterday");
            if (precipYesterday != null) {
              observation.setPrecipAccumYesterday(precipYesterday.getAsFloat());
            }
            if (precipAnalysisType != null) {
              observation.setPrecipAnalysisTypeYesterday(precipAnalysisType.getAsInt());
            }
            if (precipYesterdayFinal != null) {
              observation.setPrecipAccumYesterdayFinal(precipYesterdayFinal.getAsFloat());
            }
          }
          if (summary != null) {
            observation.setSummary(summary);
          }
          observations.add(SensorValueValidator.sanitizeSummary(observation));
        }
      }
    }
    return observations;
  }

  /**
   * Same structure as the sky parser with more summary keys. Each present key is stored through
   * the setter named below; the hourly and daily precipitation, wind chill, heat index and
   * feels-like keys are also skipped when their JSON value is null.
   */
  private List<StationDevice> parseStationObservations(JsonObject jsonObject) {
    List<StationDevice> observations = new ArrayList<>();
    Integer status = getNestedStatusCode(jsonObject);
    if (status != null && status == 0) {
      String serial = getSerialById(jsonObject.get("device_id").getAsInt());
      JsonElement obs = jsonObject.get("obs");
      Summary summary;
      try {
        summary = parseSummary(jsonObject.get("summary").toString());
      } catch (Exception ex) {
        Logger2.error(ex);
        summary = null;
      }
      if (obs != null && !obs.isJsonNull()) {
        for (JsonElement ob : obs.getAsJsonArray()) {
          StationDevice observation = new JsonResponseParser().createStObservation(serial, ob.getAsJsonArray());
          JsonElement summaryElement = jsonObject.get("summary");
          if (summaryElement != null) {
            JsonObject summaryObject = summaryElement.getAsJsonObject();
            JsonElement precipYesterday = summaryObject.get("precip_accum_local_yesterday");
            JsonElement precipYesterdayFinal = summaryObject.get("precip_accum_local_yesterday_final");
            JsonElement precipAnalysisType = summaryObject.get("precip_analysis_type_yesterday");
            JsonElement pressureTrend = summaryObject.get("pressure_trend");
            JsonElement strikeLastEpoch = summaryObject.get("strike_last_epoch");
            JsonElement strikeLastDist = summaryObject.get("strike_last_dist");
            JsonElement strikeCount3h = summaryObject.get("strike_count_3h");
            JsonElement windChill = summaryObject.get("wind_chill");
            JsonElement heatIndex = summaryObject.get("heat_index");
            JsonElement feelsLike = summaryObject.get("feels_like");
            JsonElement precipHour = summaryObject.get("precip_total_1h");
            JsonElement precipDay = summaryObject.get("precip_accum_local_day");
            if (precipHour != null && !precipHour.isJsonNull()) {
              observation.setWindAverage(precipHour.getAsFloat());
            }
            if (precipDay != null && !precipDay.isJsonNull()) {
              observation.setWindLull(precipDay.getAsFloat());
            }
            if (pressureTrend != null) {
              observation.setFirmware(pressureTrend.getAsString());
            }
            if (strikeLastEpoch != null) {
              observation.setLightningCount(strikeLastEpoch.getAsInt());
            }
            if (strikeCount3h != null) {
              observation.setLightningInterval(strikeCount3h.getAsInt());
            }
            if (strikeLastDist != null) {
              observation.setLightningTime(strikeLastDist.getAsInt());
            }
            if (precipYesterday != null) {
              observation.setPrecipAccumYesterday(precipYesterday.getAsFloat());
            }
            if (precipAnalysisType != null) {
              observation.setPrecipAnalysisTypeYesterday(precipAnalysisType.getAsInt());
            }
            if (precipYesterdayFinal != null) {
              observation.setPrecipAccumYesterdayFinal(precipYesterdayFinal.getAsFloat());
            }
            if (windChill != null && !windChill.isJsonNull()) {
              observation.setWindChill(windChill.getAsFloat());
            }
            if (heatIndex != null && !heatIndex.isJsonNull()) {
              observation.setHeatIndex(heatIndex.getAsFloat());
            }
            if (feelsLike != null && !feelsLike.isJsonNull()) {
              observation.setFeelsLike(feelsLike.getAsFloat());
            }
          }
          if (summary != null) {
            observation.setSummary(summary);
          }
          observations.add(SensorValueValidator.sanitizeForecastEntry(observation));
        }
      }
    }
    return observations;
  }

  /**
   * All parsed obs are saved in one transaction, which is rolled back if any save throws. The
   * listener and registry are updated only when the message held exactly one ob, so multi-ob
   * messages are stored without notification.
   */
  private void handleAirObsWs(JsonObject jsonObject) {
    List<SensorDevice> airObs = parseAirObservations(jsonObject);
    db.beginTransaction();
    try {
      for (SensorDevice obs : airObs) {
        saveAirObs(obs);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    // handle callback after saving ob
    if (listener != null && airObs.size() == 1) {
      SensorDevice observation = airObs.get(0);
      if (acceptObservation(observation.getKey(), observation.getId())) {
        listener.onObservation(observation, DeviceBase.DeviceType.WS);
        DeviceRegistry.getInstance().putSensor(observation.getKey(), observation);
      }
    }
  }

  /**
   * Saves every parsed ob in one transaction, then handles a single-ob message like the Bluetooth
   * path, merging recent rapid values before notifying with type WS.
   */
  private void handleStationWs(JsonObject jsonObject) {
    List<StationDevice> stationWsObservations = parseStationObservations(jsonObject);
    db.beginTransaction();
    try {
      for (StationDevice station : stationWsObservations) {
        saveStationObs(station);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    if (listener != null && stationWsObservations.size() == 1) {
      StationDevice observation = stationWsObservations.get(0);
      // The ob is stored in stationObs before the accept check. Rapid updates can then attach to it
      // even when the listener rejects it as out of order.
      stationObs.put(observation.getKey(),
        observation);
      if (acceptObservation(observation.getKey(),
        observation.getId())) {
        // get latest fast obs
        StationDevice rapidObservation = rapidStationObs.get(observation.getKey());
        if (rapidObservation != null
          && (observation.getId() - rapidObservation.getId() < 30)) {
          observation.setActive(true);
          observation.setVoltage(rapidObservation.getVoltage());
          observation.setPressure(rapidObservation.getPressure());
        }
        listener.onObservation(observation, DeviceBase.DeviceType.WS);
        stationObs.put(observation.getKey(), observation);
      }
    }
  }

  /**
   * Unlike handleStationWs, skyObs is only updated after the ob is accepted, so websocket rapid
   * wind for a sky device needs an accepted sky ob first.
   */
  private void handleSkyWs(JsonObject jsonObject) {
    JsonResponseParser parser = new JsonResponseParser();
    parser.parseJson(jsonObject.toString());
    List<HubDevice> hubWsObservation = parseSkyObservations(jsonObject);
    db.beginTransaction();
    try {
      for (HubDevice hub : hubWsObservation) {
        saveSkyObs(hub);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    if (listener != null && hubWsObservation.size() == 1) {
      HubDevice observation = hubWsObservation.get(0);
      if (acceptObservation(observation.getKey(),
        observation.getId())) {
        // get latest fast obs
        HubDevice rapidObservation = rapidSkyObs.get(observation.getKey());
        // Same 30-second window as the Bluetooth sky path; a newer rapid ob gives a negative
        // difference and merges as well.
        if (rapidObservation != null && (observation.getId() - rapidObservation.getId() < 30)) {
          observation.setActive(true);
          observation.setVoltage(rapidObservation.getRainfall());
          observation.setPressure(rapidObservation.getBarometer());
        }
        listener.onObservation(observation, DeviceBase.DeviceType.WS);
        skyObs.put(observation.getKey(), observation);
      }
    }
  }

  /**
   * Bluetooth lightning update: the short serial is matched by its last four characters. AR
   * entries in the registry or ST entries in stationObs are updated and the listener told, and a
   * strike event is then sent over the websocket whenever the location has exactly one hub,
   * whether or not an entry existed and regardless of sendEnabled.
   */
  private void handleShortSerialUpdate(String serial, int stamp, int count) {
    // Bluetooth only reports a shortened serial; map it to a paired device first
    String fullSerial = findFullSerial(serial);
    if (fullSerial == null) {
      Logger2.info("Could not map short serial %s to full serial", serial);
      return;
    }
    if (isRecentlyReceived(fullSerial)) return;
    // The receive time in epoch seconds is stored on the device, since the update carries no time
    // of its own.
    int timestamp = (int) (System.currentTimeMillis() / 1000);
    String deviceKey = getSerialPrefix(fullSerial);
    if (typeMatches(deviceKey, "AR")) {
      SensorDevice sensorDevice = DeviceRegistry.getInstance().getSensor(fullSerial);
      if (sensorDevice != null) {
        sensorDevice.setReading(timestamp);
        sensorDevice.setSampleCount(stamp);
        sensorDevice.setMinValue(0);
        sensorDevice.setMaxValue(stamp);

        DeviceRegistry.getInstance().putSensor(fullSerial, sensorDevice);
        listener.onObsTimestamp(fullSerial, stamp, 0);
      }
    } else if (typeMatches(deviceKey, "ST")) {
      StationDevice stationDevice = stationObs.get(fullSerial);
      if (stationDevice != null) {
        stationDevice.setLightningCount(timestamp);
        stationDevice.setReportInterval(stamp);
        stationDevice.setLightningStrikes(0);
        stationDevice.setLightningTime(stamp);
        stationObs.put(fullSerial, stationDevice);
        listener.onObsTimestamp(fullSerial, stamp, 0);
      }
    }
    String hubSerial = getHubSerialForSerial(fullSerial);
    if (!hubSerial.isEmpty()) {
      long timeSeconds = System.currentTimeMillis() / 1000;
      socket.send(JsonResponseParser.buildLightningStrikeEventBody(timeSeconds, fullSerial, hubSerial, stamp, count));
    }
  }

  /**
   * Bluetooth path for air observations. The timestamp is fixed before sanitizing, the sanitized
   * copy is saved before values are carried over from the registry, and the registry is updated
   * even when acceptObservation later rejects the ob.
   */
  private void processAirObservation(SensorDevice airOb) {
    String resolvedSerial = findSerialOfType(airOb.getHardwareId(), "AR");

    if (resolvedSerial.isEmpty()) {
      return;
    }

    if (isRecentlyReceived(resolvedSerial)) {
      return;
    }

    // Same epoch-second threshold as the sky and station paths.
    if (airOb.getId() < 1483228800) {
      airOb.setId((int) (System.currentTimeMillis() / 1000));
    }


    SensorValue sensorValue = latestSensorValues.get(resolvedSerial);
    float value = -9999;
    if (sensorValue != null) value = sensorValue.getValue();

    SensorDevice airOb2 = SensorValueValidator.sanitizeObservation(airOb);
    airOb2.setKey(resolvedSerial);
    airOb2.setThreshold(value);

    // Saved before the carry-over below, so the stored row keeps the values that arrived in this
    // ob.
    saveAirObs(airOb2);

    SensorDevice previousAirOb = DeviceRegistry.getInstance().getSensor(airOb2.getKey());
    // carry over values from the last known observation
    if (previousAirOb != null) {
      // Three values come from the previous registry entry, and its threshold is used when no
      // fresh sensor value was found.
      airOb2.setReading(previousAirOb.getMinValue());
      airOb2.setSampleRate(previousAirOb.getSampleRate());
      airOb2.setSampleCount(previousAirOb.getSampleCount());
      if (value == -9999) airOb2.setThreshold(previousAirOb.getThreshold());
    }


    DeviceRegistry.getInstance().putSensor(airOb2.getKey(), airOb2);

    if (listener != null && acceptObservation(airOb2.getKey(), airOb2.getId())) {
      listener.onObservation(airOb2, DeviceBase.DeviceType.BLE);
    }
    Logger2.info("air_obs: " +
      airOb2.getKey()
      + "|" + airOb2.getId() + "|" + airOb2.getValue()
      + "|" + airOb2.getChannel() + "|" + airOb2.getReading()
      + "|" + airOb2.getSampleRate() + "|" + airOb2.getSampleCount());

    Logger2.info("db_operation: air_obs_count " + countAirObs());

    // forward the observation to the websocket
    if (sendEnabled) {
      Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
      JsonObject root = new JsonObject();
      root.addProperty("serial_number", airOb2.getKey());
      root.addProperty("type", "obs_air");

      String hubSerialNumber = getHubSerialForSerial(airOb2.getKey());
      if (!hubSerialNumber.isEmpty()) root.addProperty("hub_sn", hubSerialNumber);

      JsonArray obsArray = new JsonArray();

      obsArray.add(JsonResponseParser.toAirObservationArray(airOb2));

      root.add("obs", obsArray);
      Logger2.info("Sending Air obs: \n%s", gson.toJson(root));
      socket.send(gson.toJson(root));
    }
  }

  // A websocket observation for the same location within the last 65 seconds takes precedence
  private boolean isRecentlyReceived(String serial) {
    // For a serial that is not paired, getDeviceBySerial returns a device with the default
    // location id, and that id is looked up instead.
    int locationId = getDeviceBySerial(serial).getLocationId();
    Long lastObsTime = lastObsTimeByLocation.get(locationId);
    boolean recent;
    // lastObsTimeByLocation holds epoch seconds per location and is filled only from websocket obs_* messages.
    // Because of that, BLE observations are skipped while the websocket is delivering. For
    // example, with a last ob at 1000 s and now at 1064000 ms, the gap is 64000 < 65000, so the ob
    // counts as recent.
    if (lastObsTime != null && System.currentTimeMillis() - lastObsTime * 1000L < 65000L) {
      recent = true;
    } else {
      recent = false;
    }
    Logger2.debug("Recently received observation for %s is %s", serial, String.valueOf(recent));
    return recent;
  }

  /**
   * Case-insensitive, unlike matchesAny, which compares exactly.
   */
  private boolean typeMatches(String serialPrefix, String type) {
    return serialPrefix.equalsIgnoreCase(type);
  }

  private boolean matchesAny(String value, String... candidates) {
    for (String candidate : candidates) {
      if (candidate.equals(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Skips the first three characters and keeps the low 16 bits of the number. "SK-00012345" gives
   * 12345, and "SK-00070000" gives 70000 & 0xffff = 4464. Serials of three characters or fewer, or
   * with a non-numeric tail, give 0.
   */
  private int parseDeviceNumber(String serial) {
    try {
      return serial.length() > 3 ? 0xffff & Integer.parseInt(serial.substring(3)) : 0;
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
      return 0;
    }
  }

  /**
   * Scans non-hub serials in database order and returns the first whose prefix before the dash
   * exactly equals one of the types and whose device number matches; "" if none. deviceNumber is
   * parsed once per candidate, so a non-numeric value throws as soon as a serial of the right type
   * exists, and 0 matches serials whose number could not be parsed.
   */
  private String findSerialOfType(String deviceNumber, String... types) {
    for (String serial : getNonHubSerials()) {
      if (matchesAny(SensorStringUtils.prefixBeforeDash(serial), types)) {
        if (Integer.parseInt(deviceNumber) == parseDeviceNumber(serial)) return serial;
      }
    }
    return "";
  }

  /**
   * Compares only the last four characters, so two paired serials sharing them resolve to
   * whichever comes first; null when none match.
   */
  private String findFullSerial(String serialNumber) {
    String lastFour = SensorStringUtils.lastFour(serialNumber);

    for (String serial : getNonHubSerials()) {
      if (SensorStringUtils.lastFour(serial).equals(lastFour)) {
        return serial;
      }
    }
    return null;
  }

  /**
   * Each non-hub device at the location is subscribed on channels 0 and 1, logged as the rapid and
   * regular listeners, and the location itself on channel 2.
   */
  public void startListening(int locationId) {
    for (Integer devId : getDeviceIdsAtLocation(locationId)) {
      int deviceId = devId;
      if (!this.getDevice(deviceId).getDeviceType().equals("HB")) {
        Logger2.info("Starting web socket rapid listener for device %d at location: %d", devId, locationId);
        this.socket.setSubscribed(deviceId, 0, true);
        Logger2.info("Starting web socket listener for device %d at location: %d", devId, locationId);
        this.socket.setSubscribed(deviceId, 1, true);
      }
    }
    Logger2.info("Starting web socket listener for station: %d", locationId);
    this.socket.setSubscribed(locationId, 2, true);
  }

  /**
   * The alert has a single OK button running func; it is not cancelable-checked, so the caller
   * must pass a context that can show dialogs.
   */
  private void showAlert(final Context context, int title, int message, DialogInterface.OnClickListener func) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title).setMessage(message).
      setPositiveButton(context.getString(Strings.ok), func);
    builder.show();
  }

  /**
   * Only an Activity that is neither finishing nor destroyed counts as alive, so an application
   * context returns false.
   */
  public boolean isContextAlive(Context context) {
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (!activity.isFinishing() && !activity.isDestroyed())
        return true;
    }
    return false;
  }

  /**
   * Same as showAlert, plus a listener run when the dialog is dismissed by any means.
   */
  private void showAlertWithDismiss(final Context context, int title, int message, DialogInterface.OnClickListener func, DialogInterface.OnDismissListener dismissListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title).setMessage(message).
      setPositiveButton(context.getString(Strings.ok), func).setOnDismissListener(dismissListener);
    builder.show();
  }

  /**
   * Devices are unsubscribed only if the socket reports them subscribed, while the location
   * channel 2 is unsubscribed unconditionally.
   */
  public void stopListening(int locationId) {
    for (Integer devId : getDeviceIdsAtLocation(locationId)) {
      int deviceId = devId;
      if (this.socket.isSubscribed(devId)) {
        Logger2.info("Stopping web socket listener for device %d at location: %d", devId, locationId);
        this.socket.setSubscribed(deviceId, 1, false);
        this.socket.setSubscribed(deviceId, 0, false);
      }
    }
    this.socket.setSubscribed(locationId, 2, false);
  }

  /**
   * The field is cleared only when unregistering succeeds, so a failed call leaves the receiver in
   * place for another attempt.
   */
  public void unregisterBluetoothReceiver(Context context) {
    BluetoothReceiver receiver = this.btReceiver;
    if (receiver != null) {
      try {
        context.unregisterReceiver(receiver);
        this.btReceiver = null;
      } catch (IllegalStateException ex) {
        Logger2.error(ex);
      }
    }
  }

  /**
   * True when any location item at the location has the item name "diagnostics".
   */
  public boolean hasDiagnostics(int locationId) {
    for (LocationItem item : getLocationItems(locationId)) {
      if (item.getItem().equals("diagnostics")) {
        return true;
      }
    }

    return false;
  }

  /**
   * Nothing is shown when there is no adapter or Bluetooth is already on; the OK button starts the
   * system enable request.
   */
  public void promptEnableBluetooth(Context context, DialogInterface.OnDismissListener dismissListener) {
    BluetoothAdapter adapter = bluetoothAdapter;
    if (adapter != null && !adapter.isEnabled()) {
      this.showAlertWithDismiss(context, Strings.bluetoothDisabledTitle, Strings.bluetoothDisabledMessage,
        (dialog, which) -> requestBluetoothEnable(context, dialog, which), dismissListener);
    }
  }

  /**
   * Only the cached list is cleared; the paired_devices rows are untouched and saveDevice or
   * removeDeviceRecords refill it.
   */
  public void clearHubSerials() {
    hubSerials.clear();
  }

  /**
   * Each diagnostics item is deleted locally before its id is passed to startDiagnostics; the
   * callback ignores both results.
   */
  public void runDiagnostics(int locationId) {
    for (LocationItem item : getLocationItems(locationId)) {
      if (item.getItem().equals("diagnostics")) {
        this.deleteLocationItem(item.getLocationItemId());
        SettingsSync.getInstance().startDiagnostics(appContext, item.getLocationItemId(), new ResultCallback<Integer>() {
          @Override
          public void onError(Exception error) {
          }

          @Override
          public void onSuccess(Integer result) {
          }
        });
      }
    }
  }

  /**
   * Closes the helper, deletes the database file and reopens it; a failed deletion is logged and
   * openDatabase runs anyway.
   */
  public void resetDatabase() {
    try {
      DatabaseHelper.getInstance(appContext).close();
      File file = new File(db.getPath());
      SQLiteDatabase.deleteDatabase(file);
    } catch (Exception ex) {
      Log.d("WeatherStationSDK", "database not deleted: " + ex.getLocalizedMessage());
    }
    openDatabase();
  }

  /**
   * Updates the sort column of one location_items row by id; no REST call is made.
   */
  public void updateItemSort(int locationItemId, int sort) {
    ContentValues values = new ContentValues();
    values.put("sort", sort);
    db.update("location_items", values, "id=?", new String[]{String.valueOf(locationItemId)});
  }

  public void disconnectSocket() {
    socket.disconnect();
  }

  /**
   * One diagnostics item is posted for each paired device at the location, with the fixed
   * diagnostics type id as its last argument.
   */
  public void queueDiagnostics(int locationId) {
    for (Integer deviceIdInt : getDeviceIdsAtLocation(locationId)) {
      int deviceId = deviceIdInt;
      postLocationItem(SettingsSync.getInstance().getToken(),
        new LocationItem(deviceId, locationId, -1, "diagnostics", getItemTypeId("diagnostics")));
    }
  }

  public WebSocketClient getSocket() {
    return socket;
  }

  /**
   * Response handler for uploadDevice. A missing status_code leaves statusCode null, and the
   * equals call then throws NullPointerException, which is reported through callback.onError. For
   * new devices the server id is stored and the default location items are requested before the
   * device and its metadata are saved locally.
   */
  private void onDeviceSaved(Device2 deviceSettings, boolean newDevice, String token, ResultCallback<Device2> callback, String response) {
    try {
      JsonParser jsonParser = new JsonParser();
      JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();

      Integer statusCode = getResponseStatus(jsonObject);

      deviceSettings.setNetworkData(JsonResponseParser.parseNetworkData(jsonObject));

      if (!statusCode.equals(0)) {
        if (callback != null) callback.onError(new InvalidStatusException(statusCode));
        Log.e("WeatherStationSDK", jsonObject.get("status_message").getAsString());
        Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
        return;
      }
      if (newDevice) {
        deviceSettings.setDeviceId(jsonObject.get("id").getAsInt());
        createLocationItemsForDevice(false, token, deviceSettings);
      }

      saveDevice(deviceSettings.getDeviceId(), deviceSettings.getSerialNumber(),
        deviceSettings.getDeviceType(), deviceSettings.getLocationId());
      saveDeviceMetadata(deviceSettings.getDeviceId(), deviceSettings.getAgl(),
        deviceSettings.getEnvironment(),
        deviceSettings.getName(), deviceSettings.getWifiNetworkName(),
        deviceSettings.getHardwareRevision(), deviceSettings.getFirmwareRevision(), deviceSettings.isShowPrecipFinal());
      if (callback != null) callback.onSuccess(deviceSettings);
    } catch (JsonParseException | NullPointerException ex) {
      if (callback != null) callback.onError(ex);
    }
  }

  /**
   * Response handler for createDevice: only checks the status and, for new devices, copies the
   * server id; nothing is written to the local database.
   */
  private void onDeviceUpdated(boolean newDevice, Device2 deviceSettings, ResultCallback<Device2> callback, String response) {
    try {
      JsonParser jsonParser = new JsonParser();
      JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();

      Integer statusCode = this.getResponseStatus(jsonObject);

      if (!statusCode.equals(0)) {
        if (callback != null) callback.onError(new InvalidStatusException(statusCode));
        Log.e("WeatherStationSDK", jsonObject.get("status_message").getAsString());
        Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
        return;
      }

      if (newDevice) {
        deviceSettings.setDeviceId(jsonObject.get("id").getAsInt());
      }

      if (callback != null)
        callback.onSuccess(deviceSettings);
    } catch (JsonParseException | NullPointerException ex) {
      if (callback != null) callback.onError(ex);
    }
  }

  /**
   * In remote mode one POST per item type is queued and each response is handled independently by
   * onDeviceItemCreated, so items may be saved in any order. In local mode the items are saved
   * directly with id -1.
   */
  private void createLocationItemsForDevice(boolean localMode, String token, Device2 device) {
    List<DeviceItemType> itemTypes = getDeviceItemTypes(device.getDeviceType());
    if (!localMode) {
      String url = buildUrl(RestHost.BASE_URL + "location_items", token, "YOUR_API_KEY");
      for (DeviceItemType itemType : itemTypes) {
        int sort = getItemTypeId(itemType.getKey());
        JsonObject body = new JsonObject();
        body.addProperty("location_id", device.getLocationId());
        body.addProperty("device_id", device.getDeviceId());
        body.addProperty("item", itemType.getKey());
        // Method 1 is Volley's POST; the overrides send the JSON body with an application/json
        // content type.
        StringRequest request = new StringRequest(1, url,
          response -> onDeviceItemCreated(device, itemType, sort, response),
          error -> showNetworkError(error)) {
          @Override
          public byte[] getBody() {
            return body.toString().getBytes();
          }

          @Override
          public String getBodyContentType() {
            return "application/json";
          }
        };
        requestQueue.add(request);
      }
    } else {
      saveLocationItemsForDevice(device);
    }
  }

  private void saveLocationItemsForDevice(Device2 device) {
    for (DeviceItemType itemType : getDeviceItemTypes(device.getDeviceType())) {
      int sort = getItemTypeId(itemType.getKey());
      saveLocationItem(-1, device.getLocationId(), device.getDeviceId(), itemType.getKey(), sort);
    }
  }

  /**
   * Saves the item locally with the id returned by the server when status_code is 0; otherwise
   * logs the status message and shows a Toast.
   */
  private void onDeviceItemCreated(Device2 device, DeviceItemType itemType, int sort, String response) {
    JsonParser jsonParser = new JsonParser();
    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
    if (jsonObject.get("status_code").getAsInt() == 0) {
      saveLocationItem(jsonObject.get("id").getAsInt(), device.getLocationId(), device.getDeviceId(), itemType.getKey(), sort);
    } else {
      Log.e("WeatherStationSDK", jsonObject.get("status_message").getAsString());
      Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Remote mode sends a DELETE (Volley method 3) and removes local records only on a 0 status.
   * Local mode removes the records at once and does not call the callback.
   */
  public void deleteDevice(boolean localMode, String token, int oldDeviceId, ResultCallback<Integer> callback) {
    if (!localMode) {
      String url = this.buildUrl(RestHost.BASE_URL + "devices/" + oldDeviceId, token, "YOUR_API_KEY");
      Response.Listener<String> successListener = (response) -> {
        this.onDeviceDeleted(oldDeviceId, callback, response);
      };
      Response.ErrorListener errorListener = (error) -> {
        this.notifyRequestFailed(callback, error);
      };
      StringRequest deleteDeviceRequest = new StringRequest(3, url, successListener, errorListener);
      requestQueue.add(deleteDeviceRequest);
    } else {
      removeDeviceRecords(oldDeviceId);
    }
  }

  /**
   * A non-zero status keeps the local records and reports InvalidStatusException to the callback
   * after the Toast.
   */
  private void onDeviceDeleted(int oldDeviceId, ResultCallback<Integer> callback, String response) {
    JsonParser jsonParser = new JsonParser();
    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();

    Integer statusCode = jsonObject.get("status_code").getAsInt();

    if (statusCode == 0) {
      this.removeDeviceRecords(oldDeviceId);

      if (callback != null) callback.onSuccess(statusCode);
    } else {
      Log.e("WeatherStationSDK", jsonObject.get("status_message").getAsString());
      Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
      if (callback != null) callback.onError(new InvalidStatusException(statusCode));
    }
  }

  /**
   * Removes the device row, its metadata and its location items, then reloads the hub serial cache
   * so hub lookups stop seeing it.
   */
  private void removeDeviceRecords(int oldDeviceId) {
    db.compileStatement("delete from paired_devices where id = '" + oldDeviceId + "'").executeInsert();
    db.compileStatement("delete from device_metadata where id = '" + oldDeviceId + "'").executeInsert();
    db.compileStatement("delete from location_items where device_id = '" + oldDeviceId + "'").executeInsert();
    hubSerials = getHubSerials();
  }

  public long countPairedDevices() {
    return DatabaseUtils.queryNumEntries(db, "paired_devices");
  }

  /**
   * Replaces any row with the same key and binds every value as a string. The serial is added to
   * the cached hubSerials list whatever its type, skipping duplicates.
   */
  public long saveDevice(int deviceId, String serialNumber, String deviceType, int siteId) {
    SQLiteStatement insert = db.compileStatement(
      "insert or replace into paired_devices (id, serial, type, location_id) values (?, ?, ?, ?);");
    insert.bindString(1, String.valueOf(deviceId));
    insert.bindString(2, String.valueOf(serialNumber));
    insert.bindString(3, String.valueOf(deviceType));
    insert.bindString(4, String.valueOf(siteId));
    if (!hubSerials.contains(serialNumber)) {
      hubSerials.add(serialNumber);
    }
    return insert.executeInsert();
  }

  /**
   * Remote mode sends a DELETE and defers local cleanup to onLocationDeleted. Local mode deletes
   * the location row and its items but leaves its paired devices.
   */
  public void deleteLocation(boolean localMode, String token, int siteId, ResultCallback<Integer> callback) {
    if (!localMode) {
      String url = this.buildUrl(RestHost.BASE_URL + "locations/" + siteId, token, "YOUR_API_KEY");
      Response.Listener<String> successListener = (response) -> {
        this.onLocationDeleted(siteId, callback, response);
      };
      Response.ErrorListener errorListener = (error) -> {
        this.notifyLocationRequestFailed(callback, error);
      };
      StringRequest deleteLocationRequest = new StringRequest(3, url, successListener, errorListener);

      requestQueue.add(deleteLocationRequest);
    } else {
      Locale locale = Locale.US;
      SQLiteStatement deleteLocationStatement = db.compileStatement(String.format(locale, "delete from locations where id='%d'", siteId));
      deleteLocationStatement.executeUpdateDelete();
      SQLiteStatement deleteLocationItemsStatement = db.compileStatement(String.format(locale, "delete from location_items where location_id='%d'", siteId));
      deleteLocationItemsStatement.executeUpdateDelete();
    }
  }

  /**
   * On status 0 the location row is deleted, the callback is told of success and then each device
   * at the location is removed; device ids are still found because paired_devices is queried, not
   * locations. A non-zero status does not call the callback.
   */
  private void onLocationDeleted(int siteId, ResultCallback<Integer> callback, String response) {
    JsonParser jsonParser = new JsonParser();
    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();

    Integer statusCode = jsonObject.get("status_code").getAsInt();
    if (statusCode == 0) {
      String statement = String.format(Locale.US, "delete from locations where id='%d'", siteId);
      SQLiteStatement stmt = db.compileStatement(statement);
      stmt.executeUpdateDelete();
      if (callback != null) callback.onSuccess(statusCode);
      List<Integer> deviceIdsAtLocation = getDeviceIdsAtLocation(siteId);
      for (Integer integer : deviceIdsAtLocation) {
        int deviceId = integer;
        removeDeviceRecords(deviceId);
      }
    } else {
      Log.e("WeatherStationSDK", jsonObject.get("status_message").getAsString());
      Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Sends POST for a device with an unset id and PUT (method 2) otherwise, with onDeviceUpdated as
   * the handler. When the location id is unset the request is built but not queued, a Toast is
   * shown and the callback is not called.
   */
  public void createDevice(String token, Device2 deviceSettings, ResultCallback<Device2> callback) {
    boolean newDevice = deviceSettings.getDeviceId() == Device2.UNSET;
    JsonObject root = new JsonObject();
    JsonObject deviceMeta = new JsonObject();
    root.addProperty("serial_number", deviceSettings.getSerialNumber());
    root.addProperty("location_id", deviceSettings.getLocationId());
    deviceMeta.addProperty("agl", deviceSettings.getAgl());
    deviceMeta.addProperty("name", deviceSettings.getName());
    deviceMeta.addProperty("environment", deviceSettings.getEnvironment());
    deviceMeta.addProperty("wifi_network_name", deviceSettings.getWifiNetworkName());
    root.add("device_meta", deviceMeta);
    String url;
    int method;
    if (newDevice) {
      url = this.buildUrl(RestHost.BASE_URL + "devices", token, "YOUR_API_KEY");
      method = 1;
    } else {
      url = this.buildUrl(RestHost.BASE_URL + "devices/" + deviceSettings.getDeviceId(), token, "YOUR_API_KEY");
      method = 2;
    }

    Response.Listener<String> successListener = (response) -> {
      this.onDeviceUpdated(newDevice, deviceSettings, callback, response);
    };
    Response.ErrorListener errorListener = (error) -> {
      this.notifyDeviceUpdateFailed(callback, error);
    };

    JsonStringRequest request = new JsonStringRequest(method, url, root.toString(), successListener, errorListener);
    if (deviceSettings.getLocationId() == Device2.UNSET) {
      Toast.makeText(appContext, Strings.locationNotSet, Toast.LENGTH_SHORT).show();
    } else {
      requestQueue.add(request);
    }
  }

  /**
   * The three failure helpers below differ only in callback type and in whether the Toast comes
   * before or after the callback.
   */
  private void notifyDeviceSaveFailed(ResultCallback<Device2> callback, VolleyError error) {
    if (callback != null) callback.onError(error);
    Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
  }

  private void notifyRequestFailed(ResultCallback<Integer> callback, VolleyError error) {
    Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
    if (callback != null) callback.onError(error);
  }

  private void notifyLocationRequestFailed(ResultCallback<Integer> callback, VolleyError error) {
    Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
    if (callback != null) callback.onError(error);
  }

  /**
   * Remote mode matches createDevice but sends through a StringRequest whose response goes to
   * onDeviceSaved, which also saves locally. Local mode writes the device row and metadata
   * directly, without a callback.
   */
  public void uploadDevice(boolean localMode, String token, Device2 deviceSettings, ResultCallback<Device2> callback) {
    if (!localMode) {
      boolean newDevice = deviceSettings.getDeviceId() == Device2.UNSET;
      JsonObject root = new JsonObject();
      JsonObject deviceMeta = new JsonObject();
      root.addProperty("serial_number", deviceSettings.getSerialNumber());
      root.addProperty("location_id", deviceSettings.getLocationId());
      deviceMeta.addProperty("agl", deviceSettings.getAgl());
      deviceMeta.addProperty("name", deviceSettings.getName());
      deviceMeta.addProperty("environment", deviceSettings.getEnvironment());
      deviceMeta.addProperty("wifi_network_name", deviceSettings.getWifiNetworkName());
      root.add("device_meta", deviceMeta);
      String url;
      int method;
      if (newDevice) {
        url = this.buildUrl(RestHost.BASE_URL + "devices", token, "YOUR_API_KEY");
        method = 1;
      } else {
        url = this.buildUrl(RestHost.BASE_URL + "devices/" + deviceSettings.getDeviceId(), token, "YOUR_API_KEY");
        method = 2;
      }
      Response.Listener<String> successListener = (response) -> {
        this.onDeviceSaved(deviceSettings, newDevice, token, callback, response);
      };
      Response.ErrorListener errorListener = (error) -> {
        this.notifyDeviceSaveFailed(callback, error);
      };

      StringRequest request = new StringRequest(method, url, successListener, errorListener) {
        @Override
        public byte[] getBody() {
          return root.toString().getBytes();
        }

        @Override
        public String getBodyContentType() {
          return "application/json";
        }
      };
      if (deviceSettings.getLocationId() == Device2.UNSET) {
        Toast.makeText(appContext, Strings.locationNotSet, Toast.LENGTH_SHORT).show();
      } else {
        requestQueue.add(request);
      }
    } else {
      saveDevice(deviceSettings.getDeviceId(), deviceSettings.getSerialNumber(),
        deviceSettings.getDeviceType(), deviceSettings.getLocationId());
      saveDeviceMetadata(deviceSettings.getDeviceId(),
        deviceSettings.getAgl(), deviceSettings.getEnvironment(),
        deviceSettings.getName(), deviceSettings.getWifiNetworkName(),
        deviceSettings.getHardwareRevision(), deviceSettings.getFirmwareRevision(), deviceSettings.isShowPrecipFinal());
    }
  }

  private void notifyDeviceUpdateFailed(ResultCallback<Device2> callback, VolleyError error) {
    if (callback != null) callback.onError(error);
    Toast.makeText(appContext, Strings.requestFailed, Toast.LENGTH_SHORT).show();
  }

  /**
   * Clears device and location tables only; the obs_sky, obs_storm and obs_air tables keep their
   * rows.
   */
  public void clearAllData() {
    db.delete("locations", null, null);
    db.delete("location_items", null, null);
    db.delete("paired_devices", null, null);
    db.delete("device_metadata", null, null);
  }

  /**
   * Each setting is one key/value row for the device id, replaced on conflict. show_precip_final
   * is stored as 1 or 0, which getDevice reads back with == 1.
   */
  public void saveDeviceMetadata(int deviceId, double agl, String environment, String name, String wifiNetworkName, String hardwareRevision, String firmwareRevision, boolean showPrecipFinal) {
    ContentValues values = new ContentValues();
    values.put("id", deviceId);
    values.put("key", "agl");
    values.put("value", agl);
    ContentValues environmentValues = new ContentValues();
    environmentValues.put("id", deviceId);
    environmentValues.put("key", "environment");
    environmentValues.put("value", environment);
    ContentValues nameValues = new ContentValues();
    nameValues.put("id", deviceId);
    nameValues.put("key", "name");
    nameValues.put("value", name);
    ContentValues wifiValues = new ContentValues();
    wifiValues.put("id", deviceId);
    wifiValues.put("key", "wifi_network_name");
    wifiValues.put("value", wifiNetworkName);
    ContentValues hardwareValues = new ContentValues();
    hardwareValues.put("id", deviceId);
    hardwareValues.put("key", "hardware_revision");
    hardwareValues.put("value", hardwareRevision);
    ContentValues firmwareValues = new ContentValues();
    firmwareValues.put("id", deviceId);
    firmwareValues.put("key", "firmware_revision");
    firmwareValues.put("value", firmwareRevision);
    ContentValues precipValues = new ContentValues();
    precipValues.put("id", deviceId);
    precipValues.put("key", "show_precip_final");
    precipValues.put("value", showPrecipFinal ? 1 : 0);
    db.insertWithOnConflict("device_metadata", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    db.insertWithOnConflict("device_metadata", null, environmentValues, SQLiteDatabase.CONFLICT_REPLACE);
    db.insertWithOnConflict("device_metadata", null, nameValues, SQLiteDatabase.CONFLICT_REPLACE);
    db.insertWithOnConflict("device_metadata", null, wifiValues, SQLiteDatabase.CONFLICT_REPLACE);
    db.insertWithOnConflict("device_metadata", null, hardwareValues, SQLiteDatabase.CONFLICT_REPLACE);
    db.insertWithOnConflict("device_metadata", null, firmwareValues, SQLiteDatabase.CONFLICT_REPLACE);
    db.insertWithOnConflict("device_metadata", null, precipValues, SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * "ST-00012345" gives "ST"; a serial without a dash gives "".
   */
  public static String getSerialPrefix(String serial) {
    String[] split = serial.split("-");
    return split.length > 1 ? split[0] : "";
  }

  /**
   * Every value is bound as a string, so a null order is stored as the text "null"; rows with the
   * same key are replaced.
   */
  public long saveLocationItem(int id, int siteId, int deviceId, String type, Integer order) {
    SQLiteStatement insertStatement = db.compileStatement(
      "insert or replace into location_items (id, location_id, device_id, item, sort) values (?, ?, ?, ?, ?)");
    insertStatement.bindString(1, String.valueOf(id));
    insertStatement.bindString(2, String.valueOf(siteId));
    insertStatement.bindString(3, String.valueOf(deviceId));
    insertStatement.bindString(4, String.valueOf(type));
    insertStatement.bindString(5, String.valueOf(order));
    return insertStatement.executeInsert();
  }

  /**
   * Inserts or replaces one locations row keyed by the location id.
   */
  public void saveLocation(StationInfo location) {
    ContentValues contentValues = new ContentValues();
    contentValues.put("id", location.getLocationId());
    contentValues.put("name", location.getName());
    contentValues.put("latitude", location.getLatitude());
    contentValues.put("longitude", location.getLongitude());
    contentValues.put("share_with_wf", location.getShareWithWf());
    contentValues.put("share_with_wu", location.getShareWithWu());
    contentValues.put("elevation", location.getElevation());
    contentValues.put("is_local_mode", location.getLocalMode());
    contentValues.put("public_latitude", location.getPublicLatitude());
    contentValues.put("public_longitude", location.getPublicLongitude());
    contentValues.put("public_name", location.getPublicName());
    db.insertWithOnConflict("locations", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * The token and API key are appended as query parameters exactly as given.
   */
  private String buildUrl(String baseUrl, String token, String apiKey) {
    return baseUrl + "?token=" + token + "&api_key=" + apiKey;
  }

  /**
   * Fields stay at their Device2 defaults when no paired_devices row exists. Metadata rows fill
   * matching fields, and unknown keys are skipped.
   */
  public Device2 getDevice(int deviceId) {
    Device2 device = new Device2();
    device.setDeviceId(deviceId);

    // Get the device type, serial, and location ID
    String[] devicesColumns = {"type", "serial", "location_id"};
    String[] selectionArgs = {String.valueOf(deviceId)};
    Cursor devicesCursor = db.query(false, "paired_devices", devicesColumns, "id=?", selectionArgs, null, null, null, null);
    devicesCursor.moveToFirst();

    if (devicesCursor.getCount() > 0) {
      device.setDeviceType(devicesCursor.getString(devicesCursor.getColumnIndex("type")));
      device.setSerialNumber(devicesCursor.getString(devicesCursor.getColumnIndex("serial")));
      device.setLocationId(devicesCursor.getInt(devicesCursor.getColumnIndex("location_id")));
    }
    devicesCursor.close();

    // Get the device metadata
    String[] metadataColumns = {"key", "value"};

    Cursor metadataCursor = db.query(false, "device_metadata", metadataColumns, "id=?", selectionArgs, null, null, null, null);

    while (metadataCursor.moveToNext()) {
      String key = metadataCursor.getString(metadataCursor.getColumnIndex("key"));
      switch (key) {
        case "wifi_network_name":
          device.setWifiNetworkName(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "agl":
          device.setAgl(metadataCursor.getDouble(metadataCursor.getColumnIndex("value")));
          break;
        case "environment":
          device.setEnvironment(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "name":
          device.setName(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "hardware_revision":
          device.setHardwareRevision(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "firmware_revision":
          device.setFirmwareRevision(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "show_precip_final":
          device.setShowPrecipFinal(metadataCursor.getInt(metadataCursor.getColumnIndex("value")) == 1);
          break;
      }
    }
    metadataCursor.close();

    return device;
  }

  /**
   * Mirror of getDevice keyed by serial; for an unknown serial the metadata query uses the default
   * device id left in the new Device2.
   */
  public Device2 getDeviceBySerial(String serial) {
    Device2 device = new Device2();
    device.setSerialNumber(serial);

    // Get the device type, ID, and location ID
    String[] devicesColumns = {"type", "id", "location_id"};
    String[] selectionArgs = {serial};
    Cursor devicesCursor = db.query(false, "paired_devices", devicesColumns, "serial=?", selectionArgs, null, null, null, null);
    devicesCursor.moveToFirst();

    if (devicesCursor.getCount() > 0) {
      device.setDeviceType(devicesCursor.getString(devicesCursor.getColumnIndex("type")));
      device.setDeviceId(devicesCursor.getInt(devicesCursor.getColumnIndex("id")));
      device.setLocationId(devicesCursor.getInt(devicesCursor.getColumnIndex("location_id")));
    }
    devicesCursor.close();

    // Get the device metadata
    String[] metadataColumns = {"key", "value"};
    selectionArgs = new String[]{String.valueOf(device.getDeviceId())};
    Cursor metadataCursor = db.query(false, "device_metadata", metadataColumns, "id=?", selectionArgs, null, null, null, null);

    while (metadataCursor.moveToNext()) {
      String key = metadataCursor.getString(metadataCursor.getColumnIndex("key"));
      switch (key) {
        case "wifi_network_name":
          device.setWifiNetworkName(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "agl":
          device.setAgl(metadataCursor.getDouble(metadataCursor.getColumnIndex("value")));
          break;
        case "environment":
          device.setEnvironment(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "name":
          device.setName(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "hardware_revision":
          device.setHardwareRevision(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "firmware_revision":
          device.setFirmwareRevision(metadataCursor.getString(metadataCursor.getColumnIndex("value")));
          break;
        case "show_precip_final":
          device.setShowPrecipFinal(metadataCursor.getInt(metadataCursor.getColumnIndex("value")) == 1);
          break;
      }
    }
    metadataCursor.close();

    return device;
  }

  /**
   * Returns "unknown" when no paired device has this id, which the websocket parsers then use as
   * the serial.
   */
  public String getSerialById(int deviceId) {
    SQLiteStatement statement = db.compileStatement("select serial from paired_devices where id=?");
    statement.bindString(1, String.valueOf(deviceId));

    try {
      return statement.simpleQueryForString();
    } catch (SQLiteDoneException ex) {
      return "unknown";
    }
  }

  /**
   * Returns -1 when the serial is not paired, and that value is written into the observation
   * tables' device_id column.
   */
  public int getDeviceIdBySerial(String serial) {
    SQLiteStatement statement = db.compileStatement("select id from paired_devices where serial=?");
    statement.bindString(1, serial);

    try {
      return Integer.parseInt(statement.simpleQueryForString());
    } catch (SQLiteDoneException ex) {
      return -1;
    }
  }

  /**
   * Loads every location and scans them in order; null when none has the id.
   */
  public StationInfo getLocation(int id) {
    List<StationInfo> locations = getLocations();
    Logger2.info("Locations " + locations);

    for (StationInfo location : locations) {
      if (location.getLocationId() == id) {
        return location;
      }
    }

    return null;
  }

  /**
   * Ids in database order; an empty list when the location has no paired devices.
   */
  public List<Integer> getDeviceIdsAtLocation(int locationId) {
    String query = "select id from paired_devices where location_id=" + locationId;
    List<Integer> deviceIds = new ArrayList<>();
    Cursor cursor = db.rawQuery(query, null);

    while (cursor.moveToNext()) {
      deviceIds.add(cursor.getInt(cursor.getColumnIndex("id")));
    }

    cursor.close();
    return deviceIds;
  }

  public String getHubSerialForSerial(String serial) {
    return getHubSerialForLocation(getDeviceBySerial(serial).getLocationId());
  }

  /**
   * A serial is returned only when exactly one HB device is at the location; zero or several give
   * "".
   */
  public String getHubSerialForLocation(int locationId) {
    Cursor cursor = db.rawQuery("select serial from paired_devices where type = 'HB' and location_id = " + locationId, null);
    cursor.moveToFirst();
    if (cursor.getCount() == 1) {
      String hubSerial = cursor.getString(cursor.getColumnIndex("serial"));
      cursor.close();
      return hubSerial;
    }
    cursor.close();
    return "";
  }

  /**
   * Loads each device at the location and compares its type case-insensitively.
   */
  public boolean hasDeviceOfType(int locationId, String deviceType) {
    List<Integer> deviceIds = this.getDeviceIdsAtLocation(locationId);

    for (Integer id : deviceIds) {
      Device2 device = this.getDevice(id);
      if (device.getDeviceType().equalsIgnoreCase(deviceType)) {
        return true;
      }
    }

    return false;
  }

  /**
   * The cursor is walked from the first row until past the last; NULL public coordinates become
   * null, while other numeric columns read NULL as 0.
   */
  public List<StationInfo> getLocations() {
    Cursor cursor = db.query(false, "locations", null, null, null, null, null, null, null);
    cursor.moveToFirst();
    List<StationInfo> locations = new ArrayList<>();

    while (!cursor.isAfterLast()) {
      int id = cursor.getInt(cursor.getColumnIndex("id"));
      String name = cursor.getString(cursor.getColumnIndex("name"));
      double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
      double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
      Double publicLatitude = cursor.isNull(cursor.getColumnIndex("public_latitude")) ? null : cursor.getDouble(cursor.getColumnIndex("public_latitude"));
      Double publicLongitude = cursor.isNull(cursor.getColumnIndex("public_longitude")) ? null : cursor.getDouble(cursor.getColumnIndex("public_longitude"));
      String publicName = cursor.getString(cursor.getColumnIndex("public_name"));
      int shareWithWf = cursor.getInt(cursor.getColumnIndex("share_with_wf"));
      int shareWithWu = cursor.getInt(cursor.getColumnIndex("share_with_wu"));
      double elevation = cursor.getDouble(cursor.getColumnIndex("elevation"));
      int localMode = cursor.getInt(cursor.getColumnIndex("is_local_mode"));

      StationInfo location = new StationInfo(name, publicName, id, shareWithWf, shareWithWu, latitude, longitude, publicLatitude, publicLongitude, elevation, localMode);
      locations.add(location);

      cursor.moveToNext();
    }

    cursor.close();
    return locations;
  }

  /**
   * Creates the receiver if needed and registers it for adapter state changes on the given
   * context.
   */
  public void startBluetoothMonitoring(Context context) {
    registerBluetoothReceiver(context);
    context.registerReceiver(btReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
  }

  /**
   * The receiver and its listener are built once. Turning Bluetooth on passes the hub serial list
   * to the scanner and starts scanning; turning it off shows an alert when the context is a live
   * Activity and stops scanning.
   */
  private void registerBluetoothReceiver(final Context context) {
    if (btReceiver == null) {
      btReceiver = new BluetoothReceiver();
      btReceiver.setAdapter(bluetoothAdapter);
      btReceiver.setListener(new BluetoothReceiver.BluetoothStateListener() {
        @Override
        public void onOn() {
          Logger2.info("Bluetooth enabled...");
          DeviceManager manager = DeviceManager.INSTANCE;
          manager.setSerials(StationManager.this.getHubSerials());
          manager.startScan(context);
        }

        @Override
        public void onOff() {
          Logger2.info("Bluetooth disabled...");
          if (isContextAlive(context)) {
            showAlert(context, Strings.bluetoothDisabledTitle, Strings.bluetoothDisabledMessage,
              (dialog, which) -> dialog.dismiss());
          }
          DeviceManager.INSTANCE.stopScan();
        }

        @Override
        public void onTurningOff() {
          Logger2.info("Bluetooth turning off...");
        }
      });
    }
  }

  /**
   * Default dashboard items per device type; null and unknown types give an empty list.
   */
  public static List<DeviceItemType> getDeviceItemTypes(String deviceType) {
    List<DeviceItemType> types = new ArrayList<>();
    if (deviceType == null) {
      return types;
    }

    switch (deviceType) {
      case "SK":
        types.add(new DeviceItemType("rain", "Rain", true));
        types.add(new DeviceItemType("light", "Light", true));
        types.add(new DeviceItemType("wind", "Wind", true));

        return types;
      case "ST":
        types.add(new DeviceItemType("air_temperature_humidity", "Temperature / Humidity", true));
        types.add(new DeviceItemType("lightning", "Lightning", true));
        types.add(new DeviceItemType("barometric_pressure", "Pressure", true));
        types.add(new DeviceItemType("rain", "Rain", true));
        types.add(new DeviceItemType("light", "Light", true));
        types.add(new DeviceItemType("wind", "Wind", true));

        return types;
      case "AR":
        types.add(new DeviceItemType("air_temperature_humidity", "Temperature / Humidity", true));
        types.add(new DeviceItemType("lightning", "Lightning", true));
        types.add(new DeviceItemType("barometric_pressure", "Pressure", true));

        return types;
      case "BR":
        types.add(new DeviceItemType("air_temperature_humidity", "Temperature / Humidity", true));
        types.add(new DeviceItemType("air_quality", "Air Quality", true));

        return types;
      default:
        return types;
    }

  }

  /**
   * The returned id is also used as the default sort value for new location items; unknown names
   * give -1, and a null name throws from the string switch.
   */
  public static int getItemTypeId(String itemType) {
    switch (itemType) {
      case "air_temperature_humidity":
        return 1001;
      case "diagnostics":
        return 9999;
      case "rain":
        return 2003;
      case "wind":
        return 2001;
      case "light":
        return 2002;
      case "barometric_pressure":
        return 1002;
      case "forecast":
        return 10000;
      case "lightning":
        return 1003;
      default:
        return -1;
    }
  }

  /**
   * Items come back ordered by sort ascending, so updateItemSort changes the order seen here.
   */
  public List<LocationItem> getLocationItems(int locationId) {
    String[] selectionArgs = new String[]{String.valueOf(locationId)};
    Cursor cursor = db.query(false, "location_items", null, "location_id=?", selectionArgs, null, null, "sort asc", null);
    List<LocationItem> items = new ArrayList<LocationItem>();

    while (cursor.moveToNext()) {
      LocationItem item = new LocationItem();
      item.setLocationItemId(cursor.getInt(cursor.getColumnIndex("id")));
      item.setLocationId(cursor.getInt(cursor.getColumnIndex("location_id")));
      item.setDeviceId(cursor.getInt(cursor.getColumnIndex("device_id")));
      item.setItem(cursor.getString(cursor.getColumnIndex("item")));
      item.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
      items.add(item);
    }

    cursor.close();
    return items;
  }

  /**
   * SQL comparison with NULL is not true, so rows with a NULL type are left out along with hubs.
   */
  public List<String> getNonHubSerials() {
    List<String> serialNumbers = new ArrayList<>();
    Cursor cursor = db.rawQuery("select distinct serial from paired_devices where type != 'HB'", null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      String serialNumber = cursor.getString(cursor.getColumnIndex("serial"));
      serialNumbers.add(serialNumber);
      cursor.moveToNext();
    }
    cursor.close();
    return serialNumbers;
  }

  /**
   * The local list shadows the static field; callers decide whether to assign it.
   */
  public List<String> getHubSerials() {
    List<String> hubSerials = new ArrayList<>();
    Cursor cursor = db.rawQuery("select distinct serial from paired_devices where type='HB';", null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      String serial = cursor.getString(cursor.getColumnIndex("serial"));
      hubSerials.add(serial);
      cursor.moveToNext();
    }
    cursor.close();
    return hubSerials;
  }

  public List<LocationItem> getItemsForDevice(int deviceId) {
    Cursor cursor = db.rawQuery("select * from location_items where device_id=?", new String[]{String.valueOf(deviceId)});
    List<LocationItem> items = new ArrayList<LocationItem>();
    while (cursor.moveToNext()) {
      LocationItem item = new LocationItem();
      item.setLocationItemId(cursor.getInt(cursor.getColumnIndex("id")));
      item.setLocationId(cursor.getInt(cursor.getColumnIndex("location_id")));
      item.setDeviceId(cursor.getInt(cursor.getColumnIndex("device_id")));
      item.setItem(cursor.getString(cursor.getColumnIndex("item")));
      item.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
      items.add(item);
    }

    cursor.close();
    return items;
  }


  /**
   * Device id -1 is sent as JSON null. Requests use a 60-second timeout, 10 retries and a backoff
   * multiplier of 1.0, errors are ignored, and a 0 status saves the item locally with the server
   * id.
   */
  public void postLocationItem(String token, LocationItem locationItem) {
    String url = this.buildUrl(RestHost.BASE_URL + "location_items", token, "YOUR_API_KEY");
    JsonObject root = new JsonObject();
    root.addProperty("location_id", locationItem.getLocationId());
    if (locationItem.getDeviceId() == -1) {
      root.add("device_id", JsonNull.INSTANCE);
    } else {
      root.addProperty("device_id", locationItem.getDeviceId());
    }

    root.addProperty("item", locationItem.getItem());
    Response.Listener<String> successListener = response -> onLocationItemPosted(locationItem, response);
    Response.ErrorListener errorListener = error -> {
    };
    Request<String> request = new StringRequest(1, url, successListener, errorListener) {

      @Override
      public byte[] getBody() {
        return root.toString().getBytes();
      }

      @Override
      public String getBodyContentType() {
        return "application/json";
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(60000, 10, 1.0F));
    requestQueue.add(request);
  }

  /**
   * A null status from getResponseStatus makes the comparison unbox null, and the resulting
   * NullPointerException is logged.
   */
  private void onLocationItemPosted(LocationItem locationItem, String response) {
    try {
      JsonParser jsonParser = new JsonParser();
      JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
      if (getResponseStatus(jsonObject) == 0) {
        saveLocationItem(jsonObject.get("id").getAsInt(), locationItem.getLocationId(), locationItem.getDeviceId(),
          locationItem.getItem(), locationItem.getSort());
      }
    } catch (JsonParseException | NullPointerException ex) {
      Logger2.error(ex);
    }
  }

  /**
   * Same request as postLocationItem, but the result goes to the callback and nothing is saved
   * locally.
   */
  public void createLocationItem(String token, LocationItem locationItem, ResultCallback<LocationItem> callback) {
    String url = buildUrl(RestHost.BASE_URL + "location_items", token, "YOUR_API_KEY");
    JsonObject root = new JsonObject();
    root.addProperty("location_id", locationItem.getLocationId());
    if (locationItem.getDeviceId() == -1) {
      root.add("device_id", JsonNull.INSTANCE);
    } else {
      root.addProperty("device_id", locationItem.getDeviceId());
    }
    root.addProperty("item", locationItem.getItem());

    Response.Listener<String> successListener = response -> onLocationItemCreated(locationItem, callback, response);

    Response.ErrorListener errorListener = error -> {
      if (callback != null) {
        callback.onError(error);
      }
    };

    Request<String> request = new StringRequest(1, url, successListener, errorListener) {
      @Override
      public byte[] getBody() {
        return root.toString().getBytes();
      }

      @Override
      public String getBodyContentType() {
        return "application/json";
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(60000, 10, 1.0F));
    requestQueue.add(request);
  }

  /**
   * On status 0 the server id is written into the given item before it is passed to onSuccess.
   */
  private void onLocationItemCreated(LocationItem locationItem, ResultCallback<LocationItem> callback, String response) {
    try {
      JsonParser jsonParser = new JsonParser();
      JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
      Integer statusCode = getResponseStatus(jsonObject);

      if (!statusCode.equals(0)) {
        if (callback != null) {
          callback.onError(new InvalidStatusException(statusCode));
        }
        return;
      }
      locationItem.setLocationItemId(jsonObject.get("id").getAsInt());
      if (callback != null) {
        callback.onSuccess(locationItem);
      }
    } catch (JsonParseException | NullPointerException ex) {
      Logger2.error(ex);
      if (callback != null) {
        callback.onError(ex);
      }
    }
  }

  /**
   * Returns null instead of throwing when status_code is missing or unreadable.
   */
  private Integer getResponseStatus(JsonObject jsonObject) {
    Integer statusCode;
    try {
      statusCode = jsonObject.get("status_code").getAsInt();
    } catch (JsonParseException | NullPointerException ex) {
      Log.e("WeatherStationSDK", ex.getMessage());
      statusCode = null;
    }
    return statusCode;
  }

  /**
   * Deletes only the local row; no REST call is made.
   */
  public void deleteLocationItem(int locationItemId) {
    String statement = String.format(Locale.US, "delete from location_items where id='%d'", locationItemId);
    SQLiteStatement deleteStatement = db.compileStatement(statement);
    deleteStatement.executeUpdateDelete();
  }

  /**
   * Synchronized so concurrent first calls build one instance. The context is used only on the
   * first call; later contexts are ignored.
   */
  public static synchronized StationManager getInstance(Context context) {
    Log.d("WeatherStationSDK", "getInstance");
    if (_i == null) _i = new StationManager(context);
    return _i;
  }

  /**
   * Writes the static flag read by the Bluetooth sky and air paths.
   */
  public void setSendEnabled(boolean sendEnabled) {
    this.sendEnabled = sendEnabled;
  }

  /**
   * Replaces the static listener used by every path; passing null stops notifications and, in the
   * Bluetooth sky and station paths, the merge steps too.
   */
  public void setObservationListener(ObservationListener listener) {
    StationManager.listener = listener;
  }

  /**
   * Updates is_local_mode for one location row, with no REST call.
   */
  public void setLocalMode(boolean localMode, int locationId) {
    ContentValues contentValues = new ContentValues();
    contentValues.put("is_local_mode", localMode);
    db.update("locations", contentValues, "id = ?", new String[]{String.valueOf(locationId)});
  }

  /**
   * A device counts when its type is not a hub and its serial is not the text "-1".
   */
  public boolean hasNonHubDevices(int locationId) {
    List<Integer> deviceIds = this.getDeviceIdsAtLocation(locationId);
    for (Integer deviceId : deviceIds) {
      Device2 device = this.getDevice(deviceId);
      String deviceSerial = device.getSerialNumber();
      if (!device.getDeviceType().equalsIgnoreCase("hb") && !deviceSerial.equalsIgnoreCase("-1")) {
        return true;
      }
    }
    return false;
  }
}
