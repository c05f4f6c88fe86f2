/*
 * Bound service that gives clients binding with the PIN_APP_WIDGET action one lazily created
 * PinAppWidgetProxyImpl. Every matching bind to this service instance shares that proxy, while a
 * bind with any other action gets null and therefore no binder.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.internal.appactions_widgets.zzj;

/** Service that hands out the pin-widget proxy for the PIN_APP_WIDGET action. */
public final class PinAppWidgetService extends Service {

  private static final zzj logger =
      zzj.zzh("com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetService");

  private PinAppWidgetProxyImpl pinAppWidgetProxy;

  @Override
  public final IBinder onBind(Intent intent) {
    logger.zzb().zzg("com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetService",
            "onBind", 18, "PinAppWidgetService.java")
        .zzm("#onBind called.");
    if (!"com.google.android.assistant.appactions.widgets.PIN_APP_WIDGET"
        .equals(intent.getAction())) {
      return null;
    }
    // The proxy is created on the first matching bind and reused for all later ones.
    if (this.pinAppWidgetProxy == null) {
      this.pinAppWidgetProxy = new PinAppWidgetProxyImpl(this);
    }
    return this.pinAppWidgetProxy;
  }
}
