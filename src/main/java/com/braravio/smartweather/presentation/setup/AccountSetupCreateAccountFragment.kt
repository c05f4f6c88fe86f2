/*
 * Account-creation step of the setup flow. It collects an email and two password entries and
 * validates them in a fixed order. It then signs up through the injected AccountAuthHelper,
 * initializes the user via AccountUtils, and routes to the next setup destination chosen by a
 * permission check. One ProgressDialog is shown when sign-up starts; it is cancelled when sign-up
 * returns an AuthError and once initialization ends, whether it succeeds or fails. Clickable spans
 * in two text views lead to the terms, privacy policy and sign-in destinations.
 */
package com.braravio.smartweather.presentation.setup

import android.app.ProgressDialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.ProfileEditBinding
import app.weather.PermissionChecker
import app.weather.TimeZoneUtils
import com.braravio.smartweather.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2

@AndroidEntryPoint
class AccountSetupCreateAccountFragment : Hilt_AccountSetupCreateAccountFragment() {

    /**
     * Filled in by Hilt injection; only createAccount uses it.
     */
    @Inject
    lateinit var accountActions: AccountAuthHelper

    private var binding: ProfileEditBinding? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * This stays null when the fragment has no context during onCreateView. In that case
     * initializeUser skips the init call but still cancels the dialog and moves to the next step.
     */
    private var authHelper: AccountUtils? = null

