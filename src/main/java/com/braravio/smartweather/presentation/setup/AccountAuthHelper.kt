/*
 * Wraps Firebase email/password sign-in and account creation as suspend functions that return an
 * AuthResult instead of throwing. The public signUp and signIn methods only delegate to private
 * helpers. Those helpers bridge the Firebase task listeners into the calling coroutine with
 * suspendCoroutine.
 */
package com.braravio.smartweather.presentation.setup

import com.google.firebase.auth.FirebaseAuth
import app.user.UserRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AccountAuthHelper(private val userRepository: UserRepository) {

    suspend fun signUp(email: CharSequence?, password: CharSequence?): AuthResult {
        return signUpWithEmail(email, password)
    }

    suspend fun signIn(email: CharSequence?, password: CharSequence?): AuthResult {
        return signInWithEmail(email, password)
    }

    /**
     * Trims the email but passes the password unchanged. A failure resumes with AuthError carrying
     * the localized message, or an empty string when there is none, so callers branch on the
     * result rather than catch exceptions.
     */
    private suspend fun signInWithEmail(email: CharSequence?, password: CharSequence?): AuthResult =
        suspendCoroutine { cont ->
            FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(email.toString().trim(), password.toString())
                .addOnSuccessListener { cont.resume(SignInSuccess) }
                .addOnFailureListener { cont.resume(AuthError(it.localizedMessage ?: "")) }
        }

    /**
     * As in sign-in, the password is passed as typed. Each callback resumes once, since a second
     * resume would throw.
     */
    private suspend fun signUpWithEmail(email: CharSequence?, password: CharSequence?): AuthResult =
        suspendCoroutine { cont ->
            FirebaseAuth.getInstance()
                .createUserWithEmailAndPassword(email?.trim().toString(), password.toString())
                .addOnSuccessListener { cont.resume(SignInSuccess) }
                .addOnFailureListener { cont.resume(AuthError(it.localizedMessage ?: "")) }
        }
}
