/*
 * Shows a station's link status with view and unlink actions, and implements the StatusView
 * callbacks for a StatusPresenter that is created and started in onCreateView. Through these
 * callbacks it fills in the description, shows or hides a progress dialog, raises toasts and
 * alerts, and can replace itself in R.id.container with WuManualSetupFragment. The getters expose
 * the share ids and location name from the arguments. The view binding assigns the colour and
 * string fields, so ButterKnife.bind must come before msgLoading is read for the dialog.
 */
package com.braravio.smartweather.presentation.pws;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.weather.app.base.BaseFragment;
import common.weather.app.util.UiHelper;

import butterknife.ButterKnife;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;

public class WuStatusFragment extends BaseFragment implements StatusView {
    TextView tvDesc;
    NextButton btnView;
    NextButton btnUnlink;

    /**
     * These fields are package-visible so that WuStatusFragment_ViewBinding can assign them;
     * nothing in this class sets them.
     */
    int blue;
    int red;

    String viewPws;
    String  unlink;

    String titleWu;
    String msgLoading;
    String msgUnlinkingError;
    String msgWuError;

    private StatusPresenter presenter;
    private ProgressDialog progressDialog;

    public static WuStatusFragment newInstance(Bundle args) {
        WuStatusFragment fragment = new WuStatusFragment();
        fragment.m(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wu_status, container, false);
        ButterKnife.bind(this, v);

        setupToolbar(R.id.toolbar, R.string.wu_station_status);

        progressDialog = new ProgressDialog(wa());
        progressDialog.setMessage(msgLoading);

        // start runs as soon as the view exists, and the matching stop is in nb(), which runs
        // before super.nb().
        presenter = new StatusPresenter(this);
        presenter.start();

        return v;
    }

    @Override
    public void nb() {
        presenter.stop();

        super.nb();
    }

    public void onViewClick() {
        presenter.viewStation();
    }

    public void onUnlinkClick() {
        presenter.unlink();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void showStatus(String desc) {
        // The button colours and labels are applied here, so they change only when a status is
        // shown.
        tvDesc.setText(desc);

        btnView.setBackgroundColor(blue);
        btnView.setText(viewPws);

        btnUnlink.setBackgroundColor(red);
        btnUnlink.setText(unlink);
    }

    @Override
    public void showToast(String msg) {
        UiHelper.showToast(G(), msg);
    }

    @Override
    public void showUnlinkError() {
        showAlert(titleWu, msgUnlinkingError);
    }

    @Override
    public String formatDescription(String locationName, String wuStationId) {
        // The format arguments are the station id first and the location name second, which is the
        // order R.string.wu_status_desc must expect.
        return a(R.string.wu_status_desc, wuStationId, locationName);
    }

    @Override
    public void navigateToManualSetup() {
        // Falls back to -1 when there is no "locationId" argument, the same default WuActivity
        // uses.
        int locationId = la().getInt("locationId", -1);
        WuManualSetupFragment frag = WuManualSetupFragment.newInstance(locationId);
        // The manual setup fragment takes this fragment's place in the same container.
        UiHelper.replaceFragment(frag, Oa(), R.id.container);
    }

    @Override
    public String getWuShareId() {
        return getStringArgument("wuShareId");
    }

    @Override
    public Integer getShareId() {
        return getIntegerArgument("shareId");
    }

    @Override
    public String getLocationName() {
        return getStringArgument("locationName");
    }

    @Override
    public Context getViewContext() {
        return wa();
    }
}
