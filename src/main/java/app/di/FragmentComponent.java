/*
 * Connects one fragment's Hilt component to the many injector interfaces that the fragments call.
 * When an interface names its method inject or injectFragment, an override below forwards it to an
 * abstract method named for that screen. When an interface already declares the screen-specific
 * name with the same signature, the abstract declaration is that interface method itself and needs
 * no forwarder. A concrete subclass therefore implements injection once for each fragment type,
 * whichever interface the caller holds. The inject overloads differ only in parameter type, so the
 * static type of the caller's argument picks the forwarder.
 */
package app.di;

import accountmanagement.AccountManagementComponent;

import app.hourly.AirQualityFragment_GeneratedInjector;
import app.hourly.ForecastFragment_GeneratedInjector;

import com.braravio.smartweather.presentation.arbitraryhome.ArbitraryHomeFragment;
import com.braravio.smartweather.presentation.forecast.AirQualityFragment;
import com.braravio.smartweather.presentation.forecast.ForecastFragment;
import com.braravio.smartweather.presentation.history.HistoryFragment;
import com.braravio.smartweather.presentation.home.HomeFragment;
import com.braravio.smartweather.presentation.home.HomeFragmentInjector;
import com.braravio.smartweather.presentation.home.SwitchLocationsFragment_GeneratedInjector;
import com.braravio.smartweather.presentation.home.SwitchLocationsFragment;
import com.braravio.smartweather.presentation.locationlist.LocationCustomNameFragment;
import com.braravio.smartweather.presentation.locationlist.LocationListFragment;
import com.braravio.smartweather.presentation.locationlist.LocationListMapFragment;
import com.braravio.smartweather.presentation.locationlist.LocationSearchFragment;
import com.braravio.smartweather.presentation.settings.AccountManagementFragment;
import com.braravio.smartweather.presentation.settings.SettingsFragment;
import com.braravio.smartweather.presentation.setup.AccountSetupCreateAccountFragment;
import com.braravio.smartweather.presentation.setup.AccountSetupCreateAccountFragmentInjector;
import com.braravio.smartweather.presentation.setup.AccountSetupSignInFragment;
import com.braravio.smartweather.presentation.setup.AccountSetupSignInFragmentInjector;
import com.braravio.smartweather.presentation.setup.DeviceSetupReplaceListFragment;
import com.braravio.smartweather.presentation.setup.DeviceSetupReplaceListInjector;
import com.braravio.smartweather.presentation.setup.HubSetupListFragment;
import com.braravio.smartweather.presentation.setup.HubSetupListInjector;
import com.braravio.smartweather.presentation.setup.HubSetupLocationFragment;
import com.braravio.smartweather.presentation.setup.HubSetupLocationFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import di.SettingsFragment_GeneratedInjector;

import injection.AdvisoryDetailFragment_GeneratedInjector;
import injection.AdvisoryListFragment_GeneratedInjector;
import injection.FragmentInjector;
import injection.LocationCustomNameFragment_GeneratedInjector;
import injection.LocationListFragment_GeneratedInjector;
import injection.LocationListMapFragment_GeneratedInjector;
import injection.LocationSearchFragment_GeneratedInjector;

/**
 * The component of one fragment. The fragments' Hilt bases cast it to their injector types; the
 * methods below hand the calls whose names differ to the inject methods DaggerAppComponent implements.
 */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, HomeFragmentInjector, SwitchLocationsFragment_GeneratedInjector,
      FragmentInjector, di.FragmentInjector, LocationSearchFragment_GeneratedInjector,
      LocationListFragment_GeneratedInjector, LocationCustomNameFragment_GeneratedInjector,
      LocationListMapFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, AccountManagementComponent,
      ForecastFragment_GeneratedInjector, AirQualityFragment_GeneratedInjector, AccountSetupCreateAccountFragmentInjector,
      AccountSetupSignInFragmentInjector, DeviceSetupReplaceListInjector, HubSetupListInjector,
      HubSetupLocationFragmentInjector, AdvisoryListFragment_GeneratedInjector, AdvisoryDetailFragment_GeneratedInjector {

   /**
    * Target of the inject(ArbitraryHomeFragment) override; a direct call and a forwarded call both
    * end in the same member injection.
    */
   public abstract void injectArbitraryHomeFragment(ArbitraryHomeFragment fragment);

   /**
    * Target of the sign-in inject overload below; the concrete subclass implements it.
    */
   public abstract void injectAccountSetupSignInFragment(AccountSetupSignInFragment fragment);

   /**
    * Target of the create-account inject overload below.
    */
   public abstract void injectAccountSetupCreateAccountFragment(AccountSetupCreateAccountFragment fragment);

   public abstract void injectSwitchLocationsFragment(SwitchLocationsFragment fragment);

   public abstract void injectHubSetupLocationFragment(HubSetupLocationFragment fragment);

   /**
    * Reached both directly and through the inject(SettingsFragment) forwarder.
    */
   public abstract void injectSettingsFragment(SettingsFragment fragment);

   public abstract void injectDeviceSetupReplaceListFragment(DeviceSetupReplaceListFragment fragment);

   /**
    * Reached through injectFragment, the only forwarder in this class that uses that name.
    */
   public abstract void injectAccountManagementFragment(AccountManagementFragment fragment);

   /**
    * Same signature as the one method of ForecastFragment_GeneratedInjector, so this declaration
    * is that interface method and takes no forwarder.
    */
   public abstract void injectForecastFragment(ForecastFragment fragment);

   public abstract void injectHubSetupListFragment(HubSetupListFragment fragment);

   /**
    * Same signature as the method of AirQualityFragment_GeneratedInjector, so it is that interface
    * method and needs no override.
    */
   public abstract void injectAirQualityFragment(AirQualityFragment fragment);

   /**
    * Chosen over the other inject overloads by its ArbitraryHomeFragment parameter; without it a
    * subclass would have to implement this inject itself.
    */
   @Override
   public void inject(ArbitraryHomeFragment fragment) {
      this.injectArbitraryHomeFragment(fragment);
   }

   /**
    * Forwards so that settings injection stays in injectSettingsFragment alone.
    */
   @Override
   public void inject(SettingsFragment fragment) {
      this.injectSettingsFragment(fragment);
   }

   @Override
   public void injectFragment(AccountManagementFragment fragment) {
      this.injectAccountManagementFragment(fragment);
   }

   /**
    * Picked over the sign-in overload below only by parameter type; the two account setup screens
    * reach separate targets.
    */
   @Override
   public void inject(AccountSetupCreateAccountFragment fragment) {
      this.injectAccountSetupCreateAccountFragment(fragment);
   }

   /**
    * The sign-in counterpart of the create-account forwarder above.
    */
   @Override
   public void inject(AccountSetupSignInFragment fragment) {
      this.injectAccountSetupSignInFragment(fragment);
   }

   /**
    * Routes the replace-list screen's inject call to its abstract target.
    */
   @Override
   public void inject(DeviceSetupReplaceListFragment fragment) {
      this.injectDeviceSetupReplaceListFragment(fragment);
   }

   /**
    * Routes the hub list screen's inject call to its abstract target.
    */
   @Override
   public void inject(HubSetupListFragment fragment) {
      this.injectHubSetupListFragment(fragment);
   }

   /**
    * Routes the hub location screen's inject call; like every forwarder here, it adds no logic of
    * its own.
    */
   @Override
   public void inject(HubSetupLocationFragment fragment) {
      this.injectHubSetupLocationFragment(fragment);
   }
}
