package com.braravio.smartweather.presentation.widgets;

import O6.E_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDao_Impl implements WidgetStore {
  private final androidx.room.s_2 __db;

  // Insert uses OR ABORT, so an existing widgetId fails the insert instead of replacing the row.
  private final V1.h_2<Widget> __insertAdapterOfWidget;

  private final V1.g_2<Widget> __deleteAdapterOfWidget;

  public WidgetDao_Impl(final androidx.room.s_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfWidget = new V1.h_2<Widget>(__db) {
      @Override
      public String d() {
        return "INSERT OR ABORT INTO `Widget` (`widgetId`,`name`,`type`,`locationId`,`lat`,`lon`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void g(final Z1.k_2 statement,
          final Widget entity) {
        // Parameter indexes are 1-based and follow the column order in the INSERT text.
        statement.M(1, entity.getWidgetId());
        // A null name binds SQL NULL, which the NOT NULL column rejects, failing the insert; type
        // behaves the same.
        if (entity.getName() == null) {
          statement.o0(2);
        } else {
          statement.q(2, entity.getName());
        }
        if (entity.getType() == null) {
          statement.o0(3);
        } else {
          statement.q(3, entity.getType());
        }
        statement.M(4, entity.getLocationId());
        statement.C(5, entity.getLat());
        statement.C(6, entity.getLon());
      }
    };
    this.__deleteAdapterOfWidget = new V1.g_2<Widget>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `Widget` WHERE `widgetId` = ?";
      }

      @Override
      public void g(final Z1.k_2 statement,
          final Widget entity) {
        // Matches by widgetId only; the other fields of the passed widget are ignored.
        statement.M(1, entity.getWidgetId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object loadWidget(final int widgetId, final T6.d_2<? super Widget> arg1) {
    final String _sql = "select * from Widget where widgetId = ?";
    // 1 is the count of bound arguments, matching the single placeholder.
    final V1.m_2 statement = V1.m_2.d(_sql, 1);
    int _argIndex = 1;
    statement.M(_argIndex, widgetId);
    final CancellationSignal _cancellationSignal = X1.c_2.a();
    return V1.f_2.a(__db, false, _cancellationSignal, new Callable<Widget>() {
      @Override
      public Widget call() throws Exception {
        final Cursor _cursor = X1.c_2.c(__db, statement, false, null);
        try {
          final int _cursorIndexOfWidgetId = X1.b_2.e(_cursor, "widgetId");
          final int _cursorIndexOfName = X1.b_2.e(_cursor, "name");
          final int _cursorIndexOfType = X1.b_2.e(_cursor, "type");
          final int _cursorIndexOfLocationId = X1.b_2.e(_cursor, "locationId");
          final int _cursorIndexOfLat = X1.b_2.e(_cursor, "lat");
          final int _cursorIndexOfLon = X1.b_2.e(_cursor, "lon");
          final Widget _result;
          // Only the first row is read; widgetId is the primary key, so at most one row matches.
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
            // A missing widget yields null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and statement are both released even when reading a column throws.
          _cursor.close();
          statement.m();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertWidget(final Widget widget, final T6.d_2<? super E_2> arg1) {
    return V1.f_2.b(__db, true, new Callable<E_2>() {
      @Override
      public E_2 call() throws Exception {
        // Ends in finally, so a failed insert leaves no partial change.
        __db.e();
        try {
          __insertAdapterOfWidget.h(widget);
          __db.D();
          return E_2.a;
        } finally {
          __db.j();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteWidget(final Widget widget, final T6.d_2<? super E_2> arg1) {
    return V1.f_2.b(__db, true, new Callable<E_2>() {
      @Override
      public E_2 call() throws Exception {
        __db.e();
        try {
          // Deleting an absent widgetId changes no rows and does not fail.
          __deleteAdapterOfWidget.h(widget);
          __db.D();
          return E_2.a;
        } finally {
          __db.j();
        }
      }
    }, arg1);
  }
}
