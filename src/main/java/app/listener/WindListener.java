/*
 * Callback that receives a sensor id, a value and a hardware id, the same three fields WindRecord
 * holds.
 */
package app.listener;

public interface WindListener {
    void onWind(String id, int value, int hardwareId);
}
