/*
 * Robolectric test of the forecast settings activity, whose screen draws with Compose. root finds
 * the Compose test root under the decor view, nodes flattens the semantics tree, and texts
 * collects every Text value from it. The test checks the initial Auto mode and its threshold row,
 * then clicks the row whose subtree holds the mini-map label. It expects ALWAYS in
 * LocationPreferences and the threshold row gone.
 */
package com.braravio.smartweather.presentation.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.app.Activity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import id.LocationPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mini-map row cycles Auto → Always and stores it; the threshold row shows only in Auto. */
@RunWith(RobolectricTestRunner::class)
class ForecastSettingsFragmentTest {

    private fun root(view: View): ViewRootForTest? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A pre-order list: the node itself, then each child's subtree in order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(activity: Activity) =
        nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun miniMapRowCyclesAndStoresTheMode() {
        // The forecast screen's mini-map settings icon starts this activity.
        val activity = Robolectric.buildActivity(ForecastSettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(texts(activity).containsAll(listOf("Auto", "Precipitation chance threshold", ">0%")))

        // Since nodes lists parents before children, first picks the outermost clickable node
        // whose subtree holds the label; first throws if no node matches.
        val row = nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(node).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Show mini map" } == true }
        }
        row.config[SemanticsActions.OnClick].action!!.invoke()
        // The state change and recomposition from the click are queued, so the looper is idled
        // before the preference and the texts are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LocationPreferences.MiniMapDisplayMode.ALWAYS, LocationPreferences(activity).miniMapDisplayMode)
        assertTrue(texts(activity).contains("Always"))
        assertFalse(texts(activity).contains("Precipitation chance threshold"))
    }
}
