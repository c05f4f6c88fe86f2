/*
 * View contract HomeStartupController drives: title, default page and splash navigation.
 */
package com.braravio.smartweather.presentation.home;

import base.BaseView;

interface HomeView extends BaseView {
    void showLocation(String title);
    String getTitle();
    void showDefaultPage();
    void navigateToSplash();
}
