package com.braravio.smartweather.presentation.settings;

import app.notification.NotificationUtils;

import android.app.ProgressDialog;

import callback.ResultCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Delete callback: both outcomes dismiss the progress dialog; only success leaves the screen. A
 * failure is recorded in Crashlytics (StationManager has already shown that the request failed).
 */
class LocationCallback implements ResultCallback<Integer> {
    final ProgressDialog dialog;
    final EditLocationFragment fragment;

    LocationCallback(EditLocationFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onError(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        this.dialog.dismiss();
    }

    @Override
    public void onSuccess(Integer num) {
        this.dialog.dismiss();
        // The location id is read from the fragment at callback time, not when the callback was
        // created.
        NotificationUtils.showUpdateNotification(this.fragment.getContext(), EditLocationFragment.getLocation(this.fragment).getLocationId());
        EditLocationFragment.navigateBack(this.fragment);
    }
}
