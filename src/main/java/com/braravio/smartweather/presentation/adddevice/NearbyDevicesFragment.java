/*
 * Lists nearby devices found by a scan the presenter runs, and turns the scan results into
 * progress and alert dialogs. The arguments pick one of two modes: mode 0 carries a location, hub
 * serial and fromSetup flag, and mode 1 carries a device id and serial to replace, with the hub
 * serial looked up in DeviceRepository. The presenter reports back through the view methods:
 * addDevice appends serials to nearbyDevices, a list the adapter also holds, and hideProgress
 * closes whatever dialog is open. g3 starts the scan and b3 stops it. Every dialog handler except
 * help stops the scan, and all of them fall back to the setup info screen through returnToSetup.
 */
package com.braravio.smartweather.presentation.adddevice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.adddevice.adapter.DeviceListAdapter;
import com.braravio.smartweather.presentation.splash.SplashActivity;
import com.braravio.smartweather.presentation.wifisetup.WifiActivity;

import java.util.ArrayList;
import java.util.List;

import shared.base.app.session.AppSession;
import shared.base.app.ui.list.ListDivider;
import shared.base.app.util.UiUtils;
import shared.base.data.repository.DeviceRepository;

public class NearbyDevicesFragment extends Fragment implements NearbyDevicesView {

    /**
     * Defaults to 0 when there are no arguments. It picks which adapter constructor setupList uses
     * and whether addDevice calls adapter.C().
     */
    private int mode = 0;
    private NearbyDevicesPresenter presenter;
    /**
     * Holds the last alert built by showNoDevicesDialog or showHubNotFoundDialog so dismissDialogs
     * can close it.
     */
    private AlertDialog dialog;
    private DeviceListAdapter adapter;
    private int locationId;
    private boolean fromSetup;
    private String hubSerial;
    private int deviceToReplaceId;
    private String deviceToReplaceSerial;
    /**
     * Serials found so far. setupList hands this same list instance to the adapter, so entries
     * added in addDevice show after a refresh. It stays null until setupList runs, which
     * getDeviceCount and addDevice check for.
     */
    private List<String> nearbyDevices;
    /**
     * Shared by showSearchProgress and showConnectingProgress, so dismissDialogs closes whichever
     * of the two was created last.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.rv_nearby_devices)
    RecyclerView rvNearby;

    /**
     * addDevice posts this through runOnUiThread, so the adapter update happens on the UI thread.
     */
    private void refreshDeviceList() {
        adapter.j();
    }

    /**
     * The null checks cover calls made before either dialog has been shown.
     */
    private void dismissDialogs() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Set as the cancel listener of the connecting progress only, so cancelling the search
     * progress does not reach here.
     */
    private void onProgressCancelled(DialogInterface dialog) {
        presenter.stopScan();
        returnToSetup();
    }

