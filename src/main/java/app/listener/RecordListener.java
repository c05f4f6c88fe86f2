/*
 * Single-method callback that receives a HubDevice through its onRecord method.
 */
package app.listener;

import app.device.HubDevice;

public interface RecordListener {
    void onRecord(HubDevice device);
}
