/*
 * Shows rain readings for one device in a SimpleItemHolder: an intensity label and icon, a primary
 * amount and a secondary amount. bind chooses which stored amounts fill the two text rows
 * according to the device's isShowPrecipFinal flag and formats them through UnitFormatter. It then
 * starts a ten-second ticker that shows the age label only once the reading is stale. applyData
 * overwrites the five stored floats from a StationDevice, or otherwise from a HubDevice, and
 * resets the timestamp, so the next bind shows the new values.
 */
package app.ui.cards;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;
import app.device.HubDevice;
import app.device.StationDevice;
import app.home.adapter.CardListAdapter.SimpleItemHolder;
import app.station.manager.StationManager;
import app.weather.TimeZoneUtils;
import app.weather.UnitFormatter;

import com.braravio.smartweather.R;

import model.Device2;

public class RainCard extends ForecastCard {

    private float totalRain;
    private float dailyRain;
    private float rainIntensity;
    private float hourlyRain;
    private float rainLastHour;

    /**
     * These are fields, not locals. When every candidate amount is invalid, a rebind keeps the
     * text from the previous bind instead of going back to the dashes.
     */
    private String primaryText = "---";
    private String secondaryText = "---";

    public RainCard(int timestamp, String title,
                    float rainIntensity, float totalRain, float hourlyRain, float dailyRain, float rainLastHour) {
        super(timestamp, title);
        this.totalRain = totalRain;
        this.dailyRain = dailyRain;
        this.rainIntensity = rainIntensity;
        this.hourlyRain = hourlyRain;
        this.rainLastHour = rainLastHour;
    }

    /**
     * Amounts that the formatter classes as trace millimetres show a fixed resource string instead
     * of a number. Any other amount gets the converted length, a space and the user's rain unit
     * label.
     */
    private String formatRainAmount(Context context, float amount) {
        String traceValue = context.getString(R.string.value_lessthan_pointzerofour);
        UnitFormatter formatter = new UnitFormatter(context);

        if (UnitFormatter.isTraceMm(amount)) {
            return traceValue;
        }

        return formatter.formatLength(amount) + " " + formatter.rainUnitLabel();
    }

    /**
     * Thresholds are checked from the top down and the first match wins. For example, 60 picks the
     * first icon, 20 the second, 1.5 the icon_rain_3 band and 0.5 the icon_rain_2 band. 0 and any
     * negative value fall through to icon_rain_0.
     */
    private int iconForRainAmount(float amount) {
        if (amount > 50) {
            return R.drawable.icon_rain_4;
        } else if (amount >= 16) {
            return R.drawable.icon_rain_4_donut;
        } else if (amount >= 4) {
            return 2131231144;
        } else if (amount >= 1) {
            return R.drawable.icon_rain_3;
        } else if (amount >= 0.25) {
            return R.drawable.icon_rain_2;
        } else if (amount > 0) {
            return R.drawable.icon_rain_1_donut;
        } else {
            return R.drawable.icon_rain_0;
        }
    }

