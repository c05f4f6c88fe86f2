/*
 * Declares the two pin requests, one by provider component with an options bundle and one by an
 * existing widget id. Each reports its outcome as a boolean and also through an optional callback
 * proxy.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IInterface;

/** Binder interface for requesting pinned App Widgets. */
public interface PinAppWidgetInterface extends IInterface {
  public boolean requestPinAppWidget(ComponentName componentName, Bundle bundle, PinAppWidgetCallbackProxy callbackProxy);

  public boolean requestPinAppWidgetById(int widgetId, PinAppWidgetCallbackProxy callbackProxy);
}
