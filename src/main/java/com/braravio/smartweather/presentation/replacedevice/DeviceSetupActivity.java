/*
 * Reads the launch extras and, only when "state" is 3, shows the replace-device setup screen in
 * R.id.container. The old device's id and serial come from the extras. Any other state leaves the
 * container empty.
 */
package com.braravio.smartweather.presentation.replacedevice;

import android.os.Bundle;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.adddevice.SetupImageWithInfoFragment;

import lib.shared.core.activity.BaseHostActivity;
import lib.shared.core.util.AppUtils;

public class DeviceSetupActivity extends BaseHostActivity {

    private void showReplaceSetup() {
        final Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "state" is absent, so a missing key shows nothing.
        int extra = extras.getInt("state");
        if (extra == 3) {
            // The state value 3 is also passed on to newInstanceForReplace, together with
            // "device_to_replace_id" and "device_to_replace_serial".
            AppUtils.showFragment(SetupImageWithInfoFragment.newInstanceForReplace(3, extras.getInt("device_to_replace_id"), extras.getString("device_to_replace_serial")), getSupportFragmentManager(), R.id.container);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_setup);
        showReplaceSetup();
    }
}
