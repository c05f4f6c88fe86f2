/*
 * Collects a station id and key from two text fields and, when the continue button is clicked,
 * passes them to a ManualSetupPresenter along with the int id from the fragment's arguments.
 * Through the ManualSetupView methods, the presenter can show or hide a progress dialog, or set
 * RESULT_OK on the host activity and finish it. The ButterKnife binding in onCreateView fills the
 * fields, so it has to run before onLinkClick reads them.
 */
package com.braravio.smartweather.presentation.pws;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import common.weather.app.base.BaseFragment;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;

public class WuManualSetupFragment extends BaseFragment implements ManualSetupView {
    /**
     * The argument key that both newInstance and onCreateView use.
     */
    private static final String STATION_ID = "stationId";

    EditText etStationId;
    EditText etStationKey;
    NextButton btnLink;

    /**
     * Holds -1 when the argument is absent, and is passed unchanged to linkStation.
     */
    private int stationId;
    private ProgressDialog progressDialog;
    private ManualSetupPresenter presenter;

    public static WuManualSetupFragment newInstance(int stationId) {
        Bundle args = new Bundle();
        args.putInt(STATION_ID, stationId);
        WuManualSetupFragment fragment = new WuManualSetupFragment();
        fragment.m(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wu_manual_setup, container, false);
        ButterKnife.bind(this, v);

        setupToolbar(R.id.toolbar, R.string.wu_setup);

        // A new dialog is built each time the view is created, but it only appears when
        // showProgress is called.
        progressDialog = new ProgressDialog(wa());
        progressDialog.setMessage(c(R.string.loading));

        stationId = la().getInt(STATION_ID, -1);

        presenter = new ManualSetupPresenter(this);

        return v;
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showProgress() {
        // Showing also requires ab() to return true, whereas hiding does not.
        if (progressDialog != null && ab()) {
            progressDialog.show();
        }
    }

    @Override
    public void finishWithResult() {
        G().setResult(Activity.RESULT_OK);
        G().finish();
    }

    @Override
    public Context getViewContext() {
        return wa();
    }

    public void onLinkClick() {
        // The text is read at click time, so an empty field reaches the presenter as an empty
        // string.
        presenter.linkStation(stationId, etStationId.getText().toString(), etStationKey.getText().toString());
    }
}
