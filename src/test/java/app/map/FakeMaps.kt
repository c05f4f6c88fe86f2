package app.map

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzcc
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.model.CameraPosition
import java.lang.reflect.Proxy
import java.util.Collections
import org.robolectric.RuntimeEnvironment

/**
 * A map renderer stand-in (Play services cannot draw here): [install] puts it where Play services' maps
 * module would be, so each MapView or SupportMapFragment the program makes gets an empty view and hands its
 * OnMapReadyCallback a GoogleMap, on the main thread, as Play services does. Each delegate records each
 * call by name and answers with defaults (another such recorder for a call that returns an interface);
 * the camera rests at [camera] and reports itself idle.
 */
object FakeMaps {
    /** Each recorded call with its arguments. */
    val calledWith: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())
    /** Where the maps' camera rests (as after the user pans); null before it has a position. */
    var camera: CameraPosition? = null

    @Suppress("UNCHECKED_CAST")
    private fun <T> recorder(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "equals" -> return@newProxyInstance self === args?.get(0)
                "hashCode" -> return@newProxyInstance System.identityHashCode(self)
                "toString" -> return@newProxyInstance "FakeMaps(${type.simpleName})"
            }
            calledWith += method.name to (args?.toList() ?: emptyList())
            val main = Handler(Looper.getMainLooper())
            when (method.name) {
                "getMapAsync" -> main.post { (args!![0] as zzat).zzb(recorder(IGoogleMapDelegate::class.java)) }
                "setOnCameraIdleListener" -> main.post { (args!![0] as zzp?)?.zzb() }
                "getView", "onCreateView" -> return@newProxyInstance ObjectWrapper.wrap(View(RuntimeEnvironment.getApplication()))
                "getCameraPosition" -> return@newProxyInstance camera
            }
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

    /** Play services' maps module: its creator makes the map views, and it sets up the camera and marker factories. */
    fun install() {
        zzcc::class.java.getDeclaredField("zzc").apply { isAccessible = true }.set(null, recorder(zzf::class.java))
        MapsInitializer.initialize(RuntimeEnvironment.getApplication())
    }
}
