/*
 * Lets the user request a password-reset email for an address typed into the field. The send
 * button checks the address locally. Only a well-formed address is passed to FirebaseAuth. The
 * asynchronous task reports back through two listeners: one navigates back on success and the
 * other toasts the error.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.SearchFieldBinding
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.braravio.smartweather.R

class AccountSetupForgotFragment : Fragment() {

    private var binding: SearchFieldBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = SearchFieldBinding.inflate(inflater, container, false).apply {
            editText.setHint(R.string.email_address)
            buttons.primaryButton.setText(R.string.button_send)

            val sendButton = buttons.primaryButton
            sendButton.setDebouncedClickListener {
                // Process button click
                val email = editText.text
                // An empty field or text that fails the platform email pattern puts an error on
                // the field and returns, so no request is made.
                if (email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    editText.error = requireContext().getString(R.string.enter_valid_email)
                    return@setDebouncedClickListener
                }

                // The complete listener runs on both success and failure, while the failure
                // listener runs only on failure, so a failed request reaches both callbacks.
                FirebaseAuth.getInstance().sendPasswordResetEmail(email.toString())
                    .addOnCompleteListener(::onResetSent)
                    .addOnFailureListener(::onResetFailed)
            }
        }
        return binding?.root
    }


    private fun onResetSent(task: Task<Void>) {
        // On failure this callback does nothing, which leaves the error toast to onResetFailed and
        // keeps the user on this screen.
        if (!task.isSuccessful) return
        findNavController().navigateUp()
        Toast.makeText(context,
            R.string.message_password_reset_sent,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onResetFailed(error: Exception) {
        Toast.makeText(context,
            error.localizedMessage,
            Toast.LENGTH_SHORT
        ).show()
    }
}
