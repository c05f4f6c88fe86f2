/*
 * Injection interface that Hilt_DashboardActivity casts its component to in order to inject a
 * DashboardActivity.
 */
package com.braravio.smartweather.presentation.dashboard;

public interface DashboardComponent {
   void inject(DashboardActivity activity);
}
