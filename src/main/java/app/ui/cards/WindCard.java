/*
 * Shows wind speed, direction and a low-to-high range for one device in a WindItemHolder, with a
 * gauge bar and a direction arrow. applyData keeps the previous average speed, refreshes every
 * reading and the rapid flag, and zeroes the tick counter. When rapid data is present, bind fills
 * the gauge from the gust speed and points the arrow at the gust direction. Otherwise it hides the
 * gauge, except during first load, and points a compass at the average direction. A ten-second
 * ticker counts rapid ticks and, on reaching the limit, clears the rapid flag and rebinds so the
 * card falls back to averaged values.
 */
package app.ui.cards;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;
import app.device.HubDevice;
import app.device.StationDevice;
import app.home.adapter.CardListAdapter.WindItemHolder;
import app.station.manager.StationManager;
import app.weather.TimeZoneUtils;
import app.weather.UnitFormatter;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.forecast.ForecastScaleSelector;

import logging.Logger2;

import id.UnitPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class WindCard extends ForecastCard {

    private float windDirection;
    private float windSpeed;
    private float lowSpeed;
    private float highSpeed;
    private float gustSpeed;
    private float gustDirection;
    /**
     * Set by applyData or the longer constructor, and cleared by updateTickVisibility. While it is
     * false, bind overwrites gustSpeed with -9999 so the gust counts as missing.
     */
    private boolean rapidWind;

    /**
     * Counts rapid ticks since the last applyData. updateTickVisibility compares it with 6.
     */
    private int animationTicks;
    /**
     * One instance lives as long as the card. It is asked for a scale level on every bind that
     * shows the gauge, given the previous and current rounded speeds.
     */
    private final ForecastScaleSelector beaufortCalculator = new ForecastScaleSelector();
    /**
     * Stays true until a rapid period reaches its sixth counted tick. While it is true and
     * rapidWind is false, bind still shows the gauge sized from the average speed.
     */
    private boolean firstLoad = true;
    /**
     * The average speed from before the latest applyData, in stored units. bind converts and
     * rounds it before passing it to nextScale.
     */
    private float previousSpeed = 0f;

    /**
     * This constructor leaves rapidWind false and both gust fields at 0, so the card starts on the
     * averaged layout.
     */
    public WindCard(int timestamp, String title, float windDirection, float windSpeed, float lowSpeed, float highSpeed) {
        super(timestamp, title);
        this.windSpeed = windSpeed;
        this.highSpeed = highSpeed;
        this.lowSpeed = lowSpeed;
        this.windDirection = windDirection;
    }

    public WindCard(int timestamp, String title,
                    float windDirection, float windSpeed, float lowSpeed, float highSpeed,
                    boolean rapidWind, float gustSpeed, float gustDirection) {
        super(timestamp, title);
        this.windSpeed = windSpeed;
        this.lowSpeed = lowSpeed;
        this.highSpeed = highSpeed;
        this.windDirection = windDirection;
        this.rapidWind = rapidWind;
        this.gustSpeed = gustSpeed;
        this.gustDirection = gustDirection;
    }

    /**
     * Below 10, any non-zero value keeps Java's float text, so 3.5 shows "3.5" and 3.0 shows
     * "3.0". 0 and values of 10 or more are rounded, so 12.6 shows "13". Negative values also take
     * the first branch.
     */
    private String formatNumber(float value) {
        if (value != 0 && value < 10) {
            return String.valueOf(value);
        }
        return String.valueOf(Math.round(value));
    }

    private void updateTickVisibility(RecyclerView.ViewHolder holder, WindItemHolder itemViewHolder, long elapsedMs) {
        // The counter moves only while rapidWind is true, so firstLoad ends only after a rapid
        // period has counted six ticks. A card that never receives rapid data keeps firstLoad set.
        if (animationTicks == 6) {
            firstLoad = false;
        }

        // Rapid wind data is shown for six ticks, then the card rebinds with regular values
        if (rapidWind) {
            // Trace: ticks one to six raise the counter from 0 to 6, and the seventh tick finds 6
            // and switches. The counter is reset to 0 and then incremented, so it reads 1
            // afterwards.
            if (animationTicks == 6) {
                rapidWind = false;
                // The rebind runs with rapidWind already false and firstLoad just cleared, so the
                // gauge is hidden and the arrow turns to the averaged direction.
                bind(holder);
                animationTicks = 0;
            }
            animationTicks++;
        }

        if (isStale(elapsedMs)) {
            if (itemViewHolder.timestampView.getVisibility() != View.VISIBLE) {
                itemViewHolder.timestampView.setVisibility(View.VISIBLE);
            }
        } else if (itemViewHolder.timestampView.getVisibility() != View.INVISIBLE) {
            itemViewHolder.timestampView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Grows the info button's touch target by 50 px on the top, left and bottom. bind runs it
     * through post() so the hit rect reflects the button's laid-out bounds.
     */
    private static void expandTouchArea(WindItemHolder itemViewHolder) {
        Rect hitRect = new Rect();
        itemViewHolder.infoButton.getHitRect(hitRect);
        hitRect.top -= 50;
        hitRect.left -= 50;
        hitRect.bottom += 50;
        itemViewHolder.itemView.setTouchDelegate(
                new TouchDelegate(hitRect, itemViewHolder.infoButton)
        );
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    private static void openInfoPage(Context context, DialogInterface dialog, int i) {
        TimeZoneUtils.openUrl(context, context.getString(R.string.info_page));
    }

    /**
     * The first callback only dismisses the dialog, and the second opens the info page URL.
     */
    private static void showOptionsDialog(Context context, View v) {
        TimeZoneUtils.showDialog(
                context,
                context.getString(R.string.graph_info_title),
                context.getString(R.string.wind_options_dialog_verbiage_2),
                context.getString(R.string.ok_text),
                context.getString(R.string.cancel_text),
                (dialog, button) -> dismissDialog(dialog, button),
                (dialog, button) -> openInfoPage(context, dialog, button)
        );
    }

    /**
     * A speed of exactly 0 hides the arrow, but a missing speed (-9999) does not, and in live mode
     * it then shows a dash. Live mode uses the arrow image with the speed beside it, and otherwise
     * the compass image without text. The arrow rotates from its current angle to the truncated
     * direction only when the direction is valid, so 270.9 turns to 270 and a missing direction
     * keeps the last angle.
     */
    public void bindWindDirection(WindItemHolder itemViewHolder, boolean showLiveWind, float directionDegrees, float speed) {
        if (speed == 0f) {
            itemViewHolder.directionArrow.setVisibility(View.GONE);
        } else {
            itemViewHolder.directionArrow.setVisibility(View.VISIBLE);
        }

        if (showLiveWind) {
            itemViewHolder.arrowSpeedText.setVisibility(View.VISIBLE);
            itemViewHolder.directionArrow.setImageResource(R.drawable.winddirection);
            if (isValidValue(speed)) {
                itemViewHolder.arrowSpeedText.setText(formatNumber(speed));
            } else {
                itemViewHolder.arrowSpeedText.setText(R.string.dash);
            }
        } else {
            itemViewHolder.directionArrow.setImageResource(R.drawable.compass);
            itemViewHolder.arrowSpeedText.setVisibility(View.GONE);
        }

        if (isValidValue(directionDegrees)) {
            TimeZoneUtils.rotateTo((int) directionDegrees, (int) itemViewHolder.directionArrow.getRotation(), itemViewHolder.directionArrow);
        }
    }

    @SuppressLint("AnimatorKeep")
    @Override
    public void bind(RecyclerView.ViewHolder holder) {
        Logger2.debug("HasRapid: " + rapidWind);
        Logger2.debug("speed: " + gustSpeed);
        Logger2.debug("dir: " + gustDirection);

        WindItemHolder itemViewHolder = (WindItemHolder) holder;
        UnitFormatter formatter = new UnitFormatter(itemViewHolder.itemView.getContext());

        String speedUnit = formatter.speedUnitLabel();
        itemViewHolder.titleText.setText(StationManager.getInstance(itemViewHolder.itemView.getContext()).getDevice(getPosition()).getName());

        // The speed-unit preference key is passed to both the scale selector and the boundary
        // lookup, so the gauge limits match the unit shown.
        String unitKey = new UnitPreferences(holder.itemView.getContext()).getSpeedUnit();

        if (!rapidWind) {
            // This overwrites the field, so the gust stays missing until applyData stores a new
            // one, and the gauge branch below is skipped.
            gustSpeed = -9999f;
        }

        // Each speed is converted to the user's unit and rounded half-up to one decimal through
        // BigDecimal, so 2.25 becomes 2.3.
        float previous = BigDecimal.valueOf(formatter.toPreferredSpeed(previousSpeed)).setScale(1, RoundingMode.HALF_UP).floatValue();
        float averageSpeed = BigDecimal.valueOf(formatter.toPreferredSpeed(windSpeed)).setScale(1, RoundingMode.HALF_UP).floatValue();
        float gust = BigDecimal.valueOf(formatter.toPreferredSpeed(gustSpeed)).setScale(1, RoundingMode.HALF_UP).floatValue();

        String primarySensorText = "---";
        if (isValidValue(windSpeed)) {
            // The check uses the rounded converted value, so a speed that rounds to 0.0 in the
            // user's unit shows "0" instead of the formatter's text.
            if (averageSpeed == 0) {
                primarySensorText = "0";
            } else {
                primarySensorText = formatter.formatWindSpeed(windSpeed);
            }
        }

        // The gauge branch needs both a valid gust and the rapid flag. The scale level comes from
        // the rounded previous and current average speeds, while the bar's fill comes from the
        // gust.
        if (isValidValue(gustSpeed) && rapidWind) {
            itemViewHolder.gaugeLabel.setVisibility(View.VISIBLE);
            itemViewHolder.gaugeMaxText.setVisibility(View.VISIBLE);
            itemViewHolder.gaugeBar.setVisibility(View.VISIBLE);

            ForecastScaleSelector.ScaleLevel level = beaufortCalculator.nextScale(
                    unitKey,
                    Math.round(previous),
                    Math.round(averageSpeed)
            );

            Integer progressDrawableRes = iconForLevel(level);
            Integer maxSpeed = ForecastScaleSelector.Companion.boundaryFor(level, unitKey);
            // Progress and max are both scaled by 10 so the bar keeps one decimal. A 12.3 gust
            // sets progress 123 against a max of 10 times the boundary.
            int progress = Math.round(gust * 10);

            // With no boundary for the level, the bar keeps the max and label text from an earlier
            // bind.
            if (maxSpeed != null) {
                itemViewHolder.gaugeMaxText.setVisibility(View.VISIBLE);
                itemViewHolder.gaugeMaxText.setText(String.valueOf(maxSpeed));
                itemViewHolder.gaugeBar.setMax(maxSpeed * 10);
            }

            // When iconForLevel returns null for a null or unmatched level, the current progress
            // drawable is left in place.
            if (progressDrawableRes != null) {
                itemViewHolder.gaugeBar.setProgressDrawable(
                        ContextCompat.getDrawable(
                                itemViewHolder.itemView.getContext(),
                                progressDrawableRes
                        )
                );
            }

            // Animates from the bar's current progress to the new value. The "progress" property
            // is resolved by name at runtime to the bar's setProgress.
            ObjectAnimator animation = ObjectAnimator.ofInt(itemViewHolder.gaugeBar, "progress", progress);
            animation.start();
            // In live mode the arrow points at the gust direction and shows the rounded gust as
            // its speed.
            bindWindDirection(itemViewHolder, true, gustDirection, gust);
        } else {
            itemViewHolder.gaugeBar.setVisibility(View.GONE);
            itemViewHolder.gaugeLabel.setVisibility(View.GONE);
            itemViewHolder.gaugeMaxText.setVisibility(View.GONE);
            bindWindDirection(itemViewHolder, false, windDirection, averageSpeed);
        }

        // While firstLoad is set and no rapid data is shown, the gauge is displayed anyway. Its
        // scale comes from the average speed, and a per-unit minimum is used as the max when the
        // level has no boundary. Progress is not set in this block.
        if (firstLoad && !rapidWind) {
            itemViewHolder.gaugeBar.setVisibility(View.VISIBLE);
            itemViewHolder.gaugeLabel.setVisibility(View.VISIBLE);
            itemViewHolder.gaugeMaxText.setVisibility(View.VISIBLE);

            ForecastScaleSelector.ScaleLevel level = beaufortCalculator.nextScale(unitKey, Math.round(previous), Math.round(averageSpeed));
            Integer progressDrawableRes = iconForLevel(level);
            Integer maxSpeed = ForecastScaleSelector.Companion.boundaryFor(level, unitKey);
            // UnitFormatter.minSpeedForUnit provides the fallback max here, so this path always
            // sets a max and label.
            if (maxSpeed == null) {
                maxSpeed = UnitFormatter.minSpeedForUnit(unitKey);
            }

            if (progressDrawableRes != null) {
                itemViewHolder.gaugeBar.setProgressDrawable(
                        ContextCompat.getDrawable(
                                itemViewHolder.itemView.getContext(),
                                progressDrawableRes
                        )
                );
            }

            itemViewHolder.gaugeBar.setMax(maxSpeed * 10);
            itemViewHolder.gaugeMaxText.setText(String.valueOf(maxSpeed));
            bindWindDirection(itemViewHolder, false, windDirection, averageSpeed);
        }

        String windDirectionString = "---";
        // The direction text needs a valid direction, a valid speed and a non-zero rounded speed,
        // so calm readings show dashes.
        if (isValidValue(windDirection) && isValidValue(windSpeed) && averageSpeed != 0.0f) {
            windDirectionString = formatter.formatWindDirection(windDirection);
        }

        // Falls back to "0", not dashes, when either end of the range is missing. Otherwise both
        // ends are rounded to whole units, so 1.6 and 7.4 give "2 - 7" followed by the unit.
        String secondarySensorText = "0";
        if (isValidValue(highSpeed) && isValidValue(lowSpeed)) {
            secondarySensorText = Math.round(formatter.toPreferredSpeed(lowSpeed)) + " - " +
                    Math.round(formatter.toPreferredSpeed(highSpeed)) + " " + speedUnit;
        }

        itemViewHolder.speedValueText.setText(primarySensorText);
        itemViewHolder.speedUnitText.setText(speedUnit);
        itemViewHolder.directionText.setText(windDirectionString);
        itemViewHolder.rangeText.setText(secondarySensorText);

        // The ticker is stopped before its timestamp and callback are replaced, then restarted at
        // the end with a 10000 ms interval. The callback captures this holder so a rapid-period
        // switch can rebind it.
        itemViewHolder.timestampView.stopTicking();
        itemViewHolder.timestampView.setTimestamp(getTimestampMillis());
        itemViewHolder.timestampView.setOnTickCallback(elapsedMs -> updateTickVisibility(holder, itemViewHolder, elapsedMs));

        // The info button appears only on an expanded card. Its touch area is widened after
        // layout.
        if (expanded) {
            itemViewHolder.infoButton.setVisibility(View.VISIBLE);
            itemViewHolder.itemView.post(() -> expandTouchArea(itemViewHolder));
        } else {
            itemViewHolder.infoButton.setVisibility(View.GONE);
        }

        Context context = itemViewHolder.itemView.getContext();
        itemViewHolder.infoButton.setOnClickListener(v -> showOptionsDialog(context, v));

        itemViewHolder.timestampView.setTimeInterval(10000);
        itemViewHolder.timestampView.startTicking();
    }

    @Override
    public CardType getCardType() {
        return CardType.WIND;
    }

    @Override
    public void applyData(DeviceBase data) {
        // The outgoing average is saved before it is overwritten, so the next bind can give
        // nextScale both the previous and the new speed.
        previousSpeed = windSpeed;
        // Positional fields (see JsonResponseParser.createStObservation/createSkyObservation and
        // StationManager's rapid updates): active marks rapid wind, voltage/rainfall and
        // pressure/barometer hold the rapid speed and direction.
        if (data instanceof StationDevice) {
            StationDevice d = (StationDevice) data;
            rapidWind = d.isActive();
            windDirection = d.getWindSpeed();
            windSpeed = d.getSolarRadiation();
            lowSpeed = d.getRainAccumulated();
            highSpeed = d.getWindGust();
            gustSpeed = d.getVoltage();
            gustDirection = d.getPressure();
        } else {
            // Any data that is not a StationDevice is cast to HubDevice.
            HubDevice d = (HubDevice) data;
            rapidWind = d.isActive();
            windDirection = d.getSolarRadiation();
            windSpeed = d.getHumidity();
            lowSpeed = d.getUvIndex();
            highSpeed = d.getWindGust();
            gustSpeed = d.getRainfall();
            gustDirection = d.getBarometer();
        }
        // Resetting the counter gives each new reading a full run of ticks before the card returns
        // to averaged values.
        animationTicks = 0;
        setTimestampSeconds(data.getId());
    }

    /**
     * Maps LOW, MED and HIGH to green, yellow and red bar drawables. A null or any other level
     * returns null, and bind then leaves the current drawable in place.
     */
    public Integer iconForLevel(ForecastScaleSelector.ScaleLevel level) {
        if (level == null) return null;
        switch (level) {
            case LOW:
                return R.drawable.progress_bar_green_horizontal;
            case MED:
                return R.drawable.progress_bar_yellow_horizontal;
            case HIGH:
                return R.drawable.progress_bar_red_horizontal;
            default:
                return null;
        }
    }
}
