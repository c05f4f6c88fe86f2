// Stand-in for Firebase Auth's AuthResult (firebase-auth is not served here): the result type of the
// sign-in tasks; the app reads nothing from it.
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
