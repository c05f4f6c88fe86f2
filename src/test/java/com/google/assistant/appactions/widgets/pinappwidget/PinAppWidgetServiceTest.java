/*
 * Checks the binder that PinAppWidgetService returns for the widget-pinning bind action. The test
 * binds one widget id, 7, to the medium widget provider and turns on pin support in the shadow
 * manager. It then sends raw transactions through the binder and reads back the int result: 1 for
 * the bound id and 0 for an unknown one.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinAppWidgetServiceTest {
    /**
     * Interface descriptor written first in each request parcel; the stub on the service side
     * checks it before reading the arguments.
     */
    private static final String PROXY = "com.google.assistant.appactions.widgets.pinappwidget.IPinAppWidgetProxy";

    @Test
    public void pinsByWidgetIdForTheAssistant() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, "com.braravio.smartweather.presentation.widgets.TempestWidgetMed");
        shadowOf(manager).addBoundWidget(7, info);
        shadowOf(manager).setRequestPinAppWidgetSupported(true);

        PinAppWidgetService service = Robolectric.buildService(PinAppWidgetService.class).create().get();
        // Any other bind action gets no binder.
        assertNull(service.onBind(new Intent("other")));
        IBinder binder = service.onBind(new Intent("com.google.android.assistant.appactions.widgets.PIN_APP_WIDGET"));

        // Transactions run in-process, so the caller uid the service sees is this process's uid,
        // whose package list is set here before pinning.
        shadowOf(context.getPackageManager()).setPackagesForUid(Process.myUid(), "com.google.android.googlequicksearchbox");
        assertEquals(1, pinById(binder, 7));
        // A widget id the manager does not know is not pinned.
        assertEquals(0, pinById(binder, 8));
    }

    private static int pinById(IBinder binder, int widgetId) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The request carries the interface token, then the widget id, then a null binder, in the
        // order the service side reads them.
        data.writeInterfaceToken(PROXY);
        data.writeInt(widgetId);
        data.writeStrongBinder(null);
        binder.transact(1, data, reply, 0);
        // Rethrows any exception the service wrote to the reply, so a failure surfaces here
        // instead of as a misread int.
        reply.readException();
        return reply.readInt();
    }
}
