/*
 * Implements WidgetStore with Room for the Widget table: a lookup by id, an insert and a delete,
 * each run as a suspending call through CoroutinesRoom.execute on the shared RoomDatabase. Insert
 * and delete use statement adapters built once in the constructor and bound to each entity passed
 * in. The lookup maps a cursor row back into a Widget. Reads run outside a transaction and can be
 * cancelled; each write runs in its own transaction, so a failure rolls it back.
 */
package com.braravio.smartweather.presentation.widgets;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDao_Impl implements WidgetStore {
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<Widget> __insertAdapterOfWidget;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Widget> __deleteAdapterOfWidget;

  public WidgetDao_Impl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused; bind fills the six placeholders in the column order of the INSERT, so
    // the column list and the bind indices must change together.
    this.__insertAdapterOfWidget = new androidx.room.EntityInsertionAdapter<Widget>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT: a widgetId already in the table violates the primary key and aborts the
        // statement, which surfaces as an exception from insertWidget.
        return "INSERT OR ABORT INTO `Widget` (`widgetId`,`name`,`type`,`locationId`,`lat`,`lon`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final Widget entity) {
        statement.bindLong(1, entity.getWidgetId());
        // A null name or type is bound as SQL NULL, and the table created in WidgetDatabase_Impl
        // declares both columns NOT NULL, so such a row is rejected.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        statement.bindLong(4, entity.getLocationId());
        statement.bindDouble(5, entity.getLat());
        statement.bindDouble(6, entity.getLon());
      }
    };
    // The delete matches on widgetId alone: the other fields of the Widget passed in are ignored,
    // and an id with no row deletes nothing.
    this.__deleteAdapterOfWidget = new androidx.room.EntityDeletionOrUpdateAdapter<Widget>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Widget` WHERE `widgetId` = ?";
      }

      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final Widget entity) {
        statement.bindLong(1, entity.getWidgetId());
      }
    };
  }

  // Widget needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getWidget(final int widgetId, final kotlin.coroutines.Continuation<? super Widget> arg1) {
    final String _sql = "select * from Widget where widgetId = ?";
    // Takes a pooled query with one argument slot; the finally block releases it after closing the
    // cursor.
    final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    statement.bindLong(_argIndex, widgetId);
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // false means the read runs without a transaction; the cancellation signal lets a cancelled
    // coroutine stop the query.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Widget>() {
      @Override
      public Widget call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, statement, false, null);
        try {
          // Column indices are looked up by name, so select * works in any column order; a missing
          // column throws.
          final int _cursorIndexOfWidgetId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLocationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfLat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final Widget _result;
          // widgetId is the primary key, so at most one row matches; for example, getWidget(7)
          // returns null when no widget 7 is stored.
          if (_cursor.moveToFirst()) {
            final int _tmpWidgetId;
            _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpLocationId;
            _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            _result = new Widget(_tmpWidgetId,_tmpName,_tmpType,_tmpLocationId,_tmpLat,_tmpLon);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertWidget(final Widget widget, final kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    // Inside the call, beginTransaction and endTransaction frame the insert, so an exception skips
    // setTransactionSuccessful and the insert is rolled back.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfWidget.insert(widget);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteWidget(final Widget widget, final kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the DELETE bound with this widget's id, inside the same commit-or-rollback
          // framing as the insert.
          __deleteAdapterOfWidget.handle(widget);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
