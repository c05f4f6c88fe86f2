package com.google.assistant.appactions.widgets;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Keep;

import com.google.android.gms.internal.appactions_widgets.zzj;

import java.util.Locale;

/**
 * App Actions extension for App Widgets. It carries the response speech, text and language and
 * sends them to the extension sender registered in the options of an App Widget.
 */
@Keep
public final class AppActionsWidgetExtension {
  @Keep
  public static final String EXTRA_APP_ACTIONS_IDENTIFIER =
      "com.google.assistant.appactions.widgets.APP_ACTIONS_IDENTIFIER";

  @Keep
  public static final String EXTRA_APP_ACTIONS_BII =
      "com.google.assistant.appactions.widgets.APP_ACTIONS_BII";

  @Keep
  public static final String EXTRA_APP_ACTIONS_PARAMS =
      "com.google.assistant.appactions.widgets.APP_ACTIONS_PARAMS";

  private static final zzj logger =
      zzj.zzh("com/google/assistant/appactions/widgets/AppActionsWidgetExtension");

  private final String responseLanguage;
  private final String responseSpeech;
  private final String responseText;
  private final AppWidgetManager appWidgetManager;

  /**
   * The language falls back to the device locale when the extension is built, not when it is sent,
   * so a later locale change does not affect a built extension. For example, a US English default
   * gives "en-US".
   */
  AppActionsWidgetExtension(Builder builder) {
    this.appWidgetManager = builder.appWidgetManager;
    this.responseSpeech = builder.responseSpeech;
    this.responseText = builder.responseText;
    this.responseLanguage =
        builder.responseLanguage == null
            ? Locale.getDefault().toLanguageTag()
            : builder.responseLanguage;
  }

  /** Creates a new builder for the extension. */
  @Keep
  public static Builder newBuilder(AppWidgetManager appWidgetManager) {
    return new Builder(appWidgetManager);
  }

  /** Returns the response's language tag. By default this is the system's language tag. */
  @Keep
  public String getResponseLanguage() {
    return responseLanguage;
  }

  /** Returns the response's speech. */
  @Keep
  public String getResponseSpeech() {
    return responseSpeech;
  }

  /** Returns the response's text. */
  @Keep
  public String getResponseText() {
    return responseText;
  }

  /**
   * Sends the response to the extension sender stored in the options of the App Widget with the
   * given id.
   *
   * @param id the id of the App Widget
   */
  @Keep
  public void updateWidget(int id) {
    // Without an AppWidgetManager no options can be looked up, so the call does nothing.
    if (appWidgetManager == null) {
      return;
    }

    var widgetOptions = appWidgetManager.getAppWidgetOptions(id);

    // Widgets whose options hold no sender binder are skipped silently: nothing is sent and no
    // error is raised.
    if (widgetOptions.getBinder("appActionsWidgetExtensionSender") == null) {
      return;
    }

    IBinder binder = widgetOptions.getBinder("appActionsWidgetExtensionSender");
    WidgetExtensionSender appWidgetExtensionSender;
    if (binder == null) {
      appWidgetExtensionSender = null;
    } else {
      // Use the local implementation when the binder lives in this process.
      IInterface localInterface =
          binder.queryLocalInterface(
              "com.google.assistant.appactions.widgets.IWidgetExtensionSender");
      // A binder from this process hands back the sender object itself, so the call skips
      // parceling. Otherwise a proxy wraps the remote binder.
      if (localInterface instanceof WidgetExtensionSender) {
        appWidgetExtensionSender = (WidgetExtensionSender) localInterface;
      } else {
        appWidgetExtensionSender = new WidgetExtensionSender(binder);
      }
    }

    if (appWidgetExtensionSender != null) {
      var bundle = new Bundle();
      // Unset speech and text are left out of the bundle instead of being stored as null, while
      // the language key is always present.
      if (responseSpeech != null) {
        bundle.putString("appActionsSpeechResponse", responseSpeech);
      }
      if (responseText != null) {
        bundle.putString("appActionsTextResponse", responseText);
      }
      bundle.putString("appActionsSpeechLanguage", responseLanguage);

      // A failed remote call is logged and swallowed, so callers get no sign that the update did
      // not arrive.
      try {
        appWidgetExtensionSender.sendBundle(bundle);
      } catch (RemoteException e) {
        logger.zzc().zzg("com/google/assistant/appactions/widgets/AppActionsWidgetExtension",
                                 "updateWidget", 69, "AppActionsWidgetExtension.java")
            .zzo("Unable to update app widget with extension: %s", e.getMessage());
      }
    }
  }

  /** Builder for an {@link AppActionsWidgetExtension}. */
  @Keep
  public static final class Builder {
    private final AppWidgetManager appWidgetManager;
    private String responseLanguage;
    private String responseSpeech;
    private String responseText;

    /**
     * The manager may be null, in which case updateWidget returns without sending.
     */
    Builder(AppWidgetManager appWidgetManager) {
      this.appWidgetManager = appWidgetManager;
    }

    /** Builds the App Actions Extension. */
    @Keep
    public AppActionsWidgetExtension build() {
      return new AppActionsWidgetExtension(this);
    }

    /**
     * Sets the response's language tag. This is optional; and the extension will use the system's
     * language tag by default.
     */
    @Keep
    public AppActionsWidgetExtension.Builder setResponseLanguage(String responseLanguage) {
      this.responseLanguage = responseLanguage;
      return this;
    }

    /** Sets the response's speech. This is optional. */
    @Keep
    public AppActionsWidgetExtension.Builder setResponseSpeech(String responseSpeech) {
      this.responseSpeech = responseSpeech;
      return this;
    }

    /** Sets the response's text. This is optional. */
    @Keep
    public AppActionsWidgetExtension.Builder setResponseText(String responseText) {
      this.responseText = responseText;
      return this;
    }
  }
}
