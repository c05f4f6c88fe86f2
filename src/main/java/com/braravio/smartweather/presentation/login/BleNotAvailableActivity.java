package com.braravio.smartweather.presentation.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Opened from device setup when the phone lacks BLE support. Going back just finishes it and
 * returns to the caller.
 */
public class BleNotAvailableActivity extends base.BaseActivity {
    private void onBackClicked(View v)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(2131558429);

        //backArrow
        findViewById(2131361972).setOnClickListener(
                v -> onBackClicked(v)
        );


        Toolbar toolbar = findViewById(2131362648);
        setSupportActionBar(toolbar);

        // The toolbar lookup can return null, so the title view is read only when the toolbar
        // exists.
        if (toolbar != null) {
            TextView titleTextView = toolbar.findViewById(2131362650);
            titleTextView.setText(2131951848);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
    }
}
