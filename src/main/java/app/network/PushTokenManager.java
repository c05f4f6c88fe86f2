/*
 * Keeps one shared token string and a lazily created singleton. getToken returns whatever is
 * stored at once and, while the stored value is empty, starts an asynchronous forced refresh of
 * the signed-in Firebase user's ID token. The refresh's listener stores the result later.
 */
package app.network;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.iid.FirebaseInstanceId;

import logging.Logger2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class PushTokenManager {
    private static PushTokenManager instance = null;
    /**
     * Static, so storeToken, setToken and every getToken call share this one value.
     */
    private static String token = "";

    static void storeToken(String token) {
        PushTokenManager.token = token;
    }

    public static synchronized PushTokenManager getInstance() {
        if (instance == null) {
            instance = new PushTokenManager();
        }
        return instance;
    }

    public String fetchFcmToken(){
        return FirebaseInstanceId.getInstance().getToken();
    }

    public String getToken() {
        // The first call usually returns an empty string, because the refresh completes later.
        // Each call made while the token is still empty starts another request, and with no
        // signed-in user nothing is requested.
        if (token == null || token.isEmpty()) {
            final FirebaseUser fcmToken = FirebaseAuth.getInstance().getCurrentUser();
            if (fcmToken != null) {
                fcmToken.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        // A failed task makes getResult throw; the error is logged and the stored
                        // token keeps its old value.
                        try {
                            PushTokenManager.storeToken(task.getResult().getToken());
                        } catch (Exception ex) {
                            Logger2.e(ex);
                        }

                    }
                });
            }
        }

        return token;
    }

    public void setToken(String token) {
        PushTokenManager.token = token;
    }
}