    private void onHubNotFoundOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.stopScan();
        returnToSetup();
    }

    private void onHubNotFoundDismissed(DialogInterface diag) {
        presenter.stopScan();
        returnToSetup();
    }

    /**
     * Opens the help page and returns to setup info. Unlike the other handlers, it leaves the scan
     * running.
     */
    private void onHelpClicked(DialogInterface dialog, int which) {
        UiUtils.openUrl(J1(), "http://help.example/weather-station-help");
        returnToSetup();
    }

    /**
     * Bound to the try-again button, yet it does not scan again here: it stops the scan and
     * returns to setup info, like the OK handler.
     */
    private void onRetryClicked(DialogInterface dialog1, int which) {
        dialog1.dismiss();
        presenter.stopScan();
        returnToSetup();
    }

    private void onNoDevicesDismissed(DialogInterface diag) {
        presenter.stopScan();
        returnToSetup();
    }

    /**
     * The caller's state is stored under "mode". Only 1 gives replace behaviour in L2 and
     * setupList, and any other value leaves the device fields unread.
     */
    public static NearbyDevicesFragment newInstanceForReplace(int state, int deviceToReplaceId, String serial) {
        Bundle args = new Bundle();
        args.putString("device_to_replace_serial", serial);
        args.putInt("device_to_replace_id", deviceToReplaceId);
        args.putInt("mode", state);

        NearbyDevicesFragment fragment = new NearbyDevicesFragment();
        fragment.R3(args);
        return fragment;
    }

    /**
     * "mode" is not put here, so getInt("mode") yields 0 and L2 takes the setup branch.
     */
    public static NearbyDevicesFragment newInstanceForSetup(int locationId, boolean fromSetup, String hubSerial) {
        Bundle args = new Bundle();
        args.putInt("locationId", locationId);
        args.putString("hubSerial", hubSerial);
        args.putBoolean("fromSetup", fromSetup);

        NearbyDevicesFragment fragment = new NearbyDevicesFragment();
        fragment.R3(args);
        return fragment;
    }

    /**
     * Builds a new list on each call. It needs the argument fields already read and rvNearby
     * already bound by ButterKnife.bind in onCreateView.
     */
    private void setupList() {

        nearbyDevices = new ArrayList<>();
        if (mode == 1) {
            adapter = new DeviceListAdapter(1, deviceToReplaceId, deviceToReplaceSerial, nearbyDevices, V1(), J1());
        } else {
            adapter = new DeviceListAdapter(0, locationId, fromSetup, nearbyDevices, hubSerial, V1(), J1());
        }
        RecyclerView.LayoutManager layout = new LinearLayoutManager(Q1());

        ListDivider dividerItemDecoration = UiUtils.createDivider(Q1());
        dividerItemDecoration.setColor(-1);
        dividerItemDecoration.apply();

        rvNearby.setLayoutManager(layout);
        rvNearby.i(dividerItemDecoration);
        rvNearby.setAdapter(adapter);
    }

    @Override
    public int getDeviceCount() {
        // Reports 0 until setupList has created the list.
        return nearbyDevices == null ? 0 : nearbyDevices.size();
    }

    @Override
    public void L2(Bundle savedInstanceState) {
        super.L2(savedInstanceState);
        // With no arguments, every field keeps its default and the mode stays 0. Mode 1 takes
        // hubSerial from the repository, keyed by the replaced device's serial, rather than from
        // the bundle. A mode other than 0 or 1 reads nothing more.
        if (O1() != null) {
            mode = O1().getInt("mode");
            if (mode == 0) {
                locationId = O1().getInt("locationId", 0);
                hubSerial = O1().getString("hubSerial");
                fromSetup = O1().getBoolean("fromSetup");
            } else if (mode == 1) {
                deviceToReplaceId = O1().getInt("device_to_replace_id");
                deviceToReplaceSerial = O1().getString("device_to_replace_serial");
                hubSerial = DeviceRepository.getInstance(Q1()).getHubSerialForDevice(deviceToReplaceSerial);
            }
        }
    }

    @Override
    public void showNoDevicesDialog() {
        // Returns early while v2() is false. The other dialog and progress methods use the same
        // guard.
        if (!v2()) return;

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(Q1());
        builder.g(R.string.no_devices_detected);
        builder.q(R.string.add_device);
        builder.n(R.string.help, (dialog, which) -> this.onHelpClicked(dialog, which));
        builder.i(R.string.try_again, (dialog1, which) -> this.onRetryClicked(dialog1, which));
        // Cancelling the alert without pressing a button still stops the scan and returns to setup
        // info.
        builder.setOnCancelListener(this::onNoDevicesDismissed);
        dialog = builder.s();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The close action is inflated only when fromSetup is true, and the S3(true) call in
        // onCreateView uses the same condition.
        if (fromSetup) {
            inflater.inflate(R.menu.menu_close, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nearby_devices, container, false);
        ButterKnife.bind(this, v);
        // The presenter gets locationId and hubSerial as read from the arguments, so they must be
        // set before this point. In replace mode, locationId is still 0.
        presenter = new NearbyDevicesPresenter(this, locationId);
        presenter.setHubSerial(hubSerial);

        if (fromSetup) {
            S3(true);
        }

        setupList();
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);

        UiUtils.setupToolbar((AppCompatActivity) J1(), toolbar);
        tvTitle.setText(R.string.add_device);

        return v;
    }

    @Override
    public void showSearchProgress() {
        if (!v2()) return;

        progressDialog = new ProgressDialog(Q1());
        progressDialog.setMessage(l2(R.string.info_bluetooth_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public boolean Z2(MenuItem item) {

        // For the close action in the setup flow, this opens WifiActivity for the session's
        // station. Otherwise it restarts at SplashActivity, where NEW_TASK plus CLEAR_TASK drops
        // the current task, and the extras ask for the setup-complete dialog without Wi-Fi. Every
        // item, close included, still reaches super.Z2.
        if (item.getItemId() == R.id.action_close) {
            if (fromSetup) {
                WifiActivity.start(J1(), AppSession.getInstance().getStationId(), fromSetup);
            } else {
                final Intent intent = new Intent(Q1(), SplashActivity.class);
                intent.putExtra("showSetupCompleteDialog", true);
                intent.putExtra("setupCompleteWithWifi", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Y3(intent);

            }
        }
        return super.Z2(item);
    }

    @Override
    public void b3() {
        super.b3();
        // Paired with g3, which starts the scan again.
        presenter.stopScan();
    }

    public void returnToSetup() {

        if (v2()) {
            // clear the whole back stack before showing the setup info again
            V1().F0(null, 1);
            // Passes the argument fields, so in replace mode the setup info gets locationId 0 and
            // fromSetup false.
            showSetupInfo(locationId, fromSetup, hubSerial);
        }
    }

    @Override
    public void g3() {
        super.g3();
        presenter.startScan();
    }

    @Override
    public void showHubNotFoundDialog() {
        if (!v2()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(Q1());
        builder.q(R.string.hub_not_connected);
        builder.g(R.string.hub_not_found_message);
        builder.n(R.string.ok, (dialog, which) -> onHubNotFoundOk(dialog, which));
        builder.setOnCancelListener(this::onHubNotFoundDismissed);
        dialog = builder.s();
    }

    @Override
    public void addDevice(final String serialNumber) {
        // Returns early before setupList has run. A duplicate serial is not added again, but the
        // refresh still runs, and in replace mode so does adapter.C(). For example, reports A, A,
        // B leave the list as [A, B] after three refreshes.
        if (nearbyDevices == null || adapter == null) return;

        if (!nearbyDevices.contains(serialNumber)) {
            nearbyDevices.add(serialNumber);
        }
        if (mode == 1) {
            adapter.C();
        }

        J1().runOnUiThread(this::refreshDeviceList);
    }

    @Override
    public Context provideContext() {
        return Q1();
    }

    @Override
    public void hideProgress() {
        if (!v2()) return;

        // Closes the progress dialog and the alert together on the UI thread.
        J1().runOnUiThread(this::dismissDialogs);
    }

    public void showSetupInfo(int locationId, boolean fromSetup, String hubSerialNumber) {
        // Uses its parameters, not the fields. returnToSetup passes the fields.
        SetupInfoFragment fragment = SetupInfoFragment.newInstance(1, fromSetup, locationId, hubSerialNumber);
        UiUtils.showRootFragment(fragment, V1(), R.id.container);
    }

    @Override
    public void showConnectingProgress() {
        if (!v2()) return;

        // The cancel listener routes a cancel to onProgressCancelled, which stops the scan and
        // returns to setup info.
        progressDialog = new ProgressDialog(Q1());
        progressDialog.setMessage(l2(R.string.setup_hub_connection));
        progressDialog.setIndeterminate(true);
        progressDialog.setOnCancelListener(this::onProgressCancelled);
        progressDialog.show();
    }

}
