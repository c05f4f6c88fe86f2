/*
 * Callback that receives the hardware revision and the firmware version, each in its own call.
 */
package app.callback;

public interface HubInfoCallback {
    void onHardwareRevision(String hardwareRevision);

    void onFirmwareVersion(String firmwareVersion);
}
