/*
 * Client proxy for the IPinAppWidgetCallback binder: onCompletePinAppWidget packs the boolean
 * outcome of a pin request into a Parcel and sends it as transaction code 1.
 * PinAppWidgetProxyImpl.triggerCallback calls it after each request that passes the uid check.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.appactions_widgets.zza;
import com.google.android.gms.internal.appactions_widgets.zzc;

/** Client proxy for the completion callback. */
@SuppressWarnings("nullness")
public final class PinAppWidgetCallbackProxy extends zza implements IInterface {
  PinAppWidgetCallbackProxy(IBinder iBinder) {
    super(iBinder, "com.google.assistant.appactions.widgets.pinappwidget.IPinAppWidgetCallback");
  }

  public final void onCompletePinAppWidget(boolean result) throws RemoteException {
    Parcel data = zza();
    zzc.zzb(data, result);
    zzb(1, data);
  }
}
