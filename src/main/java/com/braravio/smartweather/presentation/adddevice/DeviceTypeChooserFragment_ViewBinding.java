/*
 * Fills the chooser fragment's five view fields by id from an inflated layout, and clears them
 * again on unbind. The constructor must run against the inflated view, because every lookup
 * searches the given source. unbind returns early once the target has been cleared, so a second
 * call does nothing.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braravio.smartweather.R;

public class DeviceTypeChooserFragment_ViewBinding implements Unbinder {

    private DeviceTypeChooserFragment target;

    public DeviceTypeChooserFragment_ViewBinding(DeviceTypeChooserFragment target, View source) {
        this.target = target;
        // Each lookup gets the view id, a readable field description and the class the field
        // expects.
        target.deviceAir = Utils.c(source, R.id.device_air, "field 'deviceAir'", LinearLayout.class);
        target.deviceSky = Utils.c(source, R.id.device_sky, "field 'deviceSky'", LinearLayout.class);
        target.deviceTempest = Utils.c(source, R.id.device_tempest, "field 'deviceTempest'", LinearLayout.class);
        target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.c(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceTypeChooserFragment target = this.target;
        if (target == null) {
            return;
        }
        // Clearing the target before the fields lets the null check above turn any repeated unbind
        // into a no-op.
        this.target = null;
        target.deviceAir = null;
        target.deviceSky = null;
        target.deviceTempest = null;
        target.toolbar = null;
        target.toolbarTitle = null;
    }
}
