package session;

import model.Device2;

/**
 * Holds the device open on the device settings page and whether it has edits not saved yet. The
 * device's state is remembered when it is opened and again when its edits are saved.
 */
public class SessionStore {
    private static SessionStore instance;

    private Device2 currentDevice;
    private int savedState;

    public static synchronized SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public void setCurrentDevice(Device2 device) {
        currentDevice = device;
        savedState = device == null ? 0 : device.hashCode();
    }

    public boolean hasUnsavedEdits() {
        return currentDevice != null && currentDevice.hashCode() != savedState;
    }

    public void commitPendingEdits() {
        if (currentDevice != null) {
            savedState = currentDevice.hashCode();
        }
    }
}
