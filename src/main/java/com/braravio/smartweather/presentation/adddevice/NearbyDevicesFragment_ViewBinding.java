/*
 * Binds rvNearby of NearbyDevicesFragment from the inflated view, and clears it again on unbind.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class NearbyDevicesFragment_ViewBinding implements Unbinder {
    private NearbyDevicesFragment target;

    public NearbyDevicesFragment_ViewBinding(NearbyDevicesFragment target, View view) {
        this.target = target;
        target.rvNearby = Utils.c(view, R.id.rv_nearby_devices, "field 'rvNearby'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Setting target to null makes any later unbind a no-op.
        if (target != null) {
            target.rvNearby = null;
            target = null;
        }
    }
}
