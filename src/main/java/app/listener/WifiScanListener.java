package app.listener;

import java.util.Map;

/**
 * Wi-Fi notifications from a hub: the networks it found (name to signal) and the status of a
 * connect request.
 */
public interface WifiScanListener {
    void onScanResults(Map<String, Short> networks);

    void onWifiStatus(int status);
}
