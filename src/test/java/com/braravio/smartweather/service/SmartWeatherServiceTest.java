/*
 * Checks that SmartWeatherService, given an intent with actionCode 2, replaces the push token that
 * PushTokenManager holds with the id token of the user signed in at that moment.
 */
package com.braravio.smartweather.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.network.PushTokenManager;
import app.station.manager.StationManager;

/** Action 2 follows the signed-in user: each auth state change stores the user's id token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartWeatherServiceTest {

    @Test
    public void actionTwoStoresTheSignedInUsersIdToken() {
        // The application has set up the station manager before any service starts.
        StationManager.getInstance(RuntimeEnvironment.getApplication());
        // Creating the account also signs it in, so the user's uid can be read on the next line.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("svc@example.com", "secret9");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A known earlier value, so the assertion shows the service overwrote it.
        PushTokenManager.getInstance().setToken("old");

        SmartWeatherService service = Robolectric.buildService(SmartWeatherService.class).create().get();
        // Called directly on the test thread; the idle that follows lets auth callbacks posted to
        // the main looper run before the token is read.
        service.onHandleIntent(new Intent().putExtra("actionCode", 2));
        ShadowLooper.idleMainLooper();

        assertEquals("idtoken-" + uid, PushTokenManager.getInstance().getToken());
    }
}
