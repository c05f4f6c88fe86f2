package com.braravio.smartweather.presentation.setup

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.braravio.smartweather.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Opens one page of the setup graph in SetupActivity (the app's own components), as it does for its start page. */
fun openSetupPage(destination: Int, args: Bundle? = null): NavHostFragment {
    val intent = Intent(RuntimeEnvironment.getApplication(), SetupActivity::class.java).putExtra("state", 5)
    val activity = Robolectric.buildActivity(SetupActivity::class.java, intent).setup().get()
    val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host_fragment) as NavHostFragment
    val graph = navHost.navController.navInflater.inflate(R.navigation.nav_graph)
    graph.setStartDestination(destination)
    navHost.navController.setGraph(graph, args)
    ShadowLooper.idleMainLooper()
    return navHost
}

/**
 * Runs the main looper while the app waits on the stand-in server, until [done] holds (20 s at most);
 * the looper's clock moves on with the time waited, so delayed posts and frames run.
 */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}
