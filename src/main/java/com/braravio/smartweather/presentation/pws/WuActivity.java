/*
 * Hosts one of two pws screens in R.id.container, chosen by the int extra "state", and makes the
 * toolbar's home item behave like back.
 */
package com.braravio.smartweather.presentation.pws;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import common.weather.app.base.BaseActivity;
import common.weather.app.util.UiHelper;

import com.braravio.smartweather.R;

public class WuActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        if (s() != null) {
            s().d(true);
            s().a("");
        }

        // The launching intent must carry extras, because b is used without a null check. A
        // missing "state" key reads as 0 and so selects the status screen.
        Bundle b = getIntent().getExtras();

        // 0 shows the link status, 1 the manual setup; other states show nothing
        switch (b.getInt("state")) {
            case 1:
                // A missing "locationId" becomes -1, and the manual setup screen uses that value
                // as its station id.
                WuManualSetupFragment frag = WuManualSetupFragment.newInstance(b.getInt("locationId", -1));
                UiHelper.replaceFragment(frag, k(), R.id.container);
                break;
            case 0:
                // The whole extras bundle, "state" included, goes to newInstance, not just one
                // key.
                WuStatusFragment fragment = WuStatusFragment.newInstance(b);
                FragmentTransaction transaction = k().a();
                transaction.b(R.id.container, fragment);
                transaction.a();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation reuses the back handling instead of a separate route to a parent activity.
        if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
