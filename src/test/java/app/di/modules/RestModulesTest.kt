package app.di.modules

import android.app.Application
import app.network.PushTokenManager
import app.network.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The REST services as the Dagger graph builds them (one Retrofit client on the REST base-URL
 * setting, with the user's token): the settings repository reads the stations the server holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestModulesTest {

    @Test
    fun settingsRepositoryFromTheModulesReadsTheStationsTheServerHolds() = runBlocking {
        StubServer.ensureRunning()
        StubServer.seed(
            """{"locations": [{"location_id": 77, "name": "Orchard", "latitude": 45.5,
               "longitude": -122.6, "timezone": "America/Los_Angeles"}]}"""
        )
        PushTokenManager.getInstance().setToken("modules-test-token")

        val appModule = AppModule()
        val retrofit = WorkerModule.provideWorker(appModule)
        val repository = PreferencesModule.providePreferences(
            appModule,
            DataSourceModule.provideDataSource(appModule, retrofit),
            CacheModule.provideCache(appModule, retrofit)
        )

        val response = repository.getArbitraryLocations()
        assertNotNull(response)
        assertTrue(response!!.locations.any { it.locationId == 77 && it.name == "Orchard" })
    }
}
