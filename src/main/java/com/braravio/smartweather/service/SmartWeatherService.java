/*
 * Handles each queued intent by its integer "actionCode" extra: 1 refreshes station syncing, and 2
 * subscribes to sign-in changes so that the signed-in user's ID token is handed to
 * PushTokenManager. A refresh looks up the station for the stored location id in the
 * StationManager obtained in the constructor. It enables sending when no station is found or the
 * station's local mode is 0, then gives DeviceManager the hub serials and starts a scan. The auth
 * listener added by action 2 is removed in onDestroy.
 */
package com.braravio.smartweather.service;

import history.HistoryLabel;

import app.station.manager.StationManager;

import app.ble.DeviceManager;

import app.network.PushTokenManager;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import logging.Logger2;

import id.LocationPreferences;

import model.StationInfo;

import com.google.android.gms.tasks.Task;

public class SmartWeatherService extends IntentService implements FirebaseAuth.AuthStateListener {

    private StationManager weatherRepository;

    public SmartWeatherService() {
        super("SmartWeatherService");
        // Obtained once per service instance, with a HistoryLabel set as observation listener,
        // before any intent is handled.
        weatherRepository = StationManager.getInstance(this);
        weatherRepository.setObservationListener(new HistoryLabel());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing extra leaves the code at 0, which, like any unknown code,
        // reaches the no-op branch.
        int action = 0;

        if (intent != null) {
            action = intent.getIntExtra("actionCode", 0);
        }

        switch (action) {
            default:
            case 0:
                //Do nothing since this is an invalid action
                break;
            case 1:
                refreshStation();
                break;
            case 2:
                registerAuthListener();
                break;
        }

    }

    private void registerAuthListener() {
        // With no signed-in user the listener is never registered, so onAuthStateChanged will not
        // run for this service.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }

        FirebaseAuth.getInstance().addAuthStateListener(this);
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser user = firebaseAuth.getCurrentUser();

        if (user == null) {
            return;
        }

        // Passing false asks for the token without forcing a refresh, and the task completes
        // asynchronously.
        user.getIdToken(false).addOnCompleteListener(task -> {
            handleTokenResult(task);
        });
    }

    private static void handleTokenResult(Task<GetTokenResult> task) {
        try {
            // getResult throws when the task failed; the exception is logged and the push token
            // stays unchanged.
            GetTokenResult result = task.getResult();
            String token = result.getToken();
            PushTokenManager.getInstance().setToken(token);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    @Override
    public void onDestroy() {
        Logger2.log("service onStop");
        FirebaseAuth.getInstance().removeAuthStateListener(this);

        super.onDestroy();
    }

    private void refreshStation() {
        LocationPreferences locationPreferences = new LocationPreferences(this);
        boolean isOnline;
        final StationInfo station = weatherRepository.getLocation(locationPreferences.getId());
        // Example: a station with local mode 2 turns sending off, while an id with no station
        // (null) turns it on.
        if (station == null || station.getLocalMode() == 0) {
            isOnline = true;
        } else {
            isOnline = false;
        }

        scheduleSync(isOnline);
    }

    private void scheduleSync(boolean isOnline) {
        weatherRepository.setSendEnabled(isOnline);

        DeviceManager deviceManager = DeviceManager.INSTANCE;
        deviceManager.setSerials(weatherRepository.getHubSerials());
        deviceManager.startScan(this);
    }

}
