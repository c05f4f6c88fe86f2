package com.braravio.weatherstationsdk.sdk.networking;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.network.PushTokenManager;
import app.network.RestHost;
import app.network.StubServer;

/** A new push token reaches the stand-in server when a session exists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushTokenRegistrationTest {

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        StubServer.ensureRunning();
        PushTokenManager.getInstance().setToken("test-token");
        SmartWeatherFirebaseMessagingService service =
                Robolectric.buildService(SmartWeatherFirebaseMessagingService.class).create().get();

        service.onNewToken("fcm-token-123");

        String posted = "";
        for (int i = 0; i < 100 && !posted.contains("fcm-token-123"); i++) {
            Thread.sleep(50);
            posted = get(RestHost.BASE_URL + "notification_clients?token=test-token&api_key=YOUR_API_KEY");
        }
        assertTrue(posted, posted.contains("fcm-token-123"));
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
