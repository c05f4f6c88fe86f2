/*
 * Drives the Compose debug password screen through its semantics tree rather than through views.
 * It finds the Compose root under the decor view, flattens its unmerged semantics nodes and calls
 * the text field's SetText action. It then calls the OnClick action of the node whose subtree
 * shows "Submit". The same activity receives a wrong password and then the right one, and
 * DebugPrefs is read each time.
 */
package com.braravio.smartweather.presentation.settings.debug

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The debug menu unlocks only with its exact password, and the unlock is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebugActivityTest {

    /**
     * A depth-first search through the view hierarchy that returns the first Compose root view it
     * meets, or null when none exists.
     */
    private fun root(view: View): ViewRootForTest? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Flattens a semantics subtree in pre-order: the node itself, then each child's subtree in
     * turn.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun enterAndSubmit(activity: DebugActivity, password: String) {
        // Uses the unmerged tree, so text and actions stay on the nodes that own them.
        val all = nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        val field = all.first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(password))
        shadowOf(Looper.getMainLooper()).idle()
        // The tree is read again after idling, because recomposition after SetText can replace the
        // nodes. The submit node is the first clickable node whose subtree holds the text
        // "Submit".
        val submit = nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(node).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Submit" } == true }
        }
        submit.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onlyThePasswordUnlocksTheMenu() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // "tempest" is a prefix of the real password and must not unlock.
        enterAndSubmit(activity, "tempest")
        assertFalse(DebugPrefs(activity).isDebugMode())

        // A fresh DebugPrefs reads the stored flag, which shows that the unlock was written to
        // storage and not only held on screen.
        enterAndSubmit(activity, "tempest debug")
        assertTrue(DebugPrefs(activity).isDebugMode())
    }
}
