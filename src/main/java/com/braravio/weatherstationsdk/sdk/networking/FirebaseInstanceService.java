/*
 * When Firebase refreshes the instance token, passes the value from FirebaseInstanceId, together
 * with AppIdentity's email, to TokenRegistrar, with a TokenRegistrationCallback on this service.
 */
package com.braravio.weatherstationsdk.sdk.networking;

import common.weather.sdk.core.AppIdentity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Firebase tokens registration service
 */
public class FirebaseInstanceService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String email = AppIdentity.getInstance().getEmail();
        String refreshedToken = FirebaseInstanceId.getInstance().c();
        // If AppIdentity has no email, the refreshed token is not registered at all.
        if (email != null)
            new TokenRegistrar().registerToken(this, email, refreshedToken, new TokenRegistrationCallback(this));
    }
}
