/*
 * Serves the pin requests decoded by PinAppWidgetProxyStub. Each request first checks the binder
 * caller's uid through AuthResult, then asks AppWidgetManager to pin a widget, passing a
 * completion PendingIntent aimed at PinAppWidgetBroadcastReceiver. The requested options travel
 * inside that intent rather than as pin extras, so the receiver can apply them once the widget
 * exists and has an id. The outcome is both returned to the caller and reported to the optional
 * callback proxy.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import auth.AuthResult;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.appactions_widgets.zzj;

/** This implementation does necessary security checks, then forwards the request to Launcher. */
public final class PinAppWidgetProxyImpl extends PinAppWidgetProxyStub {

  private final Context context;
  private final AppWidgetManager appWidgetManager;

  private static final zzj logger =
      zzj.zzh("com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetProxy");

  public PinAppWidgetProxyImpl(Context context) {
    this.context = context;
    this.appWidgetManager = AppWidgetManager.getInstance(context);
  }

  /** Create an intent that will be sent to {@link PinAppWidgetBroadcastReceiver#onReceive}. */
  static PendingIntent createCompletionIntent(Bundle extras, Context context) {
    // The explicit component and package keep the broadcast inside this app, and the options
    // bundle rides along as an extra that the receiver reads back.
    Intent broadcast =
        new Intent("com.google.android.assistant.appactions.widgets.COMPLETE_PIN_APP_WIDGET")
            .setComponent(new ComponentName(context, PinAppWidgetBroadcastReceiver.class))
            .setPackage(context.getPackageName())
            .putExtra("app_widget_options", extras);

    // FLAG_MUTABLE lets the system add the new widget id before sending. Because the request code
    // is fixed at 0, FLAG_CANCEL_CURRENT makes a newer pin request cancel the still-pending intent
    // of an older one. FLAG_ONE_SHOT lets the intent fire only once.
    return PendingIntent.getBroadcast(
        context,
        /* requestCode= */ 0,
        broadcast,
        PendingIntent.FLAG_ONE_SHOT
            | PendingIntent.FLAG_CANCEL_CURRENT
            | PendingIntent.FLAG_MUTABLE);
  }

  @Override
  public final boolean requestPinAppWidget(
      ComponentName componentName,
      Bundle extras,
      PinAppWidgetCallbackProxy completionCallbackProxy) {
    // Only callers that pass the uid check may pin widgets.
    if (!AuthResult.getInstance(context.getApplicationContext())
        .isUidAllowed(Binder.getCallingUid())) {
      // A caller that fails the uid check gets false, and its callback is never invoked.
      return false;
    }

    // This result only says whether the pin request was accepted, not that the user actually added
    // the widget; the options are applied later by the receiver.
    var requested =
        appWidgetManager.requestPinAppWidget(componentName, /* extras= */ null, createCompletionIntent(extras, context));

    triggerCallback(requested, completionCallbackProxy);

    return requested;
  }

  @Override
  public final boolean requestPinAppWidgetById(
      int appWidgetId, PinAppWidgetCallbackProxy completionCallbackProxy) {
    if (!AuthResult.getInstance(context.getApplicationContext())
        .isUidAllowed(Binder.getCallingUid())) {
      return false;
    }
    var requested = false;
    AppWidgetProviderInfo providerInfo = this.appWidgetManager.getAppWidgetInfo(appWidgetId);

    // An id with no provider info leaves requested false, and that false is still reported to the
    // callback. The completion intent carries Bundle.EMPTY, so no options from the existing widget
    // are copied to the new one.
    if (providerInfo != null) {
      requested =
          appWidgetManager.requestPinAppWidget(
              providerInfo.provider, /* extras= */ null, createCompletionIntent(Bundle.EMPTY, context));
    }

    triggerCallback(requested, completionCallbackProxy);

    return requested;
  }

  /**
   * Runs at the end of both request paths, after the uid check has passed, and skips a null proxy.
   * A RemoteException is only logged, so the request's own result is still returned.
   */
  private static void triggerCallback(
      boolean requested, PinAppWidgetCallbackProxy completionCallbackProxy) {
    if (completionCallbackProxy != null) {
      try {
        completionCallbackProxy.onCompletePinAppWidget(requested);
      } catch (RemoteException e) {
        logger.zzc().zzf(e)
            .zzg("com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetProxy",
                "triggerCallback", /* line= */ 116, "PinAppWidgetProxy.java")
            .zzm("Unable to call #onCompletePinAppWidget.");
      }
    }
  }
}
