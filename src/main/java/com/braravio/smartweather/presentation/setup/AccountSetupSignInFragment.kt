/*
 * Signs a user in with email and password and then routes them to the next setup step. The flow
 * runs validateCredentials, then signInUser, then initializeUser, then checkLocationsAndProceed,
 * and finally either a navigation action or openMainActivity. One progress dialog is shared across
 * these steps. It is shown when sign-in starts and cancelled on an auth error, after
 * initialization, or when initialization throws. The secondary button skips ahead to Bluetooth
 * setup, and the eye icon toggles password masking.
 */
package com.braravio.smartweather.presentation.setup

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.EditTextRowBinding
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2
import id.LocationPreferences
import startup.AppStartup
import app.station.manager.StationManager
import app.weather.PermissionChecker
import app.weather.TimeZoneUtils

@AndroidEntryPoint(Fragment::class)
class AccountSetupSignInFragment : Hilt_AccountSetupSignInFragment() {

    /**
     * This is null when no context is available at view creation. initializeUser then skips the
     * helper call but still goes on to the location check.
     */
    private var setupHelper: AccountUtils? = null
    private var progressDialog: ProgressDialog? = null
    private var binding: EditTextRowBinding? = null
    private var passwordIconRes: Int = R.drawable.sym_keyboard_notification_lshift

    @Inject
    lateinit var accountActions: AccountAuthHelper

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The dialog is recreated with each view. It is not shown until signInUser runs.
        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
        }.also {
            it.setMessage(getString(R.string.message_setup_wait))
        }

        setupHelper = context?.let(::AccountUtils)

        binding = EditTextRowBinding.inflate(inflater, container, false).apply {
            passwordEntry.password.setHint(R.string.prompt_password)
            editText.setHint(R.string.prompt_email_address)
            buttons.primaryButton.setText(R.string.button_sign_in)
            buttons.secondaryButton2.setText(R.string.complete_setup_later)

            buttons.primaryButton.setDebouncedClickListener {
                // Null field text becomes an empty string, so validateCredentials treats it as
                // blank instead of failing.
                val email = editText.text?.toString().orEmpty()
                val password = passwordEntry.password.text?.toString().orEmpty()
                validateCredentials(email, password)
            }

            passwordEntry.showIcon.setDebouncedClickListener {
                // The helper returns the icon for the new state. Storing it keeps the next toggle
                // in sync with what is displayed.
                passwordIconRes = PasswordVisibilityHelper.togglePasswordVisibility(
                    id = passwordIconRes,
                    passwordEditText = passwordEntry.password,
                    toggleImage = passwordEntry.showIcon
                )
            }

            buttons.secondaryButton2.setDebouncedClickListener {
                findNavController().navigate(
                    AccountSetupSignInFragmentDirections.toHubSetupBluetoothDefault()
                )
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, insets ->
            return@setOnApplyWindowInsetsListener applyWindowInsets(v, insets)
        }

        return binding?.root
    }

    /**
     * Turns system-bar insets into margins on the root and returns CONSUMED, so child views get no
     * insets. The cast requires the root's layout params to be MarginLayoutParams.
     */
    private fun applyWindowInsets(
        v: View, windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).let { insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).let { mlp ->
                mlp.leftMargin = insets.left
                mlp.topMargin = insets.top
                mlp.rightMargin = insets.right
                mlp.bottomMargin = insets.bottom

                v.layoutParams = mlp
            }
        }
        return WindowInsetsCompat.CONSUMED
    }


    private fun checkLocationsAndProceed() {
        // Locations are read once, before the permission check. Every callback below tests this
        // snapshot for emptiness.
        val locations = StationManager.getInstance(context).locations
        // If the context is gone, no checker is created and nothing navigates. When permissions
        // are granted, an empty location list leads to the locations-required screen and a
        // non-empty one opens the main activity. When permissions are missing, the matching screen
        // receives whether any locations already exist.
        context?.let(::PermissionChecker)?.checkPermissionsAndRun(
            onSuccess = {
                if (locations.isEmpty()) findNavController().navigate(
                    AccountSetupSignInFragmentDirections.toSetupLocationsRequiredDefault()
                ) else openMainActivity()
            },
            onBluetoothPermissionsRequired = {
                findNavController().navigate(
                    AccountSetupSignInFragmentDirections.toHubSetupBluetooth(
                        locations.isNotEmpty())
                )
            },
            onLocationPermissionsRequired = {
                findNavController().navigate(AccountSetupSignInFragmentDirections.toSetupLocationsRequired(
                    locations.isNotEmpty()
                ))
            }
        )
    }

    private fun initializeUser() {
        // If user initialization throws, the error is logged and the dialog closed, and the user
        // stays on the sign-in form.
        lifecycleScope.launch {
            try {
                setupHelper?.initializeUser()
                progressDialog?.cancel()
                checkLocationsAndProceed()
            } catch (ex: Exception) {
                Logger2.e(ex)
                progressDialog?.cancel()
            }
        }
    }

    private fun signInUser(username: String, password: String) {
        // The dialog appears before the coroutine starts. On success it stays open until
        // initializeUser cancels it.
        progressDialog?.show()

        lifecycleScope.launch {
            // SignInSuccess is a singleton and is matched by equality. An AuthError closes the
            // dialog and shows its own message.
            when(val response = accountActions.signIn(username, password)) {
                SignInSuccess -> initializeUser()
                is AuthError -> {
                    progressDialog?.cancel()
                    Toast.makeText(context, response.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun openMainActivity() {
        AppStartup.run(context)

        // Sending stays enabled unless the selected location is in a non-zero local mode
        val shouldSend = context?.let { ctx ->
            LocationPreferences(ctx).id
                .let { StationManager.getInstance(context).getLocation(it) }
                .let { it == null || it.localMode == 0 }
        } ?: true

        StationManager.getInstance(context).setSendEnabled(shouldSend)

        // Open the primary activity of this application and close this window
        startActivity(
            Intent(context, MainActivity::class.java)
        )
        // Finishing the hosting activity keeps the back button from returning to the setup flow.
        activity?.finish()
    }

    private fun validateCredentials(email: String, password: String) {
        // Email is checked first. When both fields are blank, only the email alert is shown, and
        // sign-in starts only when both are non-blank.
        when {
            email.isBlank() -> TimeZoneUtils.showAlert(
                context,
                title = getString(R.string.add_email_address),
                text = getString(R.string.your_account_must_be_protected_by_an_email),
                button = getString(R.string.action_ok)
            )
            password.isBlank() -> TimeZoneUtils.showAlert(
                context,
                title = getString(R.string.add_password),
                text = getString(R.string.your_account_must_be_protected_by_a_password),
                button = getString(R.string.action_ok)
            )
            else -> signInUser(email, password)
        }

    }

}
