package app.listener;

/**
 * Firmware update progress and status reported by a hub.
 */
public interface ProgressCallback {
    void onFirmwareProgress(int progress);

    void onFirmwareStatus(int status);

    void onFirmwareUpdating();

    void onOtherFirmwareStatus(int status);
}
