/*
 * Writes the repository straight into the fragment's field; because this class is in another
 * package, that field must be public.
 */
package app.locationlist;

import com.braravio.smartweather.presentation.locationlist.LocationCustomNameFragment;

import id.SettingsRepository;

/**
 * Members injector of LocationCustomNameFragment: writes its injected settingsRepository field.
 */
public final class LocationCustomNameFragmentInjection {
   private LocationCustomNameFragmentInjection() {
   }

   public static void inject(LocationCustomNameFragment fragment, SettingsRepository settingsRepository) {
      // Nothing is checked here: a null argument leaves the field null, and a later call replaces
      // the earlier value.
      fragment.settingsRepository = settingsRepository;
   }
}
