/*
 * Handles the completion broadcast built by PinAppWidgetProxyImpl.createCompletionIntent. When a
 * pin request finishes, it reads the options bundle carried in the broadcast and the id of the
 * newly added widget, then writes those options onto that widget through AppWidgetManager.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.appactions_widgets.zzf;
import com.google.android.gms.internal.appactions_widgets.zzj;

/**
 * BroadcastReceiver for Requesting PinAppWidget.
 *
 * <p>Receives the completion broadcast of a pin request and applies the stored options to the
 * newly added widget.
 */
public class PinAppWidgetBroadcastReceiver extends BroadcastReceiver {

  private static final zzj logger =
      zzj.zzh("com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetBroadcastReceiver");

  @Override
  public final void onReceive(Context context, Intent intent) {
    ((zzf) logger.zzb().zzg(
        "com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetBroadcastReceiver",
        "onReceive", 20, "PinAppWidgetBroadcastReceiver.java"))
        .zzm("#onReceive called.");

    Bundle extras = intent.getBundleExtra("app_widget_options");
    // The system fills in the new widget's id under this key when it sends the completion intent.
    // If the id is absent, the default of 0 fails the positive-id check below, so nothing is
    // updated.
    int appWidgetId = intent.getIntExtra("appWidgetId", 0);

    ((zzf) logger.zzb().zzg(
        "com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetBroadcastReceiver",
        "onReceive", 26, "PinAppWidgetBroadcastReceiver.java"))
        .zzn("Pinned widget was added with id %d", appWidgetId);

    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    // A null bundle also skips the update, while an empty bundle, as sent by the pin-by-id path,
    // is still written.
    if (appWidgetId > 0 && extras != null) {
      appWidgetManager.updateAppWidgetOptions(appWidgetId, extras);
    }
  }
}
