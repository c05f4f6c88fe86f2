package com.braravio.smartweather.presentation.setup

import androidx.navigation.fragment.NavHostFragment
import com.braravio.smartweather.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApplication::class)
class HubSetupListFragmentTest {

    @Test
    fun noHubWithinTwentySecondsOpensTheNotFoundPage() {
        val activity = Robolectric.buildActivity(AccountTestHostActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.myHubDevicesListFragment)
        host.navController.setGraph(graph, null)
        ShadowLooper.idleMainLooper()

        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS)
        assertEquals(R.id.myHubDevicesListFragment, host.navController.currentDestination?.id)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals(R.id.hubSetupNotFoundFragment, host.navController.currentDestination?.id)
        assertEquals(1, host.navController.currentBackStackEntry?.arguments?.getInt("fail_count"))
    }
}
