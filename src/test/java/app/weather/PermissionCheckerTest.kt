package app.weather

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionCheckerTest {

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
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals("location", outcome())

        app.grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertEquals("bluetooth", outcome())

        app.grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        assertEquals("run", outcome())
    }
}
