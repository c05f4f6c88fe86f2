/*
 * Static helper that stores the given SettingsRepository in the hub location fragment's
 * settingsRepository field.
 */
package com.braravio.smartweather.presentation.setup;

import id.SettingsRepository;

public final class HubSetupLocationFragmentInjection {
  public static void injectSettingsRepository(HubSetupLocationFragment fragment,
      SettingsRepository settingsRepository) {
    fragment.settingsRepository = settingsRepository;
  }
}
