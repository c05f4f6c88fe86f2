/*
 * Drives PermissionChecker against Robolectric's grant list and records which of its three
 * callbacks fires. Permissions are granted one step at a time, so each check sees one more grant
 * in place. A second test lowers Build.VERSION.SDK_INT so that the Bluetooth step no longer
 * applies.
 */
package app.weather

import android.Manifest
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionCheckerTest {

    /**
     * Builds a new checker and returns a label for the callback it called. An empty string means
     * no callback ran before checkPermissionsAndRun returned.
     */
    private fun outcome(): String {
        var result = ""
        PermissionChecker(RuntimeEnvironment.getApplication()).checkPermissionsAndRun(
            onSuccess = { result = "run" },
            onBluetoothPermissionsRequired = { result = "bluetooth" },
            onLocationPermissionsRequired = { result = "location" }
        )
        return result
    }

    /** Location (foreground and background) is asked for first, then Bluetooth, then it runs. */
    @Test
    fun asksForWhatIsMissingInOrder() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Fine location alone still reports location: background location is also needed before
        // the Bluetooth check is reached.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals("location", outcome())

        app.grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertEquals("bluetooth", outcome())

        // Grants accumulate on the shadow application, so both location permissions are still held
        // at this point.
        app.grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        assertEquals("run", outcome())
    }

    /** Below Android 12 Bluetooth is granted at install: with location granted, it runs. */
    @Test
    fun runsWithLocationGrantedBelowAndroid12() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static final field, so it is changed by reflection, here to R (API 30), for
        // this test only.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            assertEquals("run", outcome())
        } finally {
            // Restored in finally even when the assertion fails, so later tests in the same run
            // see the configured SDK again.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
