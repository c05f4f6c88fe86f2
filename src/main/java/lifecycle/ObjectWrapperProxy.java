/*
 * Binder proxy for the IObjectWrapper interface, returned by ObjectWrapperStub.asInterface when
 * the binder has no local implementation.
 */
package lifecycle;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class ObjectWrapperProxy extends zza implements ObjectWrapper {
    ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }

}
