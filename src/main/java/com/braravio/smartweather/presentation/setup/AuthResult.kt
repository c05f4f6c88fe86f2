package com.braravio.smartweather.presentation.setup

/**
 * What AccountAuthHelper's sign-up and sign-in end in: [SignInSuccess] or an [AuthError].
 */
sealed interface AuthResult

/**
 * The sign-in service refused; [message] is its text, shown to the user.
 */
data class AuthError(val message: String) : AuthResult
