package app.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * A map renderer stand-in for tests (Play services cannot draw here): a GoogleMap over a delegate that
 * records each call by name and answers with defaults, and with another such recorder for a call
 * that returns an interface (tile overlays, UI settings, camera updates).
 */
object FakeMaps {
    val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /** Each recorded call with its arguments. */
    val calledWith: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())

    @Suppress("UNCHECKED_CAST")
    fun <T> recorder(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "equals" -> return@newProxyInstance self === args?.get(0)
                "hashCode" -> return@newProxyInstance System.identityHashCode(self)
                "toString" -> return@newProxyInstance "FakeMaps(${type.simpleName})"
            }
            calls += method.name
            calledWith += method.name to (args?.toList() ?: emptyList())
            when (val r = method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Float.TYPE -> 0f
                java.lang.Double.TYPE -> 0.0
                java.lang.Long.TYPE -> 0L
                String::class.java -> ""
                else -> if (r.isInterface && r.name != "android.os.IBinder") recorder(r) else null
            }
        } as T

    fun map(): GoogleMap {
        // CameraUpdateFactory builds its updates through a delegate Play services sets at start.
        CameraUpdateFactory::class.java.getDeclaredField("zza").apply { isAccessible = true }
            .set(null, recorder(ICameraUpdateFactoryDelegate::class.java))
        return GoogleMap(recorder(IGoogleMapDelegate::class.java))
    }
}
