/*
 * Hosts the login flow. onCreate sets the layout and toolbar, blanks the action bar through v(""),
 * places the welcome screen in R.id.container and, when AppUtils reports no BLE, starts
 * BleNotAvailableActivity. It remembers a LoginFragment when one attaches and forwards activity
 * results to it.
 */
package com.braravio.smartweather.presentation.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.braravio.smartweather.R;

import lib.shared.core.activity.BaseActivity;
import lib.shared.core.util.AppUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Stays null until a LoginFragment attaches. Until then, results are not forwarded.
     */
    private LoginFragment loginFragment;

    private void launchBleNotAvailable() {
        Intent intent = new Intent(this, BleNotAvailableActivity.class);
        startActivity(intent);
    }

    private void addWelcomeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The welcome screen goes into R.id.container under the tag "welcome", created with true
        // passed to newWelcomeInstance.
        transaction.o(R.id.container, LoginScreens.newWelcomeInstance(true), "welcome");
        transaction.h();
    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        super.onAttachFragment(fragment);
        // The fragment is recognised by its simple class name. Any other attached fragment leaves
        // loginFragment unchanged.
        if (fragment.getClass().getSimpleName().equals("LoginFragment")) {
            loginFragment = (LoginFragment) fragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before a LoginFragment attaches reach only the activity's own
        // handling.
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().v("");
        }
        // The welcome screen is placed first. The BLE check may then start the other activity on
        // top of it.
        addWelcomeFragment();
        if (!AppUtils.isBleAvailable(this)) {
            launchBleNotAvailable();
        }
    }
}
