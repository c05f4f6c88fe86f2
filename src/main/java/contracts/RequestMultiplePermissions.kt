/*
 * Requests a batch of runtime permissions and reports whether each one was granted.
 * getSynchronousResult answers without launching when the input is empty or every permission is
 * already held. Otherwise the caller launches the Intent built by createIntent, and parseResult
 * pairs the returned permission names with their grant codes by position.
 */
package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestMultiplePermissions :
    ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Companion.createIntent(input)
    }

    override fun getSynchronousResult(context: Context,
                                      input: Array<String>): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) return SynchronousResult(emptyMap())
        for (permission in input) {
            // A single missing grant returns null, so the whole batch is launched, including
            // permissions already held.
            if (ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED) return null
        }
        return SynchronousResult(input.associateWith {true})
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result, a missing Intent or missing extras all give an empty map rather than
        // entries marked as denied.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()

        // The flags list is sized by the grant results. The later zip stops at the shorter side,
        // so 3 names with 2 results give a 2-entry map.
        val resultSize = grantResults.size
        val result = ArrayList<Boolean>(resultSize)

        for (i in 0 until resultSize) {
            result.add(grantResults[i] == PackageManager.PERMISSION_GRANTED)
        }

        // If a permission name appears twice, toMap keeps the flag from its last position.
        return permissions.asList().zip(result).toMap()
    }

    companion object {
        private const val EXTRA_PERMISSIONS =
            "androidx.activity.result.contract.extra.PERMISSIONS"
        private const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        private const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"

        fun createIntent(input: Array<String>): Intent {
            return Intent(ACTION_REQUEST_PERMISSIONS)
                .putExtra(EXTRA_PERMISSIONS, input)
        }
    }
}
