/*
 * Builds the settings screen. onCreateView inflates the layout, creates the unit preferences and
 * formatter, fills the value rows from them, and wires row clicks last. Each unit row opens a
 * single-choice dialog whose preselected index is derived from the current unit. A pick writes a
 * unit code into UnitPreferences, updates the row label and calls syncSettings, which saves
 * locally and sends the unit settings through AuthSession. The four on/off rows flip a stored flag
 * in the same way. Navigation rows either replace the content frame with a sub-screen on the back
 * stack or open a page. RainUnitListener reaches the binding and the sync step through
 * package-level static accessors.
 */
package com.braravio.smartweather.presentation.settings;

import app.binding.FragmentSettingsBinding;
import app.station.manager.AuthSession;
import app.weather.TimeZoneUtils;
import app.weather.UnitFormatter;

import analytics.ScreenViewLogger;

import app.presentation.common.MultiTapDetector;

import androidx.lifecycle.ViewModelProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;

import callback.ResultCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.home.ForecastSelectionListener;
import com.braravio.smartweather.presentation.home.MainViewModel;
import com.braravio.smartweather.presentation.settings.debug.DebugActivity;
import com.braravio.smartweather.presentation.widgets.UpdateWidgetWorker;

import kotlin.Unit;

import id.UnitPreferences;

import logging.Logger2;

import com.braravio.smartweather.presentation.settings.debug.DebugPrefs;

/**
 * Implements ForecastSelectionListener so that a forecast selection can move the activity's bottom
 * navigation to the forecast tab.
 */
public class SettingsFragment extends Hilt_SettingsFragment implements ForecastSelectionListener {

    /**
     * Stays null until onCreateView inflates the layout. Every click handler and dialog callback
     * writes through it, so they rely on the view existing when they fire.
     */
    private FragmentSettingsBinding binding = null;

    /**
     * Resolved with the activity as owner, so it is the same instance that other fragments of that
     * activity get when they request MainViewModel.
     */
    private MainViewModel mainViewModel = null;

    /**
     * Package-private so that RainUnitListener can write the rain unit into it. It is created in
     * onCreateView and changed by every unit dialog and on/off toggle before syncSettings saves
     * it.
     */
    UnitPreferences weatherSettings;
    /**
     * Supplies the unit labels shown in the rows and the strings each dialog compares against to
     * choose its preselected option.
     */
    private UnitFormatter unitFormatter;
    /**
     * Hold the imperial and metric unit-system strings. The distance row and the distance dialog
     * reuse them as their two option labels, in that order.
     */
    String milesLabel;
    String kilometresLabel;
    /**
     * Replaces the content frame with FullScreenModeFragment. The same transaction pattern,
     * including the "locations" tag and back-stack name, opens every sub-screen in this class.
     */
    private void showFullScreenMode(View v) {
        // 全屏模式
        FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
        // The four animations apply to enter, exit, pop-enter and pop-exit, in that order.
        transaction.setCustomAnimations(R.anim.abc_slide_in_bottom,
                R.anim.abc_slide_out_bottom, R.anim.abc_fade_out, R.anim.abc_fade_in);
        transaction.replace(R.id.content_frame, new FullScreenModeFragment(),
                "locations");
        // Putting the replacement on the back stack lets Back pop it and bring SettingsFragment
        // back into the frame.
        transaction.addToBackStack("locations");
        transaction.commit();
    }

