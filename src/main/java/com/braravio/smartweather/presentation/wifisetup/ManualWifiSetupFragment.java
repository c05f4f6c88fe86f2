/*
 * Sends a typed network name and password through BleManager to the device whose serial was passed
 * to newInstance. The continue button shows a progress dialog, registers a one-shot
 * WifiSetupListener and calls configureWifi. The reported status travels through the Completable's
 * emitter to onSetupSuccess or showConnectError; both dismiss the dialog and show a message. After
 * success, fromSetup decides between restarting at SplashActivity and finishing. j3 disposes any
 * request, unregisters the listener and cancels the dialog.
 */
package com.braravio.smartweather.presentation.wifisetup;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.common.core.dialog.DialogHelper;
import app.common.core.session.SetupSession;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;
import com.braravio.smartweather.presentation.splash.SplashActivity;
import com.braravio.weatherstationsdk.sdk.ble.BleManager;
import com.braravio.weatherstationsdk.sdk.ble.listener.WifiSetupListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ManualWifiSetupFragment extends Fragment {
  private Disposable disposable;
  private ProgressDialog progressDialog;
  /**
   * Read from the fragment arguments in onCreateView; it decides what the success dialog's button
   * does.
   */
  private boolean fromSetup;
  private String deviceSerial;

  private void setupToolbar(View view) {
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    // The host returned by J1() must be an AppCompatActivity, or this cast throws
    // ClassCastException.
    AppCompatActivity activity = (AppCompatActivity) J1();
    activity.setSupportActionBar(toolbar);
    TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
    if (toolbarTitle != null) {
      toolbarTitle.setText(l2(R.string.wifi_setup));
    }
    if (activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().v("");
      activity.getSupportActionBar().s(true);
    }
  }

  private void showConnectError(Throwable error) {
    // Only InvalidStatusException yields a message; every other error becomes null, which
    // showResult reports with the timeout text.
    String message = error instanceof InvalidStatusException ? error.getMessage() : null;
    showResult(message);
  }

  private void startSetup(EditText primaryET, EditText passwordET, View view) {
    // The progress dialog goes up before the request starts and is dismissed by whichever result
    // handler runs.
    progressDialog = ProgressDialog.show(Q1(), l2(R.string.wifi), l2(R.string.wifi_setup_connecting));

    String ssid = primaryET.getText().toString();
    String password = passwordET.getText().toString();

    disposable = createSetupRequest(deviceSerial, ssid, password)
        .j(30, TimeUnit.SECONDS)
        .f(AndroidSchedulers.mainThread())
        .subscribe(this::onSetupSuccess, this::showConnectError);
  }

  /**
   * Carries a non-zero status reported by the device.
   */
  public class InvalidStatusException extends Exception {

    private int status;

    InvalidStatusException(int status) {
      this.status = status;
    }

    // The message carries the status code reported by the device
    @Override
    public String getMessage() {
      // Example: status 3 becomes "3", which showResult parses back to 3 for the failure text.
      return String.valueOf(status);
    }

  }

  private void sendWifiCredentials(String deviceSerial, String ssid, String password, q.a.b emitter) {
    // The listener is registered before configureWifi is called, so a status reported right away
    // is not missed.
    BleManager.INSTANCE.getCallbackRegistry().setWifiSetupListener(new WifiSetupListener() {

      @Override
      public void onStatus(int status) {
        // Unregistering first makes the listener one-shot, so a later status report cannot reach
        // this emitter again.
        BleManager.INSTANCE.getCallbackRegistry().setWifiSetupListener(null);
        // A zero status means the device accepted the credentials
        if (status == 0) {
          emitter.a();
        } else {
          InvalidStatusException invalidStatusException = new InvalidStatusException(status);
          emitter.b(invalidStatusException);
        }
      }

      @Override
      public void onSettings(Map<String, Short> previousSettings) {
      }
    });

    BleManager.INSTANCE.configureWifi(deviceSerial, ssid, password);
  }

  private void onSetupDialogClick(DialogInterface dialogInterface, int which) {
    // When fromSetup is true the app restarts at SplashActivity with two extras set to true;
    // otherwise finish() is called on J1().
    if (fromSetup) {
      Intent intent = new Intent(Q1(), SplashActivity.class);
      // NEW_TASK combined with CLEAR_TASK discards the current task's activities, so
      // SplashActivity starts in a fresh task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra("showSetupCompleteDialog", true);
      intent.putExtra("setupCompleteWithWifi", true);
      SetupSession.getInstance().reset();
      startActivity(intent);
    } else {
      J1().finish();
    }
  }

  /**
   * The bundle keys here must match those read in onCreateView.
   */
  public static ManualWifiSetupFragment newInstance(String deviceSerial, boolean fromSetup) {
    Bundle bundle = new Bundle();
    bundle.putString("deviceSerial", deviceSerial);
    bundle.putBoolean("fromSetup", fromSetup);
    ManualWifiSetupFragment setupFragment = new ManualWifiSetupFragment();
    setupFragment.R3(bundle);
    return setupFragment;
  }

  private Completable createSetupRequest(String deviceSerial, String ssid, String password) {
    return Completable.e(emitter -> sendWifiCredentials(deviceSerial, ssid, password, emitter));
  }

  private void showResult(String failureMessage) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    // Dismissal happens before this check, so the progress dialog closes even when w2() returns
    // true and no message is shown.
    if (w2()) {
      return;
    }

    if (failureMessage == null) {
      DialogHelper.showMessage(Q1(), l2(R.string.wifi), l2(R.string.wifi_setup_timeout));
    } else {
      // failureMessage is the numeric string from InvalidStatusException.getMessage, so parseInt
      // succeeds; for example, "5" fills wifi_setup_failure with 5.
      DialogHelper.showMessage(Q1(), l2(R.string.wifi), getString(R.string.wifi_setup_failure, Integer.parseInt(failureMessage)));
    }
  }

  private void onSetupSuccess() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    if (w2()) {
      return;
    }

    DialogHelper.showMessageWithAction(Q1(), l2(R.string.wifi), l2(R.string.wifi_setup_successful), this::onSetupDialogClick);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_manual_wifi_setup, container, false);

    deviceSerial = O1().getString("deviceSerial");
    fromSetup = O1().getBoolean("fromSetup");

    EditText primaryET = (EditText) view.findViewById(R.id.et_primary);
    EditText passwordET = (EditText) view.findViewById(R.id.et_password);
    // NextButton must be a LinearLayout subtype for this assignment to compile.
    LinearLayout btnContinue = (NextButton) view.findViewById(R.id.btn_continue);

    setupToolbar(view);

    btnContinue.setOnClickListener(checkboxView -> startSetup(primaryET, passwordET, checkboxView));

    return view;
  }

  @Override
  public void j3() {
    super.j3();
    // The listener is cleared along with disposing, because disposing does not remove it from
    // BleManager's callback registry, where it would keep referencing the emitter.
    if (disposable != null) {
      disposable.dispose();
      BleManager.INSTANCE.getCallbackRegistry().setWifiSetupListener(null);
    }
    // cancel closes the progress dialog if teardown happens while a request is still pending.
    if (progressDialog != null) {
      progressDialog.cancel();
    }
  }
}
