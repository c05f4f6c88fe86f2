/*
 * Turns an inflated settings layout into typed fields in one pass. bind looks up each of 43 ids
 * from a fixed array and throws at the first one that is absent. The private constructor then
 * reads the found views back by position. The ids array in bind and the indices in the constructor
 * form one contract, so adding, removing or reordering a view means editing both in step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.braravio.smartweather.R;

/**
 * Binds fragment_settings: the toolbar, one row per setting with its value text, the legal links and
 * the version text. Every view is required.
 */
public final class FragmentSettingsBinding {
    private final LinearLayout root;

    public final ToolbarSectionBinding toolbarLayout;
    public final View locationsRow;
    public final View accountManagementRow;
    public final View temperatureRow;
    public final View pressureRow;
    public final View windSpeedRow;
    public final View windDirectionRow;
    public final View rainRow;
    public final View distanceRow;
    public final View unitSystemRow;
    public final View notificationsRow;
    public final View dailySummaryRow;
    public final View soundAlertsRow;
    public final View backgroundRefreshRow;
    public final View keepScreenOnRow;
    public final View themeRow;
    public final View forecastSettingsRow;
    public final View fullScreenRow;
    public final View integrationsRow;
    public final View stationHelpRow;
    public final View faqRow;
    public final View playStoreRow;
    public final View debugRow;
    public final TextView temperatureValue;
    public final TextView pressureValue;
    public final TextView windSpeedValue;
    public final TextView windDirectionValue;
    public final TextView rainValue;
    public final TextView distanceValue;
    public final TextView unitSystemValue;
    public final TextView notificationsValue;
    public final TextView dailySummaryValue;
    public final TextView soundAlertsValue;
    public final TextView backgroundRefreshValue;
    public final TextView keepScreenOnValue;
    public final TextView themeValue;
    public final View privacyPolicyButton;
    public final TextView privacyPolicyLink;
    public final View termsButton;
    public final TextView termsLink;
    public final View licensesButton;
    public final TextView licensesLink;
    public final TextView versionText;

    /**
     * Reads views by index, so views[i] must be the view for ids[i] in bind. The array is complete
     * here because bind throws before it can pass one with a null slot.
     */
    private FragmentSettingsBinding(LinearLayout root, View[] views) {
        this.root = root;
        // The toolbar slot is an included layout, so it gets its own binding built from that view
        // instead of being stored raw. That nested bind runs only after all 43 top-level ids were
        // found.
        this.toolbarLayout = ToolbarSectionBinding.bind(views[0]);
        this.locationsRow = views[1];
        this.accountManagementRow = views[2];
        this.temperatureRow = views[3];
        this.pressureRow = views[4];
        this.windSpeedRow = views[5];
        this.windDirectionRow = views[6];
        this.rainRow = views[7];
        this.distanceRow = views[8];
        this.unitSystemRow = views[9];
        this.notificationsRow = views[10];
        this.dailySummaryRow = views[11];
        this.soundAlertsRow = views[12];
        this.backgroundRefreshRow = views[13];
        this.keepScreenOnRow = views[14];
        this.themeRow = views[15];
        this.forecastSettingsRow = views[16];
        this.fullScreenRow = views[17];
        this.integrationsRow = views[18];
        this.stationHelpRow = views[19];
        this.faqRow = views[20];
        this.playStoreRow = views[21];
        this.debugRow = views[22];
        // From index 23 on, value and link slots are cast to TextView. If a layout gives one of
        // these ids to another view type, construction fails with a ClassCastException rather than
        // the missing-view message.
        this.temperatureValue = (TextView) views[23];
        this.pressureValue = (TextView) views[24];
        this.windSpeedValue = (TextView) views[25];
        this.windDirectionValue = (TextView) views[26];
        this.rainValue = (TextView) views[27];
        this.distanceValue = (TextView) views[28];
        this.unitSystemValue = (TextView) views[29];
        this.notificationsValue = (TextView) views[30];
        this.dailySummaryValue = (TextView) views[31];
        this.soundAlertsValue = (TextView) views[32];
        this.backgroundRefreshValue = (TextView) views[33];
        this.keepScreenOnValue = (TextView) views[34];
        this.themeValue = (TextView) views[35];
        // The button slots stay plain View, so any widget type is accepted there; only the link
        // text next to each button is cast.
        this.privacyPolicyButton = views[36];
        this.privacyPolicyLink = (TextView) views[37];
        this.termsButton = views[38];
        this.termsLink = (TextView) views[39];
        this.licensesButton = views[40];
        this.licensesLink = (TextView) views[41];
        this.versionText = (TextView) views[42];
    }

    public static FragmentSettingsBinding bind(View view) {
        // Position here is the index the constructor reads; for example, R.id.theme_value sits at
        // 35 and lands in themeValue. Rows fill 0 to 22, the thirteen value texts 23 to 35, the
        // legal buttons and links 36 to 41 in pairs, and the version text 42.
        int[] ids = {R.id.toolbar_layout, R.id.locations_row, R.id.account_management_row, R.id.temperature_row, R.id.pressure_row, R.id.wind_speed_row, R.id.wind_direction_row, R.id.rain_row, R.id.distance_row, R.id.unit_system_row, R.id.notifications_row, R.id.daily_summary_row, R.id.sound_alerts_row, R.id.background_refresh_row, R.id.keep_screen_on_row, R.id.theme_row, R.id.forecast_settings_row, R.id.full_screen_row, R.id.integrations_row, R.id.station_help_row, R.id.faq_row, R.id.play_store_row, R.id.debug_row, R.id.temperature_value, R.id.pressure_value, R.id.wind_speed_value, R.id.wind_direction_value, R.id.rain_value, R.id.distance_value, R.id.unit_system_value, R.id.notifications_value, R.id.daily_summary_value, R.id.sound_alerts_value, R.id.background_refresh_value, R.id.keep_screen_on_value, R.id.theme_value, R.id.privacy_policy_button, R.id.privacy_policy_link, R.id.terms_button, R.id.terms_link, R.id.licenses_button, R.id.licenses_link, R.id.version_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A null stops the loop at once, and the message gives the resource name of the first
            // absent id; later ids are left unchecked.
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The root itself must be a LinearLayout, or this cast throws even after every id was
        // found.
        return new FragmentSettingsBinding((LinearLayout) view, views);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets the parent supply layout params
        // while leaving the attach to the next step. With attachToParent true, a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
