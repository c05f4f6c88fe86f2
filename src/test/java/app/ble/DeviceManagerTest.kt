package app.ble

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

        val written = hub.lastWritten()
        assertNotNull(written)
        assertEquals(listOf(3, 4) + "Home".map { it.code } + listOf(7) + "secret1".map { it.code },
            written!!.map { it.toInt() })
    }
}