    /**
     * Runs on every tick and changes visibility only when it differs from the current value. A
     * stale reading shows the age label, and a fresh one hides it while keeping its space
     * (INVISIBLE, not GONE).
     */
    private void updateTickVisibility(SimpleItemHolder holder, long elapsedMs) {
        if (isStale(elapsedMs)) {
            if (holder.timestampView.getVisibility() != View.VISIBLE) {
                holder.timestampView.setVisibility(View.VISIBLE);
            }
        } else if (holder.timestampView.getVisibility() != View.INVISIBLE) {
            holder.timestampView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Enlarges the info button's touch target by 50 px on the top, left and bottom, but not the
     * right, and sends touches in that area from the card view to the button. bind runs it through
     * post() so that the button has been laid out and getHitRect returns its real bounds.
     */
    private static void expandTouchArea(SimpleItemHolder itemViewHolder) {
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
                context.getString(R.string.rain_options_dialog_verbiage),
                context.getString(R.string.ok_text),
                context.getString(R.string.cancel_text),
                (dialog, button) -> dismissDialog(dialog, button),
                (dialog, button) -> openInfoPage(context, dialog, button)
        );
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
        SimpleItemHolder itemViewHolder = (SimpleItemHolder) holder;
        UnitFormatter formatter = new UnitFormatter(itemViewHolder.itemView.getContext());
        // The device is looked up by list position, so setPosition must be called before binding.
        Device2 device = StationManager.getInstance(itemViewHolder.itemView.getContext()).getDevice(getPosition());

        itemViewHolder.liveIndicator.setVisibility(View.GONE);
        // With the flag set, hourly rain is preferred over total rain for the first row, and rain
        // in the last hour is preferred over daily rain for the second. The live indicator appears
        // only when hourly rain is used. A value is used only if it passes isValidValue and is not
        // exactly -1.
        if (device.isShowPrecipFinal()) {
            if (isValidValue(hourlyRain) && hourlyRain != -1.0f) {
                itemViewHolder.liveIndicator.setVisibility(View.VISIBLE);
                primaryText = formatRainAmount(itemViewHolder.itemView.getContext(), hourlyRain);
            } else if (isValidValue(totalRain) && totalRain != -1.0f) {
                primaryText = formatRainAmount(itemViewHolder.itemView.getContext(), totalRain);
            }

            if (isValidValue(rainLastHour) && rainLastHour != -1.0f) {
                secondaryText = formatRainAmount(itemViewHolder.itemView.getContext(), rainLastHour);
            } else if (isValidValue(dailyRain) && dailyRain != -1.0f) {
                secondaryText = formatRainAmount(itemViewHolder.itemView.getContext(), dailyRain);
            }
        } else {
            // Without the flag, only total and daily rain are considered, and the live indicator
            // stays hidden after the reset above.
            if (isValidValue(totalRain) && totalRain != -1.0f) {
                primaryText = formatRainAmount(itemViewHolder.itemView.getContext(), totalRain);
            }

            if (isValidValue(dailyRain) && dailyRain != -1.0f) {
                secondaryText = formatRainAmount(itemViewHolder.itemView.getContext(), dailyRain);
            }
        }

        itemViewHolder.titleText.setText(device.getName());
        itemViewHolder.extraRow.setVisibility(View.GONE);

        // getDimension returns pixels, so the size is passed as COMPLEX_UNIT_PX to keep it from
        // being scaled a second time.
        itemViewHolder.mainValueText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                itemViewHolder.itemView.getContext().getResources().getDimension(R.dimen.secondary_info_text_size)
        );
        itemViewHolder.mainValueText.setAllCaps(true);
        // The main text is a label for the intensity, not a number. The same converted rate also
        // chooses the icon below, so the label and icon always come from one value.
        itemViewHolder.mainValueText.setText(
                formatter.precipitationIntensityLabel(
                        UnitFormatter.ratePerMinute(1, rainIntensity)
                )
        );

        itemViewHolder.mainExtraView.setVisibility(View.GONE);
        itemViewHolder.firstLabelText.setText(R.string.rain_amount_secondary_measurement_name);
        itemViewHolder.firstValueText.setText(primaryText);
        itemViewHolder.secondLabelText.setText(R.string.day_accumulation_info_text);
        itemViewHolder.secondValueText.setText(secondaryText);

        // The ticker is stopped before its timestamp and callback are replaced. It is restarted at
        // the end of bind with a 10000 ms interval, after the holder has been fully set up for
        // this card.
        itemViewHolder.timestampView.stopTicking();
        itemViewHolder.iconImage.setImageResource(iconForRainAmount(
                UnitFormatter.ratePerMinute(1, rainIntensity)
        ));
        itemViewHolder.timestampView.setTimestamp(getTimestampMillis());
        itemViewHolder.timestampView.setOnTickCallback(elapsedMs -> updateTickVisibility(itemViewHolder, elapsedMs));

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
        return CardType.RAIN;
    }

    @Override
    public void applyData(DeviceBase data) {
        // Any data that is not a StationDevice is cast to HubDevice, so another DeviceBase type
        // would throw ClassCastException. The stored timestamp is then taken from data.getId().
        if (data instanceof StationDevice) {
            StationDevice d = (StationDevice) data;
            totalRain = d.getWindAverage();
            dailyRain = d.getWindLull();
            rainIntensity = d.getUvIndex();
            hourlyRain = d.getPressureTrend();
            rainLastHour = d.getWindDirection();
        } else {
            HubDevice d = (HubDevice) data;
            totalRain = d.getWindSpeed();
            dailyRain = d.getWindLull();
            rainIntensity = d.getTemperature();
            hourlyRain = d.getWindGust();
            rainLastHour = d.getWindDirection();
        }
        setTimestampSeconds(data.getId());
    }
}
