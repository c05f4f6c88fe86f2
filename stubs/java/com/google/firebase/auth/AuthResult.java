// Stand-in for Firebase Auth's AuthResult (firebase-auth is not served here).
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;
    private final boolean newUser;

    AuthResult(FirebaseUser user, boolean newUser) {
        this.user = user;
        this.newUser = newUser;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
