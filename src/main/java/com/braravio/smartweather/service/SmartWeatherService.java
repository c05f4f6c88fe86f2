package com.braravio.smartweather.service;

import history.HistoryLabel;

import app.station.manager.StationManager;

import app.ble.DeviceManager;

import app.network.PushTokenManager;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.k_2;
import com.google.firebase.auth.m_2;

import logging.Logger2;

import id.LocationPreferences;

import model.StationInfo;

import tasks.WidgetConfig;

/**
 * Handles background work chosen by the integer "actionCode" extra: 1 refreshes the station and
 * starts a device scan, 2 registers for auth state changes.
 */
public class SmartWeatherService extends IntentService implements FirebaseAuth.a_2 {

    private StationManager weatherRepository;

    public SmartWeatherService() {
        super("SmartWeatherService");
        weatherRepository = StationManager.getInstance(this);
        weatherRepository.setListener(new HistoryLabel());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int action = 0;

        if (intent != null) {
            action = intent.getIntExtra("actionCode", 0);
        }

        // A null intent or a missing extra gives 0, and default shares case 0, so unknown codes do
        // nothing.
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
        // When e() returns null the listener is never registered, so Q will not run for this
        // service.
        if (FirebaseAuth.getInstance().e() == null) {
            return;
        }

        FirebaseAuth.getInstance().a(this);
    }

    @Override
    public void Q(FirebaseAuth firebaseAuth) {
        k_2 user = firebaseAuth.e();

        if (user == null) {
            return;
        }

        user.B0(false).addOnCompleteListener(task -> {
            handleTokenResult(task);
        });
    }

    /**
     * Any failure reading the task result, including a failed task, is only logged and leaves the
     * stored push token unchanged.
     */
    private static void handleTokenResult(WidgetConfig task) {
        try {
            m_2 result = (m_2) task.getResult();
            String token = result.c();
            PushTokenManager.getInstance().setToken(token);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    @Override
    public void onDestroy() {
        Logger2.log("service onStop");

        super.onDestroy();
    }

    private void refreshStation() {
        LocationPreferences locationPreferences = new LocationPreferences(this);
        boolean isOnline;
        final StationInfo station = weatherRepository.getLocation(locationPreferences.getId());
        // No stored station for the saved id counts as online; any nonzero local mode counts as
        // offline.
        if (station == null || station.getLocalMode() == 0) {
            isOnline = true;
        } else {
            isOnline = false;
        }

        scheduleSync(isOnline);
    }

    private void scheduleSync(boolean isOnline) {
        weatherRepository.setSendEnabled(isOnline);

        DeviceManager deviceManager = DeviceManager.instance;
        // The hub serials are handed to the device manager before the scan starts.
        deviceManager.setSerials(weatherRepository.getHubSerials());
        deviceManager.startScan(this);
    }

}
