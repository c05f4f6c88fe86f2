/*
 * Robolectric tests of the account management fragment, placed in MainActivity's content frame.
 * The fragment draws with Compose, so root walks the view tree to the first ViewRootForTest, and
 * texts gathers every Text semantics value under a node. One test signs a user in and expects that
 * email among the shown texts. The other finds the clickable node that holds the logout string,
 * invokes its click action and expects FirebaseAuth to have no current user. Both idle the main
 * looper after the Firebase calls and after the fragment commit, so queued work finishes before
 * anything is read.
 */
package com.braravio.smartweather.presentation.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Account management shows the signed-in user's email; logging out signs the user out. */
@RunWith(RobolectricTestRunner::class)
class AccountManagementFragmentTest {

    /**
     * Depth-first search that returns the first view that is a Compose test root, or null when the
     * subtree has none.
     */
    private fun root(view: View): ViewRootForTest? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Takes the node's own Text values first, then each child's, recursively; a node without Text
     * adds nothing. Callers pass the unmerged root, so labels inside merged rows still appear.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }

    @Test
    fun showsTheSignedInEmail() {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("account@example.com", "secret1")
        auth.signInWithEmailAndPassword("account@example.com", "secret1")
        // The Firebase calls return tasks; idling the main looper lets their completions run
        // before the screen is built.
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, AccountManagementFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = texts(root(activity.findViewById(R.id.content_frame))!!.semanticsOwner.unmergedRootSemanticsNode)
        assertTrue(shown.toString(), shown.contains("account@example.com"))
    }

    @Test
    fun logOutSignsTheUserOut() {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("leaving@example.com", "secret1")
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, AccountManagementFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val logOut = activity.getString(R.string.account_management_logout)
        // Returns the first node, depth first, that has a click action and holds the logout text
        // somewhere in its subtree, so a bare label without a click action is passed over.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).contains(logOut)) node
            else node.children.firstNotNullOfOrNull { find(it) }
        find(root(activity.findViewById(R.id.content_frame))!!.semanticsOwner.unmergedRootSemanticsNode)!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(auth.currentUser)
    }
}
