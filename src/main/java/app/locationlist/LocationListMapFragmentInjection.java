/*
 * Writes the repository directly into the fragment's field, which must be public because this
 * class sits in another package.
 */
package app.locationlist;

import com.braravio.smartweather.presentation.locationlist.LocationListMapFragment;

import id.SettingsRepository;

/**
 * Members injector of LocationListMapFragment: writes its injected settingsRepository field.
 */
public final class LocationListMapFragmentInjection {
   private LocationListMapFragmentInjection() {
   }

   public static void inject(LocationListMapFragment fragment, SettingsRepository settingsRepository) {
      // Nothing is checked here: a null argument stores null, and calling again overwrites the
      // earlier repository.
      fragment.settingsRepository = settingsRepository;
   }
}
