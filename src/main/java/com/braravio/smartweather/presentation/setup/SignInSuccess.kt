/*
 * A singleton success value of AuthResult, compared by equality when a sign-in response is
 * handled.
 */
package com.braravio.smartweather.presentation.setup

object SignInSuccess : AuthResult