    // Track password visibility
    private var passwordShowIcon = R.drawable.ic_hide
    /**
     * Each field holds the drawable id returned by its last toggle, which is then passed into the
     * next toggle. This lets the two password fields flip independently.
     */
    private var reEnterPasswordShowIcon = R.drawable.ic_hide

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created once per view creation but shown only when createAccount starts.
        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
            setMessage(getString(R.string.logging))
        }

        authHelper = context?.let { AccountUtils(it) }

        // Inflate layout
        binding = ProfileEditBinding.inflate(inflater, container, false).apply {
            // Setup views
            editText.setHint(R.string.pws_email_hint)
            enterPassword.password.setHint(R.string.pws_password_hint)
            reEnterPassword.password.setHint(R.string.pws_password_hint_again)

            // Setup show password toggles
            enterPassword.showIcon.setDebouncedClickListener {
                // The returned icon must be stored here. Otherwise the next tap would pass the
                // stale state and the field would not toggle back.
                passwordShowIcon = PasswordVisibilityHelper.togglePasswordVisibility(
                    passwordShowIcon,
                    enterPassword.password,
                    enterPassword.showIcon
                )
            }
            reEnterPassword.showIcon.setDebouncedClickListener {
                reEnterPasswordShowIcon = PasswordVisibilityHelper.togglePasswordVisibility(
                    reEnterPasswordShowIcon,
                    reEnterPassword.password,
                    reEnterPassword.showIcon
                )
            }

            // Setup create account button
            buttons.primaryButton.setText(R.string.create_account_hint)
            // The field texts are read at tap time, so validation always sees the current input.
            buttons.primaryButton.setDebouncedClickListener {
                // Validate inputs and create account
                validateInputs(
                    editText.text,
                    enterPassword.password.text,
                    reEnterPassword.password.text
                )
            }
        }

        // Handle window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, windowInsets ->
            applyWindowInsets(v, windowInsets)
        }

        // Setup links
        setupTermsLinks()
        setupSignInLink()

        // The insets listener above turns system-bar insets into margins on this root view.
        return binding?.root
    }

    /**
     * Copies the system-bar insets into the root's margins. For example, insets of top 63px and
     * bottom 126px become topMargin 63 and bottomMargin 126. It requires the root's layout params
     * to be MarginLayoutParams, or the cast throws. Returning CONSUMED stops child views from
     * applying the same insets again.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = insets.left
        layoutParams.topMargin = insets.top
        layoutParams.rightMargin = insets.right
        layoutParams.bottomMargin = insets.bottom
        v.layoutParams = layoutParams
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Builds the sentence "agree text, ToS, and, policy." with two links. Each link range is
     * computed backward from the builder's current end.
     */
    private fun setupTermsLinks() {
        val generalTermsTitle = getString(R.string.AccountSetupCreateButtonAgree)
        val generalTermsPartOne = getString(R.string.AccountSetupCreateButtonToS)
        val privacyPolicyTitle = getString(R.string.GeneralTitleAnd)
        val privacyPolicySecond = getString(R.string.AccountSetupCreateButtonPrivacyPolicy)

        val linkSpan = SpannableStringBuilder(generalTermsTitle)
            .apply {
                append(" ")
                append(generalTermsPartOne)
                // The range is taken from the current length, so this call must come right after
                // appending the linked text. For example, a 14-character title plus a space plus a
                // 5-character link gives length 20, so the span covers 15 to 20.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val action = AccountSetupFragmentDirections.toTermsWebView()
                        findNavController().navigate(action)
                    }
                }, length - generalTermsPartOne.length, length, 0)

                append(" ")
                append(privacyPolicyTitle)
                append(" ")
                append(privacyPolicySecond)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        findNavController().navigate(AccountSetupFragmentDirections.toPolicyWebView())
                    }
                }, length - privacyPolicySecond.length, length, 0)

                // The period is appended after the spans, so it stays outside the policy link.
                append(".")
            }
        binding?.buttons?.text1?.apply {
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            setText(linkSpan, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Follows the same end-relative span pattern as setupTermsLinks, with a single link that leads
     * to sign-in.
     */
    private fun setupSignInLink() {
        val descriptionPart = getString(R.string.AccountSetupCreateButtonHaveAccount)
        val signIn = getString(R.string.AccountSetupSignInButtonSignIn)

        val signInSpan = SpannableStringBuilder(descriptionPart).apply {
            append(" ")
            append(signIn)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    findNavController().navigate(AccountSetupFragmentDirections.toSignIn())
                }
            }, length - signIn.length, length, 0)

            append(".")
        }

        binding?.buttons?.text2?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            setText(signInSpan, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Checks run in order: email, then password length, then match. The first failure shows its
     * dialog and returns, so each tap shows at most one dialog. For example, a valid email with
     * password "abc" fails the length check, and the match check never runs.
     */
    private fun validateInputs(email: CharSequence?, password: CharSequence?, reEnteredPassword: CharSequence?) {
        if (!isValidEmail(email)) {
            TimeZoneUtils.showErrorDialog(
                context,
                getString(R.string.pws_error_invalid_email_heading),
                getString(R.string.pws_error_invalid_email_body),
                getString(R.string.pws_error_button_ok)
            )
            return
        }

        if (!isValidPassword(password)) {
            TimeZoneUtils.showErrorDialog(
                context,
                getString(R.string.pws_error_invalid_password_heading),
                getString(R.string.pws_error_invalid_password_body),
                getString(R.string.pws_error_button_ok)
            )
            return
        }

        if (!passwordsMatch(password, reEnteredPassword)) {
            TimeZoneUtils.showErrorDialog(
                context,
                getString(R.string.pws_error_invalid_password_not_matching_heading),
                getString(R.string.pws_error_invalid_password_not_matching_body),
                getString(R.string.pws_error_button_ok)
            )
            return
        }

        createAccount(email, password)
    }

    private fun isValidEmail(email: CharSequence?): Boolean {
        // The pattern must match the whole input, so empty or null text is rejected.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun isValidPassword(password: CharSequence?): Boolean {
        // Counts characters only. "123456" passes and "12345" fails.
        return password != null && password.length >= 6
    }

    private fun passwordsMatch(password: CharSequence?, reEnteredPassword: CharSequence?): Boolean {
        // The text is converted to String because Editable instances do not compare by content.
        return password != null && reEnteredPassword != null && (password.toString() == reEnteredPassword.toString())
    }

    /**
     * Runs in lifecycleScope, so it stops when the fragment's lifecycle ends. On an exception, the
     * error is logged and the dialog closed, but no navigation happens and the user stays on this
     * screen.
     */
    private fun initializeUser() {
        lifecycleScope.launch {
            try {
                authHelper?.initializeUser()
                progressDialog?.cancel()
                showNextStepDialog()
            } catch (e: Exception) {
                Logger2.e(e)
                progressDialog?.cancel()
            }
        }
    }

    private fun createAccount(email: CharSequence?, password: CharSequence?) {
        // The dialog is shown before the coroutine launches, so it covers the whole sign-up call.
        progressDialog?.show()
        lifecycleScope.launch {
            val result = accountActions.signUp(email, password)
            when (result) {
                // On success, the dialog stays up until initializeUser finishes.
                SignInSuccess -> initializeUser()
                is AuthError -> {
                    progressDialog?.cancel()
                    Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }

    /**
     * PermissionChecker picks one of three outcomes, and each navigates to a different setup
     * destination. Nothing happens when the fragment has no context.
     */
    private fun showNextStepDialog() {
        context?.let {
            PermissionChecker(it).checkPermissionsAndRun(
                onSuccess = {
                   findNavController().navigate(AccountSetupFragmentDirections.toSetupLocationsRequiredDefault())
                },
                onBluetoothPermissionsRequired = {
                    findNavController().navigate(AccountSetupFragmentDirections.toHubSetupBluetooth())
                },
                onLocationPermissionsRequired = {
                    findNavController().navigate(AccountSetupFragmentDirections.toSetupLocationsRequired())
                }
            )
        }
    }

    companion object
}
