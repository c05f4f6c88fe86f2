/*
 * Client-side proxy for the IWidgetExtensionSender binder: sendBundle writes the given Bundle into
 * a Parcel and sends it as transaction code 1. AppActionsWidgetExtension.updateWidget builds one
 * from the binder stored in a widget's options and passes the response bundle through it.
 */
package com.google.assistant.appactions.widgets;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.appactions_widgets.zza;
import com.google.android.gms.internal.appactions_widgets.zzc;

@SuppressWarnings("nullness")
public final class WidgetExtensionSender extends zza implements IInterface {
  WidgetExtensionSender(IBinder iBinder) {
    super(iBinder, "com.google.assistant.appactions.widgets.IWidgetExtensionSender");
  }

  public final void sendBundle(Bundle bundle) throws RemoteException {
    Parcel data = zza();
    zzc.zzc(data, bundle);
    zzb(1, data);
  }
}
