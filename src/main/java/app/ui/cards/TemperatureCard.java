/*
 * Shows a temperature reading with a derived second value and relative humidity in a
 * SimpleItemHolder. bind formats the three stored floats and chooses whether the first row is
 * labelled feels-like or dew point, and how its value is worked out. It also wires the humidity
 * row to report clicks through the shared listener and starts a ten-second ticker that shows the
 * age label once the reading is stale. applyData refreshes the floats and the timestamp from a
 * StationDevice, or otherwise from a SensorDevice.
 */
package app.ui.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;
import app.device.SensorDevice;
import app.device.StationDevice;
import app.home.adapter.CardListAdapter.SimpleItemHolder;
import app.station.manager.StationManager;
import app.validation.SensorValueValidator;
import app.weather.UnitFormatter;

import com.braravio.smartweather.R;

public class TemperatureCard extends ForecastCard {

    private float temperature;
    private float humidity;
    private float dewPoint;

    public TemperatureCard(int timestamp, String title,
                           float temperature, float humidity, float dewPoint) {
        super(timestamp, title);
        this.temperature = temperature;
        this.humidity = humidity;
        this.dewPoint = dewPoint;
    }

    /**
     * Reports the card's list position with the key relative_humidity. When no listener is set,
     * the click is ignored.
     */
    private void onHumidityClick(View v) {
        if (listener != null) {
            listener.onResult(getPosition(), "relative_humidity");
        }
    }

    private void updateTickVisibility(SimpleItemHolder itemViewHolder, long elapsedMs) {
        if (isStale(elapsedMs)) {
            if (itemViewHolder.timestampView.getVisibility() != View.VISIBLE) {
                itemViewHolder.timestampView.setVisibility(View.VISIBLE);
            }
        } else if (itemViewHolder.timestampView.getVisibility() != View.INVISIBLE) {
            itemViewHolder.timestampView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
        SimpleItemHolder itemViewHolder = (SimpleItemHolder) holder;
        UnitFormatter formatter = new UnitFormatter(itemViewHolder.itemView.getContext());

        // The default label is kept when none of the branches below apply. Examples are a dew
        // point that fails the Celsius check, or a missing dew point together with a missing
        // temperature or humidity.
        String primarySensorDescription = holder.itemView.getContext().getString(R.string.feels_like);

        String primarySensorText = "---";
        if (isValidValue(temperature)) {
            String temperatureUnit = formatter.temperatureUnitLabel();
            primarySensorText = formatter.formatTemperature(temperature) + " " + temperatureUnit;
        }

        String secondarySensorText = "---";
        if (isValidValue(humidity)) {
            // Humidity is truncated, not rounded, so 64.9 shows as "64 %".
            secondarySensorText = (int) humidity + " %";
        }

        String secondarySensorDataText = "---";

        // A stored dew point that passes the Celsius check and differs from the temperature is
        // shown as it is under the feels-like label. One equal to the temperature is replaced by a
        // dew point computed from humidity and temperature. A value that fails the check leaves
        // the dashes.
        if (isValidValue(dewPoint)) {
            if (SensorValueValidator.isValidCelsius(dewPoint) && dewPoint != temperature) {
                primarySensorDescription = holder.itemView.getContext().getString(R.string.feels_like);
                // Values are rounded to whole degrees in the user's unit and shown with a degree
                // sign but no unit letter.
                secondarySensorDataText = Math.round(formatter.toPreferredTemperature(dewPoint)) + "°";
            } else if (SensorValueValidator.isValidCelsius(dewPoint) && dewPoint == temperature) {
                primarySensorDescription = holder.itemView.getContext().getString(R.string.dew);
                secondarySensorDataText = Math.round(formatter.toPreferredTemperature(UnitFormatter.dewPoint(humidity, temperature))) + "°";
            }
        } else if (isValidValue(temperature) && isValidValue(humidity)) {
            if (UnitFormatter.celsiusToFahrenheit(temperature) > 80) {
                primarySensorDescription = holder.itemView.getContext().getString(R.string.feels_like);
                secondarySensorDataText = Math.round(formatter.toPreferredTemperature(UnitFormatter.feelsLike(temperature, humidity))) + "°";
            } else {
                primarySensorDescription = holder.itemView.getContext().getString(R.string.dew);
                secondarySensorDataText = Math.round(formatter.toPreferredTemperature(UnitFormatter.dewPoint(humidity, temperature))) + "°";
            }
        }

        itemViewHolder.titleText.setText(StationManager.getInstance(itemViewHolder.itemView.getContext()).getDevice(getPosition()).getName());
        itemViewHolder.iconImage.setImageResource(R.drawable.icon_thermometer);
        itemViewHolder.mainExtraView.setVisibility(View.INVISIBLE);
        itemViewHolder.extraRow.setVisibility(View.GONE);
        itemViewHolder.mainValueText.setText(primarySensorText);
        itemViewHolder.firstLabelText.setText(primarySensorDescription);
        itemViewHolder.firstValueText.setText(secondarySensorDataText);

        // Both the label and the value report the humidity click.
        itemViewHolder.secondLabelText.setOnClickListener(this::onHumidityClick);
        itemViewHolder.secondValueText.setOnClickListener(this::onHumidityClick);
        itemViewHolder.secondLabelText.setText(R.string.relative_humidity);
        itemViewHolder.secondValueText.setText(secondarySensorText);

        // The ticker is stopped before its timestamp and callback are replaced, then restarted
        // last with a 10000 ms interval.
        itemViewHolder.timestampView.stopTicking();
        itemViewHolder.timestampView.setTimestamp(getTimestampMillis());
        itemViewHolder.timestampView.setOnTickCallback(elapsedMs -> updateTickVisibility(itemViewHolder, elapsedMs));
        itemViewHolder.timestampView.setTimeInterval(10000);
        itemViewHolder.timestampView.startTicking();
    }

    @Override
    public CardType getCardType() {
        return CardType.TEMPERATURE;
    }

    @Override
    public void applyData(DeviceBase data) {
        if (data instanceof StationDevice) {
            StationDevice d = (StationDevice) data;
            temperature = d.getTemperature();
            humidity = d.getRssi();
            dewPoint = d.getLastWindSpeed();
        } else {
            // Any data that is not a StationDevice is cast to SensorDevice.
            SensorDevice d = (SensorDevice) data;
            temperature = d.getValue();
            humidity = d.getChannel();
            dewPoint = d.getAverage();
        }
        setTimestampSeconds(data.getId());
    }
}
