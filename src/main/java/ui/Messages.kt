package ui

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * A dialog with a title, a message and one OK button that closes it. Nothing is shown without a
 * context.
 */
fun showMessage(context: Context?, title: String?, message: String?) {
    context ?: return
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .show()
}

/**
 * Like [showMessage], but the OK button runs [action], which decides whether the dialog closes.
 */
fun showMessageWithAction(
    context: Context?,
    title: String?,
    message: String?,
    action: DialogInterface.OnClickListener
) {
    context ?: return
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, action)
        .setCancelable(false)
        .show()
}
