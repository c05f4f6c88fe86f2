/*
 * Returns DfuActivity from the f() override of f.a.a.a.f_2.
 */
package com.braravio.weatherstationsdk.dfu;

import android.app.Activity;

public class DfuService extends f.a.a.a.f_2 {

    @Override
    protected Class<? extends Activity> f() {
        return DfuActivity.class;
    }
}
