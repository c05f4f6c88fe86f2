package di;

import com.braravio.smartweather.presentation.settings.SettingsFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface SettingsFragment_GeneratedInjector {
   void inject(SettingsFragment fragment);
}
