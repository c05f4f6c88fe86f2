/*
 * Turns Bluetooth adapter state-change broadcasts into calls on a BluetoothStateListener, where
 * turning off, off and on each map to one callback. Both an adapter and a listener must be set
 * through the setters first, and until then every broadcast is ignored. The adapter itself is only
 * checked for null and is never queried.
 */
package com.braravio.weatherstationsdk.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothReceiver extends BroadcastReceiver {
    /**
     * Implemented by the code that reacts to Bluetooth power changes, with one method for each
     * reported adapter state.
     */
    public interface BluetoothStateListener{
        void onTurningOff();
        void onOff();
        void onOn();
    }
    private BluetoothAdapter adapter;
    private BluetoothStateListener listener;
    public void setAdapter(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }
    public void setListener(BluetoothStateListener listener) {
        this.listener = listener;
    }
    public BluetoothReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            if (adapter != null && listener != null) {
                // The state is read from the intent extras rather than the adapter.
                // STATE_TURNING_ON and any other state produce no call.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                    listener.onTurningOff();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    listener.onOff();
                } else if (state ==  BluetoothAdapter.STATE_ON) {
                    listener.onOn();
                }
            }
        }
    }
}
