package com.braravio.smartweather.presentation.widgets;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDatabase_Impl extends WidgetDatabase {
  // Volatile so the unlocked read in getWidgetDao sees a fully built DAO.
  private volatile WidgetStore _widgetDao;

  @Override
  public WidgetStore getWidgetDao() {
    if (_widgetDao != null) {
      return _widgetDao;
    }
    // Locks on the database itself; the second null check stops two threads from each building a
    // DAO.
    synchronized(this) {
      if(_widgetDao == null) {
        _widgetDao = new WidgetDao_Impl(this);
      }
      return _widgetDao;
    }
  }

  @Override
  public void f() {
    super.c();
    final Z1.g_2 _db = super.n().X();
    try {
      super.e();
      // Runs inside a transaction; the finally block ends it whether or not the delete succeeds.
      _db.p("DELETE FROM `Widget`");
      super.D();
    } finally {
      super.j();
      // The checkpoint runs after the transaction has ended; its cursor is closed at once because
      // only the side effect is wanted.
      _db.Y("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside an open transaction, so it runs only on the false branch of
      // this check.
      if (!_db.w0()) {
        _db.p("VACUUM");
      }
    }
  }

  @Override
  protected androidx.room.p_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.p_2(this, _shadowTablesMap, _viewTables, "Widget");
  }

  @Override
  protected Z1.h_2 i(final androidx.room.j_2 config) {
    // The 1 is the schema version; the two hashes passed below are what the stored identity hash
    // is compared with on open.
    final androidx.room.t_2 _openCallback = new androidx.room.t_2(config, new androidx.room.t_2.a_2(1) {
      @Override
      public void a(final Z1.g_2 db) {
        // Column names, types, NOT NULL flags and the key must match what g() expects, or
        // validation reports a mismatch.
        db.p("CREATE TABLE IF NOT EXISTS `Widget` (`widgetId` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `locationId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`widgetId`))");
        db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which must equal the first hash passed to this
        // callback, so change both together.
        db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ba4467a83509e93b969f07ca1dd592f')");
      }

      @Override
      public void b(final Z1.g_2 db) {
        // Drops the only table, losing every widget row, then notifies each registered callback.
        db.p("DROP TABLE IF EXISTS `Widget`");
        if (WidgetDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = WidgetDatabase_Impl.this.h.size(); _i < _size; _i++) {
            WidgetDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(final Z1.g_2 db) {
        if (WidgetDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = WidgetDatabase_Impl.this.h.size(); _i < _size; _i++) {
            WidgetDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final Z1.g_2 db) {
        // Stored before the callbacks below run, so they see the open database.
        WidgetDatabase_Impl.this.a = db;
        WidgetDatabase_Impl.this.w(db);
        if (WidgetDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = WidgetDatabase_Impl.this.h.size(); _i < _size; _i++) {
            WidgetDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final Z1.g_2 db) {
      }

      @Override
      public void f(final Z1.g_2 db) {
        X1.c_2.b(db);
      }

      @Override
      protected androidx.room.t_2.b_2 g(final Z1.g_2 db) {
        final HashMap<String, X1.g_2.a_2> _columnsWidget = new HashMap<String, X1.g_2.a_2>(6);
        // The fourth argument is the primary-key position: 1 for widgetId, 0 for every column
        // outside the key.
        _columnsWidget.put("widgetId", new X1.g_2.a_2("widgetId", "INTEGER", true, 1, null, 1));
        _columnsWidget.put("name", new X1.g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsWidget.put("type", new X1.g_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsWidget.put("locationId", new X1.g_2.a_2("locationId", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("lat", new X1.g_2.a_2("lat", "REAL", true, 0, null, 1));
        _columnsWidget.put("lon", new X1.g_2.a_2("lon", "REAL", true, 0, null, 1));
        final HashSet<X1.g_2.b_2> _foreignKeysWidget = new HashSet<X1.g_2.b_2>(0);
        final HashSet<X1.g_2.d_2> _indicesWidget = new HashSet<X1.g_2.d_2>(0);
        final X1.g_2 _infoWidget = new X1.g_2("Widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
        final X1.g_2 _existingWidget = X1.g_2.a(db, "Widget");
        // Any difference in columns, foreign keys or indices makes the result invalid, carrying
        // both table descriptions.
        if (!_infoWidget.equals(_existingWidget)) {
          return new androidx.room.t_2.b_2(false, "Widget(com.braravio.smartweather.presentation.widgets.Widget).\n"
                  + " Expected:\n" + _infoWidget + "\n"
                  + " Found:\n" + _existingWidget);
        }
        return new androidx.room.t_2.b_2(true, null);
      }
    }, "8ba4467a83509e93b969f07ca1dd592f", "8340da8a44ecd8ca6392b4631e4dc7c0");
    final Z1.h_2.b_2 _sqliteConfig = Z1.h_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final Z1.h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<W1.b_2> k(
      final Map<Class<? extends W1.a_2>, W1.a_2> autoMigrationSpecs) {
    // No auto-migrations are declared; the spec map is ignored.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends W1.a_2>> p() {
    final HashSet<Class<? extends W1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends W1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so an empty list is registered for it.
    _typeConvertersMap.put(WidgetStore.class, WidgetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
