/*
 * Contract that HiltActivityBase casts its component to before injecting MainActivity.
 */
package com.braravio.smartweather.presentation.home;

public abstract interface MainActivityInjector {
  abstract void injectMainActivity(MainActivity mainActivity);
}
