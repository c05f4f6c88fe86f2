/*
 * Shows a notice screen whose OK button closes it, with the title placed in the toolbar's own text
 * view.
 */
package com.braravio.smartweather.presentation.login;

import com.braravio.smartweather.R;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class BleNotAvailableActivity extends base.BaseActivity {
    private void onBackClicked(View v)
    {
        // Finishing returns the user to the screen that started this activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(R.layout.activity_ble_not_available);

        //backArrow
        findViewById(R.id.btn_ok).setOnClickListener(
                v -> onBackClicked(v)
        );


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (toolbar != null) {
            TextView titleTextView = toolbar.findViewById(R.id.toolbar_title);
            titleTextView.setText(R.string.ble_not_available_title);
        }

        if (getSupportActionBar() != null) {
            // Cleared so the custom toolbar title is the only title text shown.
            getSupportActionBar().setTitle("");
        }
    }
}
