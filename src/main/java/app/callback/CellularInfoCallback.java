/*
 * Callback that passes a device serial together with its parsed cellular status.
 */
package app.callback;

import com.braravio.weatherstationsdk.sdk.ble.parser.model.CellularInfo;

public interface CellularInfoCallback {
    void onCellularInfo(String serial, CellularInfo info);
}
