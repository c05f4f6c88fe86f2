package device;

import android.content.Context;

import app.station.manager.AuthSession;
import app.station.manager.StationManager;
import callback.ResultCallback;
import model.Device2;

/**
 * Saves a device's settings: a new device is created on the server, a stored one is updated, and
 * the result goes to the callback.
 */
public class DeviceSaveTask {
    private final Context context;
    private final Device2 device;
    private ResultCallback<Device2> resultCallback;

    public DeviceSaveTask(Context context, Device2 device) {
        this.context = context;
        this.device = device;
    }

    public void setResultCallback(ResultCallback<Device2> resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void execute() {
        StationManager.getInstance(context).uploadDevice(false, AuthSession.getInstance().getToken(),
                device, resultCallback);
    }
}
