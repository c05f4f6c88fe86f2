package com.braravio.weatherstationsdk.sdk.networking;

import app.station.manager.AuthSession;

import network.ApiClient;

import callback.ResultCallback;

import com.google.firebase.messaging.FirebaseMessagingService;

public class SmartWeatherFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        String accessToken = AuthSession.getInstance().getAccessToken();
        // Without an access token, the token is not registered here. Both callback outcomes are
        // ignored, so a failed registration is neither retried nor reported.
        if (accessToken != null) {
            ApiClient apiClient = new ApiClient();
            apiClient.registerPushToken(this, accessToken, token, new ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer response) {
                }

                @Override
                public void onError(Exception e) {
                }

            });
        }
    }
}
