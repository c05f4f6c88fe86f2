/*
 * Creates the app's SQLite schema on first open through SQLiteOpenHelper and hands out one shared
 * helper. getInstance builds the helper lazily under the class lock and gives it the application
 * context, so an activity passed in is not retained. onCreate runs only when the database file
 * does not exist yet. The three observation tables share one column list, and db_info gets its
 * single row in the same pass.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store of StationManager (one helper per process): stations (locations), their cards
 * (location_items), paired devices with their metadata, and the observations received over Bluetooth.
 * db_info holds the schema version StationManager checks when it opens the database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
   private static final String DATABASE_NAME = "weather_station.db";
   private static final int DATABASE_VERSION = 1;
   private static DatabaseHelper instance;

   /**
    * UNIQUE (serial, timestamp) allows at most one row per device serial and second in each table.
    * A plain insert of an existing pair fails with a constraint error.
    */
   private static final String OBS_COLUMNS = "serial TEXT NOT NULL, type TEXT, timestamp INTEGER NOT NULL, device_id INTEGER, "
         + "air_temperature REAL, relative_humidity REAL, lightning_strike_count INTEGER, lightning_strike_distance REAL, "
         + "pressure REAL, precip_rate REAL, precip_acc REAL, lux REAL, uv REAL, wind_speed_avg REAL, wind_speed_gust REAL, "
         + "wind_speed_lull REAL, solar_radiation REAL, wind_direction REAL, UNIQUE (serial, timestamp)";

   public static synchronized DatabaseHelper getInstance(Context context) {
      if (instance == null) {
         // Only the first call's context is used; later calls ignore theirs.
         instance = new DatabaseHelper(context.getApplicationContext());
      }
      return instance;
   }

   private DatabaseHelper(Context context) {
      // A null cursor factory makes queries return the default cursors.
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE db_info (key TEXT PRIMARY KEY, value TEXT)");
      // The value is stored as TEXT and kept apart from DATABASE_VERSION, which SQLiteOpenHelper
      // tracks in the file's own user_version.
      db.execSQL("INSERT INTO db_info (key, value) VALUES ('db_version', '7')");
      db.execSQL("CREATE TABLE obs_air (" + OBS_COLUMNS + ")");
      db.execSQL("CREATE TABLE obs_sky (" + OBS_COLUMNS + ")");
      db.execSQL("CREATE TABLE obs_storm (" + OBS_COLUMNS + ")");
      db.execSQL("CREATE TABLE paired_devices (id INTEGER PRIMARY KEY, serial TEXT, type TEXT, location_id INTEGER)");
      // The composite key holds one value per device id and key, so writing the same pair twice
      // needs an update or a replace.
      db.execSQL("CREATE TABLE device_metadata (id INTEGER NOT NULL, key TEXT NOT NULL, value TEXT, PRIMARY KEY (id, key))");
      db.execSQL("CREATE TABLE locations (id INTEGER PRIMARY KEY, name TEXT, latitude REAL, longitude REAL, "
            + "share_with_wf INTEGER, share_with_wu INTEGER, elevation REAL, is_local_mode INTEGER, "
            + "public_latitude REAL, public_longitude REAL, public_name TEXT)");
      // Rows refer to locations and devices by plain integers without foreign keys. Deleting a
      // location therefore leaves its items until they are removed separately.
      db.execSQL("CREATE TABLE location_items (id INTEGER PRIMARY KEY, location_id INTEGER, device_id INTEGER, item TEXT, sort INTEGER)");
   }

   /**
    * SQLiteOpenHelper calls this only when DATABASE_VERSION is raised above the version stored in
    * the file, so at version 1 it does not run.
    */
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }
}
