package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.braravio.smartweather.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Opens one page of the setup graph in a host activity, as SetupActivity does for its start page. */
fun openSetupPage(
    destination: Int,
    args: Bundle? = null,
    host: Class<out AppCompatActivity> = AccountTestHostActivity::class.java
): NavHostFragment {
    val activity = Robolectric.buildActivity(host).setup().get()
    activity.setTheme(R.style.AppTheme)
    val navHost = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).commitNow()
    val graph = navHost.navController.navInflater.inflate(R.navigation.nav_graph)
    graph.setStartDestination(destination)
    navHost.navController.setGraph(graph, args)
    ShadowLooper.idleMainLooper()
    return navHost
}

/** Runs the main looper while the app waits on the stand-in server, until [done] holds (20 s at most). */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
