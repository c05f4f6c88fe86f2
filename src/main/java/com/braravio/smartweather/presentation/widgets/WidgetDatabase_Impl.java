/*
 * Room database implementation holding one table, Widget, at schema version 1. createOpenHelper
 * supplies the callbacks that Room's open helper uses to create, drop, validate and open the file,
 * along with the identity hash it checks against room_master_table. onOpen then stores the
 * connection and starts invalidation tracking for Widget. widgetStore lazily builds a single
 * WidgetDao_Impl bound to this database, and clearAllTables empties Widget off the main thread. No
 * migrations, auto-migrations or type converters are declared.
 */
package com.braravio.smartweather.presentation.widgets;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDatabase_Impl extends WidgetDatabase {
  private volatile WidgetStore _widgetDao;

  @Override
  public WidgetStore widgetStore() {
    // Double-checked creation: the volatile read skips the lock once the DAO exists, and the
    // second check under the lock keeps two racing threads from building two DAOs.
    if (_widgetDao != null) {
      return _widgetDao;
    }
    synchronized(this) {
      if(_widgetDao == null) {
        _widgetDao = new WidgetDao_Impl(this);
      }
      return _widgetDao;
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM below block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Widget`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletion into the main file.
      // VACUUM runs only when no transaction is still open on this connection, because SQLite
      // cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks changes to the Widget table only; there are no shadow or view tables, so both maps
    // are empty.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "Widget");
  }

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(final androidx.room.DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The first hash passed after the delegate must equal
    // the identity_hash written in createAllTables, or Room refuses to open the file.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Primary key on widgetId and NOT NULL on every column; this must stay in step with
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Widget` (`widgetId` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `locationId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`widgetId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that Room compares against on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ba4467a83509e93b969f07ca1dd592f')");
      }

      @Override
      public void dropAllTables(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Runs on a destructive migration; afterwards each registered callback is told through
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `Widget`");
        if (WidgetDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WidgetDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WidgetDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        if (WidgetDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WidgetDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WidgetDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Stores the open connection and starts invalidation tracking before user callbacks run,
        // so the callbacks see a ready database.
        WidgetDatabase_Impl.this.mDatabase = db;
        WidgetDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (WidgetDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WidgetDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WidgetDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final androidx.sqlite.db.SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // After a migration, any FTS sync triggers are dropped.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Expected schema: the fourth argument is the primary-key position, 1 for widgetId and 0
        // for columns outside the key, and true marks NOT NULL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsWidget = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsWidget.put("widgetId", new androidx.room.util.TableInfo.Column("widgetId", "INTEGER", true, 1, null, 1));
        _columnsWidget.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsWidget.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsWidget.put("locationId", new androidx.room.util.TableInfo.Column("locationId", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("lat", new androidx.room.util.TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsWidget.put("lon", new androidx.room.util.TableInfo.Column("lon", "REAL", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysWidget = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesWidget = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoWidget = new androidx.room.util.TableInfo("Widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
        final androidx.room.util.TableInfo _existingWidget = androidx.room.util.TableInfo.read(db, "Widget");
        // Any difference from the live table, such as a nullable name column, fails validation
        // with an Expected and Found message naming the entity class.
        if (!_infoWidget.equals(_existingWidget)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "Widget(com.braravio.smartweather.presentation.widgets.Widget).\n"
                  + " Expected:\n" + _infoWidget + "\n"
                  + " Found:\n" + _existingWidget);
        }
        return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8ba4467a83509e93b969f07ca1dd592f", "8340da8a44ecd8ca6392b4631e4dc7c0");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared; the list is empty, and so is the set of required specs
    // below.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers WidgetStore with its empty converter list.
    _typeConvertersMap.put(WidgetStore.class, WidgetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
