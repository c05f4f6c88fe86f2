/*
 * Decodes incoming binder transactions for the IPinAppWidgetProxy descriptor and dispatches them
 * to the abstract requests that PinAppWidgetProxyImpl implements. Code 1 carries a widget id and a
 * callback binder. Code 2 carries a component, an options bundle and a callback binder. Any other
 * code returns false as unhandled, and a handled call writes a no-exception marker followed by the
 * boolean result into the reply.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.appactions_widgets.zzb;
import com.google.android.gms.internal.appactions_widgets.zzc;

/** App side interface for PinAppWidgetProxy. */
public abstract class PinAppWidgetProxyStub extends zzb implements PinAppWidgetInterface {

  public PinAppWidgetProxyStub() {
    super("com.google.assistant.appactions.widgets.pinappwidget.IPinAppWidgetProxy");
  }

  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    PinAppWidgetCallbackProxy callbackProxy = null;
    boolean requestPinAppWidget;
    if (code == 1) {
      // Fields must be read in the same order the caller wrote them; reordering these reads would
      // misparse every request.
      int appWidgetId = data.readInt();
      IBinder binder = data.readStrongBinder();
      // A null binder leaves callbackProxy null, so no callback is sent. A binder living in this
      // process is used directly through its local object, and any other binder is wrapped in a
      // new proxy.
      if (binder != null) {
        IInterface localInterface =
            binder.queryLocalInterface(
                "com.google.assistant.appactions.widgets.pinappwidget.IPinAppWidgetCallback");
        if (localInterface instanceof PinAppWidgetCallbackProxy) {
          callbackProxy = (PinAppWidgetCallbackProxy) localInterface;
        } else {
          callbackProxy = new PinAppWidgetCallbackProxy(binder);
        }
      }
      requestPinAppWidget = requestPinAppWidgetById(appWidgetId, callbackProxy);
    } else {
      if (code != 2) {
        return false;
      }

      ComponentName componentName = zzc.zza(data, ComponentName.CREATOR);
      Bundle bundle = zzc.zza(data, Bundle.CREATOR);
      IBinder binder = data.readStrongBinder();
      if (binder != null) {
        IInterface localInterface =
            binder.queryLocalInterface(
                "com.google.assistant.appactions.widgets.pinappwidget.IPinAppWidgetCallback");
        if (localInterface instanceof PinAppWidgetCallbackProxy) {
          callbackProxy = (PinAppWidgetCallbackProxy) localInterface;
        } else {
          callbackProxy = new PinAppWidgetCallbackProxy(binder);
        }
      }
      requestPinAppWidget = requestPinAppWidget(componentName, bundle, callbackProxy);
    }
    reply.writeNoException();
    zzc.zzb(reply, requestPinAppWidget);
    return true;
  }
}
