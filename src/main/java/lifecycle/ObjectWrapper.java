package lifecycle;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

/**
 * Binder interface identified by the descriptor string; the stub, the proxy and
 * queryLocalInterface must all use the same string.
 */
public interface ObjectWrapper extends IInterface {
    /** Base class for local implementations of the ObjectWrapper interface. */
    public static abstract class ObjectWrapperStub
        extends zzb
        implements ObjectWrapper {

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Returns an ObjectWrapper for the given IBinder, which might be a local
         * implementation or an ObjectWrapperProxy. Note that this method will return null if
         * passed null.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // A same-process binder returns its local object directly; any other binder is wrapped
            // in a proxy.
            return local instanceof ObjectWrapper ? (ObjectWrapper) local
                : new ObjectWrapperProxy(binder);
        }
    }
}
