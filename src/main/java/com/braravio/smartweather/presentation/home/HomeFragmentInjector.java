/*
 * Contract for injecting dependencies into a given HomeFragment instance.
 */
package com.braravio.smartweather.presentation.home;

public interface HomeFragmentInjector
{
    void injectHomeFragment(HomeFragment homeFragment);
}