    /**
     * Same replace-and-back-stack transaction as showFullScreenMode, opening
     * ForecastSettingsFragment.
     */
    private void showForecastSettings(View v) {
        FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.abc_slide_in_bottom,
                R.anim.abc_slide_out_bottom, R.anim.abc_fade_out, R.anim.abc_fade_in);
        transaction.replace(R.id.content_frame, new ForecastSettingsFragment(),
                "locations");
        transaction.addToBackStack("locations");
        transaction.commit();
    }

    /**
     * Flips the keep-screen-on preference. The value read first decides the direction, the window
     * flag and row label follow it, and the negated value is stored last. Without an attached
     * activity only the stored preference changes, and the label catches up the next time
     * onCreateView runs.
     */
    private void toggleKeepScreenOn(View v) {
        boolean hasKeepScreenOnEnabled = UnitPreferences.isKeepScreenOn(getContext());
        if (getActivity() != null) {
            if (hasKeepScreenOnEnabled) {
                getActivity().getWindow().clearFlags(
                        android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                );
                binding.keepScreenOnValue.setText(R.string.settings_generic_off);
            } else {
                binding.keepScreenOnValue.setText(R.string.settings_generic_on);
                getActivity().getWindow().addFlags(
                        android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                );
            }
        }

        UnitPreferences.setKeepScreenOn(getContext(), !hasKeepScreenOnEnabled);
    }

    /**
     * Cycles the app theme. Dark becomes follow-system on API 29 (Q) and later, or light on older
     * devices; light becomes dark, and follow-system becomes light. On API 29+ a user therefore
     * steps through light, dark, system and back to light, while older devices alternate between
     * light and dark. Each step applies the mode, stores it under "theme" and relabels the row.
     */
    private void toggleTheme(View v) {
        final int currentNightMode = AppCompatDelegate.getDefaultNightMode();
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("swd_pref", Context.MODE_PRIVATE);
        switch (currentNightMode) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                // 切换至系统模式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    sharedPreferences.edit().putInt("theme",
                            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                            .apply();
                    binding.themeValue.setText(R.string.settings_ui_theme_system);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    sharedPreferences.edit().putInt("theme", AppCompatDelegate.MODE_NIGHT_NO)
                            .apply();
                    binding.themeValue.setText(R.string.settings_ui_theme_light);
                }
                break;
            case AppCompatDelegate.MODE_NIGHT_NO:
                // 切换至夜间模式
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                sharedPreferences.edit().putInt("theme", AppCompatDelegate.MODE_NIGHT_YES)
                        .apply();
                binding.themeValue.setText(R.string.settings_ui_theme_dark);
                break;
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                sharedPreferences.edit().putInt("theme", AppCompatDelegate.MODE_NIGHT_NO)
                        .apply();
                binding.themeValue.setText(R.string.settings_ui_theme_light);
                break;
            // Any other night mode, such as auto-battery, is left as it is.
            default:
                break;
        }
        // Runs after every tap, including the unchanged default case above.
        UpdateWidgetWorker.Companion.schedule(getContext());
    }

    /**
     * Opens a store search address through TimeZoneUtils.openUrl with the hosting activity.
     */
    private void openPlayStore(View v) {
        TimeZoneUtils.openUrl(getActivity(),
                "market://search?q=pub:ExamplePublisher");
    }

    /**
     * Opens the integrations page inside WebViewActivity, which receives the address in the "url"
     * extra.
     */
    private void openIntegrations(View v) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", "https://app.example/integrations/");
        startActivity(intent);
    }

    /**
     * Same replace-and-back-stack transaction as showFullScreenMode, opening
     * ViewLocationsFragment.
     */
    private void showViewLocations(View v) {
        FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.abc_slide_in_bottom,
                R.anim.abc_slide_out_bottom, R.anim.abc_fade_out, R.anim.abc_fade_in);
        transaction.replace(R.id.content_frame, new ViewLocationsFragment(),
                "locations");
        transaction.addToBackStack("locations");
        transaction.commit();
    }

    /**
     * 处理温度对话框选中状态
     */
    private void onTemperatureUnitSelected(
            final DialogInterface dialog, final int selected
    ) {
        // The labels are built from the same short symbols that showTemperatureDialog compares
        // against, with a degree sign prepended as onCreateView does. Case 0 stores "f" and case 1
        // stores "c", matching the option order there. Any other index leaves the unit unchanged
        // but still dismisses and syncs.
        String unitF = "°" + getString(R.string.units_temperature_fahrenheit_short);
        String unitC = "°" + getString(R.string.units_temperature_celsius_short);

        switch (selected) {
            case 0:
                weatherSettings.setTemperatureUnit("f");
                binding.temperatureValue.setText(unitF);
                break;
            case 1:
                weatherSettings.setTemperatureUnit("c");
                binding.temperatureValue.setText(unitC);
                break;
        }
        dialog.dismiss();
        syncSettings();
    }

    /**
     * 显示设置页面温度单位
     */
    private void showTemperatureDialog(View v) {
        // This option order fixes the indexes that onTemperatureUnitSelected expects: 0 is
        // Fahrenheit and 1 is Celsius.
        CharSequence[] systemsArray =
                {
                        getString(R.string.units_temperature_fahrenheit),
                        getString(R.string.units_temperature_celsius)
                };

        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        int currentSelectedIndex = 0;

        // The preselected index is 1 only when the formatter's symbol equals the Celsius short
        // string. Any other value, Fahrenheit included, preselects 0.
        if (unitFormatter.getTemperatureUnit().equals(getString(R.string.units_temperature_celsius_short))) {
            currentSelectedIndex = 1;
        }

        adb.setTitle(R.string.temperature_units_select);
        // The callback fires on every row tap, so choosing the option that is already checked
        // still saves and syncs.
        adb.setSingleChoiceItems(systemsArray, currentSelectedIndex,
                (dialog, selected) -> onTemperatureUnitSelected(dialog, selected));

        adb.show();
    }

    /**
     * 设置按钮点击事件
     */
    @SuppressLint("SwitchIntDef")
    private void setupClickListeners() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNewDevice", false);
        // These handlers are method references, so each dialog reads the current unit at tap time
        // rather than at setup.
        binding.integrationsRow.setOnClickListener(this::openIntegrations);
        binding.locationsRow.setOnClickListener(this::showViewLocations);
        binding.temperatureRow.setOnClickListener(this::showTemperatureDialog);
        binding.pressureRow.setOnClickListener(this::showPressureDialog);
        binding.windSpeedRow.setOnClickListener(this::showWindDialog);
        binding.windDirectionRow.setOnClickListener(this::showWindDirectionDialog);
        binding.rainRow.setOnClickListener(this::showRainUnitDialog);
        binding.distanceRow.setOnClickListener(this::showDistanceDialog);
        binding.unitSystemRow.setOnClickListener(this::showUnitSystemDialog);
        // Each on/off row captures its On and Off labels once, here. With no attached context the
        // row gets no click listener at all.
        if (this.getContext() != null) {
            final String labelOn = this.getContext().getString(R.string.settings_generic_on);
            final String labelOff = this.getContext().getString(R.string.settings_generic_off);
            binding.notificationsRow.setOnClickListener(
                    v -> toggleNotifications(labelOn, labelOff, v)
            );
        }
        if (this.getContext() != null) {
            final String labelOn = this.getContext().getString(R.string.settings_generic_on);
            final String labelOff = this.getContext().getString(R.string.settings_generic_off);
            binding.dailySummaryRow.setOnClickListener(v -> toggleDailySummary(labelOn, labelOff, v));
        }
        if (this.getContext() != null) {
            final String labelOn = this.getContext().getString(R.string.settings_generic_on);
            final String labelOff = this.getContext().getString(R.string.settings_generic_off);
            binding.soundAlertsRow.setOnClickListener(v -> toggleSoundAlerts(labelOn, labelOff, v));
        }
        if (this.getContext() != null) {
            final String labelOn = this.getContext().getString(R.string.settings_generic_on);
            final String labelOff = this.getContext().getString(R.string.settings_generic_off);
            binding.backgroundRefreshRow
                    .setOnClickListener(v -> toggleBackgroundRefresh(labelOn, labelOff, v));
        }
        binding.stationHelpRow.setOnClickListener(this::openWeatherStationHelp);
        binding.faqRow.setOnClickListener(this::openFaq);
        binding.fullScreenRow.setOnClickListener(this::showFullScreenMode);
        binding.forecastSettingsRow.setOnClickListener(this::showForecastSettings);
        // Keep-screen-on and theme rows have their own handlers that do not call syncSettings.
        binding.keepScreenOnRow.setOnClickListener(this::toggleKeepScreenOn);
        binding.themeRow.setOnClickListener(this::toggleTheme);
        binding.playStoreRow.setOnClickListener(this::openPlayStore);
    }

    /**
     * 同步单位设置
     */
    private void syncSettings() {
        // Saves the preferences locally first, then sends the full unit settings through
        // AuthSession. Both callbacks are empty, so the row keeps the new value whatever the
        // upload result.
        weatherSettings.save();
        AuthSession.getInstance().updateUnitSettings(getContext(), true,
                weatherSettings.getUnitSettings(), new ResultCallback<Integer>() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onSuccess(Integer arg) {
                    }
                });
    }

    /**
     * This accessor and resyncSettings let RainUnitListener, a separate class in this package,
     * reach the private binding and sync step.
     */
    static FragmentSettingsBinding getBinding(SettingsFragment fragment) {
        return fragment.binding;
    }

    /**
     * Runs the same save-and-upload step used by the dialogs in this class.
     */
    static void resyncSettings(SettingsFragment fragment) {
        fragment.syncSettings();
    }

    /**
     * Supplies the fixed text shown in versionText, which is also the target for the multi-tap
     * detector.
     */
    private String getAppVersion() {
        return "v5.10.20(343)";
    }

    /**
     * 打开调试界面
     */
    private Unit openDebugScreen() {
        // The Unit return type lets this method serve as the body of the callback given to
        // MultiTapDetector in onCreateView.
        startActivity(new Intent(getContext(), DebugActivity.class));
        return null;
    }

    /**
     * Click handler for the debug row, which only gets a listener when DebugPrefs reports debug
     * mode.
     */
    private void onDebugClick(final View v) {
        startActivity(new Intent(getContext(), DebugActivity.class));
    }

    /**
     * Builds the view in a fixed order: inflate the binding, set up the toolbar, create the
     * preferences and formatter, fill each value row, then attach listeners. Most labels come from
     * the formatter, while the on/off rows read their flags from weatherSettings.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        TimeZoneUtils.setupToolbar((AppCompatActivity) getActivity(), binding.toolbarLayout.toolbar);
        binding.toolbarLayout.text.setText(R.string.settings_title);
        // Opts the fragment into options-menu callbacks for the toolbar set up just above.
        setHasOptionsMenu(true);

        // Both are rebuilt each time the view is created, so the rows show the values stored at
        // that moment.
        weatherSettings = new UnitPreferences(getContext());
        unitFormatter = new UnitFormatter(getContext());
        binding.versionText.setText(this.getAppVersion());
        // MultiTapDetector wraps the version text and calls openDebugScreen when it fires,
        // independently of whether the debug row is shown.
        new MultiTapDetector(binding.versionText, 10, 500L,
                () -> openDebugScreen());
        // Unless DebugPrefs reports debug mode, the debug row keeps its layout visibility and has
        // no listener.
        if ((new DebugPrefs(getActivity())).isDebugMode()) {
            binding.debugRow.setVisibility(View.VISIBLE);
            binding.debugRow.setOnClickListener(this::onDebugClick);
        }
        // Only temperature gets a degree sign prepended; the other rows show the formatter's
        // strings as returned.
        String unitF = "°" + unitFormatter.getTemperatureUnit();
        milesLabel = getString(R.string.units_system_imperial);
        kilometresLabel = getString(R.string.units_system_metric);

        // These fallbacks are used only when no context is attached.
        String labelON = "On";
        String labelOFF = "Off";
        if (this.getContext() != null) {
            labelON = this.getContext().getString(R.string.settings_generic_on);
            labelOFF = this.getContext().getString(R.string.settings_generic_off);
        }
        binding.temperatureValue.setText(unitF);
        binding.pressureValue.setText(unitFormatter.getPressureUnit());
        binding.windSpeedValue.setText(unitFormatter.getWindSpeedUnit());
        binding.windDirectionValue.setText(unitFormatter.getWindDirectionUnit());
        binding.unitSystemValue.setText(unitFormatter.getUnitSystem());
        binding.notificationsValue.setText(weatherSettings.isNotificationsEnabled() ? labelON : labelOFF);
        binding.dailySummaryValue.setText(weatherSettings.isDailySummaryEnabled() ? labelON : labelOFF);
        binding.soundAlertsValue.setText(weatherSettings.isSoundAlertsEnabled() ? labelON : labelOFF);

        binding.backgroundRefreshValue.setText(weatherSettings.isBackgroundRefreshEnabled() ? labelON : labelOFF);

        binding.privacyPolicyButton.setOnClickListener(this::onPrivacyPolicyClick);
        binding.termsButton.setOnClickListener(this::openTermsOfService);
        binding.licensesButton.setOnClickListener(this::openLicenses);

        // OR-ing in UNDERLINE_TEXT_FLAG underlines each of the three legal links while keeping its
        // existing paint flags.
        binding.privacyPolicyLink.setPaintFlags(binding.privacyPolicyLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.termsLink.setPaintFlags(binding.termsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.licensesLink.setPaintFlags(binding.licensesLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.accountManagementRow.setOnClickListener(this::showAccountManagement);

        // Shows the mode currently in effect. Any other mode keeps the label from the layout,
        // matching the default branch in toggleTheme.
        int currentNightMode = AppCompatDelegate.getDefaultNightMode();
        switch (currentNightMode) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                binding.themeValue.setText(R.string.settings_ui_theme_light);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                binding.themeValue.setText(R.string.settings_ui_theme_dark);
                break;
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                binding.themeValue.setText(R.string.settings_ui_theme_system);
                break;
            default:
                break;
        }

        // Keep-screen-on is read from its static preference, the same source that
        // toggleKeepScreenOn writes, rather than from weatherSettings.
        String t_on = getString(R.string.settings_generic_on);
        String t_off = getString(R.string.settings_generic_off);
        binding.keepScreenOnValue.setText(UnitPreferences.isKeepScreenOn(getContext()) ? t_on : t_off);
        // 雨露单位
        if (unitFormatter.getRainUnit().equals(getString(R.string.units_rainfall_auto))) {
            // When the stored rain unit equals the auto label, the formatter's resolved unit is
            // shown instead. It is lowercased like the labels RainUnitListener sets.
            binding.rainValue.setText(unitFormatter.getAutoRainUnit().toLowerCase());
        } else {
            binding.rainValue.setText(unitFormatter.getRainUnit().toLowerCase());
        }
        // 距离单位
        if (unitFormatter.getDistanceUnit().equals(getString(R.string.units_distance_auto))) {
            binding.distanceValue.setText(milesLabel);
        } else {
            binding.distanceValue.setText(kilometresLabel);
        }

        // Attached last because the handlers read milesLabel, kilometresLabel, weatherSettings and
        // unitFormatter, all of which are assigned above.
        setupClickListeners();
        return binding.getRoot();
    }

    /**
     * Logs a screen view under the class's simple name on every resume, including returns from
     * sub-screens and dialogs that pause the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.getContext() != null) {
            ScreenViewLogger.logScreenView(this.getContext(), this.getClass().getSimpleName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If resolution fails, the error is logged and mainViewModel stays null, so
        // onForecastSelected does nothing.
        try {
            mainViewModel =
                    new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        } catch (Exception e) {
            Logger2.e(e);
        }
    }

    /**
     * Each of the three legal links opens an address taken from a string resource through
     * TimeZoneUtils.openUrl.
     */
    private void openLicenses(View view) {
        TimeZoneUtils.openUrl(getActivity(), getString(R.string.settings_legal_licenses));
    }

    private void openTermsOfService(View view) {
        TimeZoneUtils.openUrl(getActivity(),
                getString(R.string.settings_legal_terms));
    }

    private void onPrivacyPolicyClick(View view) {
        TimeZoneUtils.openUrl(getActivity(), getString(R.string.settings_legal_privacy_policy));
    }

    /**
     * Same replace-and-back-stack transaction as showFullScreenMode, opening
     * AccountManagementFragment.
     */
    private void showAccountManagement(View view) {
        FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.abc_slide_in_bottom,
                R.anim.abc_slide_out_bottom, R.anim.abc_fade_out, R.anim.abc_fade_in);
        transaction.replace(R.id.content_frame, new AccountManagementFragment(),
                "locations");
        transaction.addToBackStack("locations");
        transaction.commit();
    }

    private void onPressureUnitSelected(final DialogInterface dialog,
                                        final int selected) {
        // Indexes mirror the option order in showPressureDialog: 0 stores "mb", 1 "inhg", 2 "mmhg"
        // and 3 "hpa". The row shows the matching short label.
        switch (selected) {
            case 0:
                weatherSettings.setPressureUnit("mb");
                binding.pressureValue.setText(R.string.units_pressure_millibars_short);
                break;
            case 1:
                weatherSettings.setPressureUnit("inhg");
                binding.pressureValue.setText(R.string.units_pressure_inhg_short);
                break;
            case 2:
                weatherSettings.setPressureUnit("mmhg");
                binding.pressureValue.setText(R.string.units_pressure_mmhg_short);
                break;
            case 3:
                weatherSettings.setPressureUnit("hpa");
                binding.pressureValue.setText(R.string.units_pressure_hectopascals_short);
                break;
        }

        dialog.dismiss();
        syncSettings();
    }

    /**
     * 显示不同压力单位
     */
    private void showPressureDialog(final View view) {
        // This order fixes the indexes that onPressureUnitSelected expects.
        String optionMillibars = getString(R.string.units_pressure_millibars);
        String optionInhg = getString(R.string.units_pressure_inhg);
        String optionMmhg = getString(R.string.units_pressure_mmhg);
        String optionHectopascals = getString(R.string.units_pressure_hectopascals);

        CharSequence[] systemsArray = {optionMillibars,
                optionInhg, optionMmhg, optionHectopascals};

        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        int currentSelectedIndex = 0;

        // Compares the formatter's pressure label with the short strings. inHg gives 1, mmHg gives
        // 2, and hectopascals gives 3, matched ignoring case. Anything else keeps 0, so millibars
        // is also the fallback.
        if (unitFormatter.getPressureUnit().equals(
                getString(R.string.units_pressure_inhg_short))) {
            currentSelectedIndex = 1;
        } else if (unitFormatter.getPressureUnit().equals(
                getString(R.string.units_pressure_mmhg_short))) {
            currentSelectedIndex = 2;
        } else if (unitFormatter.getPressureUnit().equalsIgnoreCase(
                getString(R.string.units_pressure_hectopascals_short))) {
            currentSelectedIndex = 3;
        }

        adb.setTitle(R.string.pressure_units_select);
        adb.setSingleChoiceItems(systemsArray, currentSelectedIndex,
                (dialog, selected) -> onPressureUnitSelected(dialog, selected));

        adb.show();
    }

    private void onWindUnitSelected(final DialogInterface dialog,
                                    final int selected) {
        // Index order 0 mph, 1 kts, 2 kph, 3 mps, 4 bft, 5 lfm mirrors the array built in
        // showWindDialog. The stored value is the short code, while the row shows a resource
        // label.
        switch (selected) {
            case 0:
                weatherSettings.setWindSpeedUnit("mph");
                binding.windSpeedValue.setText(R.string.units_wind_speed_miles);
                break;
            case 1:
                weatherSettings.setWindSpeedUnit("kts");
                binding.windSpeedValue.setText(R.string.units_wind_speed_knots);
                break;
            case 2:
                weatherSettings.setWindSpeedUnit("kph");
                binding.windSpeedValue.setText(R.string.units_wind_speed_kilometres);
                break;
            case 3:
                weatherSettings.setWindSpeedUnit("mps");
                binding.windSpeedValue.setText(R.string.units_wind_speed_metres);
                break;
            case 4:
                weatherSettings.setWindSpeedUnit("bft");
                binding.windSpeedValue.setText(R.string.units_wind_speed_beaufort);
                break;
            case 5:
                weatherSettings.setWindSpeedUnit("lfm");
                binding.windSpeedValue.setText(R.string.units_wind_speed_linear_feet);
                break;
        }

        dialog.dismiss();
        syncSettings();
    }

    /**
     * 风速单位
     */
    private void showWindDialog(final View view) {
        String optionMiles = getString(R.string.units_wind_speed_mph);
        String optionKnots = getString(R.string.units_wind_speed_kts);
        String optionKilometres = getString(R.string.units_wind_speed_kph);
        String optionMetres = getString(R.string.units_wind_speed_mps);
        String optionBeaufort = getString(R.string.units_wind_speed_bft);
        String optionLinearFeet = getString(R.string.units_wind_speed_lfm);

        // Slots are filled in the exact index order that onWindUnitSelected expects.
        CharSequence[] systemsArray = new CharSequence[6];
        systemsArray[0] = optionMiles;
        systemsArray[1] = optionKnots;
        systemsArray[2] = optionKilometres;
        systemsArray[3] = optionMetres;
        systemsArray[4] = optionBeaufort;
        systemsArray[5] = optionLinearFeet;

        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        int currentIndex = 0;

        // Unlike the other dialogs, this preselection reads the stored code from weatherSettings
        // rather than the formatter label. A stored "km/h" in any letter case is treated as "kph";
        // for example, "KM/H" becomes "kph" and preselects index 2.
        String windUnit = weatherSettings.getWindSpeedUnit();
        if (windUnit.equalsIgnoreCase("km/h")) {
            windUnit = "kph";
        }

        // Apart from the "km/h" case above, the switch is case-sensitive, so any unrecognised code
        // keeps index 0, mph.
        switch (windUnit) {
            case "mph":
                currentIndex = 0;
                break;
            case "kts":
                currentIndex = 1;
                break;
            case "kph":
                currentIndex = 2;
                break;
            case "mps":
                currentIndex = 3;
                break;
            case "bft":
                currentIndex = 4;
                break;
            case "lfm":
                currentIndex = 5;
                break;
        }

        adb.setTitle(R.string.wind_speed_units_select);
        adb.setSingleChoiceItems(systemsArray, currentIndex,
                (dialog, selected) -> onWindUnitSelected(dialog, selected));

        adb.show();
    }

    private void onWindDirectionSelected(final DialogInterface dialog,
                                         final int selected) {
        // Case 0 stores "degrees" and case 1 stores "cardinal", matching the dialog order. The row
        // shows the same resource strings as the options.
        switch (selected) {
            case 0:
                weatherSettings.setWindDirectionUnit("degrees");
                binding.windDirectionValue.setText(R.string.units_wind_direction_degrees);
                break;
            case 1:
                weatherSettings.setWindDirectionUnit("cardinal");
                binding.windDirectionValue.setText(R.string.units_wind_direction_cardinal);
                break;
        }

        dialog.dismiss();
        syncSettings();
    }

    /**
     * 显示风向单位
     */
    private void showWindDirectionDialog(final View view) {
        CharSequence[] systemsArray =
                {
                        getString(R.string.units_wind_direction_degrees),
                        getString(R.string.units_wind_direction_cardinal)
                };
        int currentSelectedIndex = 0;

        // Preselects cardinal only when the formatter's label equals the cardinal string that is
        // also used as the option text.
        if (unitFormatter.getWindDirectionUnit().equals(
                getString(R.string.units_wind_direction_cardinal))) {
            currentSelectedIndex = 1;
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        adb.setTitle(R.string.wind_direction_units_select);
        adb.setSingleChoiceItems(systemsArray, currentSelectedIndex,
                (dialog, selected) ->
                        onWindDirectionSelected(dialog, selected));
        adb.show();
    }

    /**
     * 显示降水单位
     */
    private void showRainUnitDialog(final View view) {
        String optionInches = getString(R.string.units_rainfall_in);
        String optionMillimetres = getString(R.string.units_rainfall_mm);
        String optionCentimetres = getString(R.string.units_rainfall_cm);

        // The order inches, millimetres, centimetres matches the cases in
        // RainUnitListener.onClick.
        CharSequence[] systemsArray = new CharSequence[3];
        systemsArray[0] = optionInches;
        systemsArray[1] = optionMillimetres;
        systemsArray[2] = optionCentimetres;

        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        int currentIndex = 0;

        // The raw rain code is compared with "in", "mm" and "cm"; any other value preselects
        // inches.
        String rainUnit = unitFormatter.getRainUnit();
        switch (rainUnit) {
            case "in":
                currentIndex = 0;
                break;
            case "mm":
                currentIndex = 1;
                break;
            case "cm":
                currentIndex = 2;
                break;
        }

        adb.setTitle(R.string.rain_units_select);
        // RainUnitListener handles the pick in place of a lambda, writing through the
        // package-level weatherSettings and getBinding.
        adb.setSingleChoiceItems(systemsArray, currentIndex, new RainUnitListener(this));

        adb.show();
    }

    private void onDistanceUnitSelected(final DialogInterface dialog,
                                        final int selected) {
        // Case 0 stores "mi" and shows milesLabel; case 1 stores "km" and shows kilometresLabel.
        switch (selected) {
            case 0:
                weatherSettings.setDistanceUnit("mi");
                binding.distanceValue.setText(milesLabel);
                break;
            case 1:
                weatherSettings.setDistanceUnit("km");
                binding.distanceValue.setText(kilometresLabel);
                break;
        }
        dialog.dismiss();
        syncSettings();
    }

    /**
     * 显示距离单位
     */
    private void showDistanceDialog(final View view) {
        CharSequence[] systemsArray = {milesLabel, kilometresLabel};
        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        int currentIndex = 0;

        // Only an exact "km" from the formatter preselects the second option.
        if (unitFormatter.getDistanceUnit().equals("km")) {
            currentIndex = 1;
        }
        adb.setTitle(R.string.distance_units_select);
        adb.setSingleChoiceItems(systemsArray, currentIndex,
                (dialog, selected) ->
                        onDistanceUnitSelected(dialog, selected));
        adb.show();
    }

    private void onUnitSystemSelected(final DialogInterface dialog,
                                      final int selected) {
        String optionImperial = getString(R.string.units_system_imperial);
        String optionMetric = getString(R.string.units_system_metric);

        // The stored code is a fixed lowercase word, while the row label comes from the string
        // resources.
        switch (selected) {
            case 0:
                weatherSettings.setUnitSystem("imperial");
                binding.unitSystemValue.setText(optionImperial);
                break;
            case 1:
                weatherSettings.setUnitSystem("metric");
                binding.unitSystemValue.setText(optionMetric);
                break;
        }
        dialog.dismiss();
        syncSettings();
    }

    /**
     * 显示单位制
     */
    private void showUnitSystemDialog(final View view) {
        String optionImperial = getString(R.string.units_system_imperial);
        String optionMetric = getString(R.string.units_system_metric);
        CharSequence[] systemsArray = {optionImperial, optionMetric};

        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        int currentIndex = 0;

        // Lowercasing the formatter label means "Metric" or "METRIC" both preselect index 1;
        // anything else preselects imperial.
        if (unitFormatter.getUnitSystem().toLowerCase()
                .equals("metric")) {
            currentIndex = 1;
        }

        adb.setTitle(R.string.unit_system_select);
        adb.setSingleChoiceItems(systemsArray, currentIndex,
                (dialog, selected) ->
                        onUnitSystemSelected(dialog, selected));
        adb.show();
    }

    /**
     * Flips the stored flag, then reads it back to choose the label, so the row shows what the
     * getter now returns. The On and Off labels were captured in setupClickListeners.
     */
    private void toggleNotifications(final String labelYes,
                                     final String labelNo,
                                     View view) {
        weatherSettings.setNotificationsEnabled(!weatherSettings.isNotificationsEnabled());
        binding.notificationsValue.setText(weatherSettings.isNotificationsEnabled() ? labelYes : labelNo);
        syncSettings();
    }

    /**
     * 开启关闭每日汇总
     */
    private void toggleDailySummary(final String labelYes,
                                    final String labelNo,
                                    View v) {
        // Same flip, relabel and sync sequence as toggleNotifications, applied to the daily
        // summary flag.
        weatherSettings.setDailySummaryEnabled(!weatherSettings.isDailySummaryEnabled());
        binding.dailySummaryValue.setText(weatherSettings.isDailySummaryEnabled() ? labelYes : labelNo);
        syncSettings();
    }

    /**
     * 开启关闭声音
     */
    private void toggleSoundAlerts(final String labelYes,
                                   final String labelNo,
                                   View v) {
        // Same flip, relabel and sync sequence as toggleNotifications, applied to the sound alerts
        // flag.
        weatherSettings.setSoundAlertsEnabled(!weatherSettings.isSoundAlertsEnabled());
        binding.soundAlertsValue.setText(weatherSettings.isSoundAlertsEnabled() ? labelYes : labelNo);
        syncSettings();
    }

    /**
     * 开启关闭后台刷新
     */
    private void toggleBackgroundRefresh(final String labelYes,
                                         final String labelNo,
                                         View v) {
        // Same flip, relabel and sync sequence as toggleNotifications, applied to the background
        // refresh flag.
        weatherSettings.setBackgroundRefreshEnabled(!weatherSettings.isBackgroundRefreshEnabled());
        binding.backgroundRefreshValue.setText(weatherSettings.isBackgroundRefreshEnabled() ? labelYes : labelNo);
        syncSettings();
    }

    private void openWeatherStationHelp(View v) {
        TimeZoneUtils.openUrl(getActivity(),
                "https://help.example/weather-station-help");
    }

    private void openFaq(View v) {
        TimeZoneUtils.openUrl(getActivity(), getString(R.string.settings_legal_faq));
    }

    /**
     * Acts only after the activity-scoped view model has resolved. It selects the forecast tab in
     * the activity's bottom navigation, then passes 5 to setNavigation. If the fragment is
     * detached, requireActivity throws IllegalStateException, which is logged, and the view model
     * is still updated.
     */
    @Override
    public void onForecastSelected() {
        if (mainViewModel != null) {
            try {
                BottomNavigationView bottomNavigationHome =
                        requireActivity().findViewById(R.id.bottom_navigation);
                bottomNavigationHome.setSelectedItemId(R.id.navigation_forecast);
            } catch (IllegalStateException e) {
                Logger2.e(e);
            }
            mainViewModel.setNavigation(5);
        }
    }
}
