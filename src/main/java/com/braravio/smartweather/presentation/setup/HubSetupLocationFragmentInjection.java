package com.braravio.smartweather.presentation.setup;

public final class HubSetupLocationFragmentInjection {
  /**
   * This writes the field directly, so the field must stay visible within this package.
   */
  public static void injectSettingsRepository(HubSetupLocationFragment fragment,
      g6.d_2 settingsRepository) {
    fragment.settingsRepository = settingsRepository;
  }
}
