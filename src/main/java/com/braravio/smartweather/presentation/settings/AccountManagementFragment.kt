/*
 * Hosts the Compose account screen in a fragment for the user signed in with Firebase Auth, and
 * connects each screen action to a Firebase or app call. The user and email are read once when the
 * view is created, and the callbacks capture them. A later sign-in change is therefore not seen
 * until the view is rebuilt. Account deletion runs in the fragment's lifecycle scope and leaves
 * the screen afterwards.
 */
package com.braravio.smartweather.presentation.settings

import accountmanagement.AccountManagementScreen
import analytics.ScreenViewLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.braravio.smartweather.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.user.UserRepository
import app.weather.TimeZoneUtils

/**
 * Fragment showing the account options of the signed-in user.
 */
@AndroidEntryPoint
class AccountManagementFragment : Hilt_AccountManagementFragment() {

    /**
     * Set by Hilt when the fragment attaches and read only by the delete-account action.
     */
    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val user = FirebaseAuth.getInstance().currentUser
        // Becomes an empty string when nobody is signed in or the user has no email; the
        // change-password action checks for that value and then does nothing.
        val userEmail = user?.email ?: ""

        return ComposeView(requireContext()).apply {
            setContent {
                AccountManagementScreen(
                    userEmail = userEmail,
                    onBackClick = {
                        parentFragmentManager.popBackStack()
                    },
                    onLogoutClick = {
                        FirebaseAuth.getInstance().signOut()
                        TimeZoneUtils.navigateBack(activity)
                    },
                    onChangePasswordClick = {
                        if (userEmail.isNotEmpty()) {
                            // The returned Task is not observed, so the message below appears
                            // straight after the request starts.
                            FirebaseAuth.getInstance().sendPasswordResetEmail(userEmail)
                            TimeZoneUtils.showMessage(activity, getString(R.string.forgot_password_sent))
                        }
                    },
                    onDeleteAccountClick = {
                        if (user != null) {
                            // The coroutine is bound to the fragment's lifecycle, so destroying
                            // the fragment before deleteAccount returns cancels it and skips the
                            // navigation.
                            lifecycleScope.launch {
                                userRepository.deleteAccount(user.uid)
                                // Leave the screen once the account is gone
                                TimeZoneUtils.navigateBack(activity)
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check skips logging when no context is attached.
        context?.let { ScreenViewLogger.logScreenView(it, "AccountManagementFragment") }
    }
}
