/*
 * Callback delivering a string result together with the request code it answers.
 */
package com.braravio.smartweather.presentation.home;

public interface StringResultListener {
    void onResult(int requestCode, String result);
}
