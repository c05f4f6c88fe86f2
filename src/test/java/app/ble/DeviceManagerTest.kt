package app.ble

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceManagerTest {

    @Test
    fun configureWifiWritesNetworkAndPasswordToTheHub() {
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012345")
        hub.connect()

        DeviceManager.configureWifi("HB-00012345", "Home", "secret1")
        hub.idle()

        assertArrayEquals(AuthResult.wifiCredentialsCommand("Home", "secret1"), hub.lastWritten())
    }
}
