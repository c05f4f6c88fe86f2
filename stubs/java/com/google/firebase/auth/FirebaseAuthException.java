// Stand-in for Firebase Auth's FirebaseAuthException (firebase-auth is not served here).
package com.google.firebase.auth;

public class FirebaseAuthException extends RuntimeException {
    public FirebaseAuthException(String errorCode, String message) {
        super(message);
    }
}
