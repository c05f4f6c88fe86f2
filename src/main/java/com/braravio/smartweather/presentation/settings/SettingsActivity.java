/*
 * Hosts SettingsFragment under the tag "Settings" and stays registered with the EventHub while
 * resumed. A back press, including one from the toolbar's home item, first checks
 * AppSettingsHolder for pending settings and warning announcements. If it shows either one, the
 * press is consumed and onBackPressed is handed over as the dialog's callback.
 */
package com.braravio.smartweather.presentation.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import common.weather.app.base.BaseActivity;
import common.weather.app.settings.AppSettingsHolder;
import common.weather.app.util.UiHelper;
import common.weather.sdk.core.EventHub;
import common.weather.sdk.core.model.dialog.PendingSettingsDialog;
import common.weather.sdk.core.model.dialog.PendingWarningDialog;

import com.braravio.smartweather.R;

public class SettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        if (s() != null) {
            s().a("");
            s().d(true);
        }

        FragmentTransaction transaction = k().a();
        transaction.a(R.id.container, new SettingsFragment(), "Settings");
        transaction.a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the two calls paired across
        // every pause and resume cycle.
        EventHub.get(this).register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventHub.get(this).unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when at least one dialog was shown. The two checks are independent, so one call
     * can show both dialogs. Each check needs its active flag, a non-null dialog and at least one
     * entry; for example, an active settings announcement with an empty entry list shows nothing.
     */
    private boolean showPendingDialogs() {
        boolean result = false;
        boolean isSettingsAnnouncementActive = AppSettingsHolder.getInstance().isSettingsAnnouncementActive();
        boolean isWarningAnnouncementActive = AppSettingsHolder.getInstance().isWarningAnnouncementActive();
        PendingSettingsDialog settingsDialog = AppSettingsHolder.getInstance().getPendingSettingsDialog();
        PendingWarningDialog warningDialog = AppSettingsHolder.getInstance().getPendingWarningDialog();

        // settings dialog
        if (isSettingsAnnouncementActive && settingsDialog != null && !settingsDialog.getEntries().isEmpty()) {
            UiHelper.showSettingsDialog(this, settingsDialog, this::onBackPressed);
            result = true;
        }

        // warning dialog
        if (isWarningAnnouncementActive && warningDialog != null && !warningDialog.getEntries().isEmpty()) {
            UiHelper.showWarningDialog(this, warningDialog, this::onBackPressed);
            result = true;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // While any pending dialog is shown, this press goes no further.
        if (!showPendingDialogs()) {
            // If k().b() returns 0, the activity finishes directly; any other value falls back to
            // the default back handling.
            if (k().b() == 0) {
                this.finish();
            } else {
                super.onBackPressed();
            }
        }
    }
}
