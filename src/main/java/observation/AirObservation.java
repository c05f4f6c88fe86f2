package observation;

import app.ui.cards.ForecastCard;
import app.ui.cards.LightningCard;
import app.ui.cards.PressureCard;
import app.ui.cards.TemperatureCard;

import java.util.ArrayList;
import java.util.List;

/**
 * An obs_air row: station pressure, air temperature, relative humidity and lightning.
 */
public class AirObservation extends Observation {

    private final float pressure;
    private final float airTemperature;
    private final int relativeHumidity;
    private final int strikeCount;
    private final int strikeDistance;

    public AirObservation(String serial, String type, int timestamp, float pressure,
                          float airTemperature, int relativeHumidity, int strikeCount, int strikeDistance) {
        super(serial, type, timestamp);
        this.pressure = pressure;
        this.airTemperature = airTemperature;
        this.relativeHumidity = relativeHumidity;
        this.strikeCount = strikeCount;
        this.strikeDistance = strikeDistance;
    }

    public float getPressure() {
        return pressure;
    }

    public float getAirTemperature() {
        return airTemperature;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public int getStrikeCount() {
        return strikeCount;
    }

    public int getStrikeDistance() {
        return strikeDistance;
    }

    /** No dew point is stored, so the card works it out from temperature and humidity. */
    public TemperatureCard toTemperatureCard(int deviceId) {
        return forDevice(new TemperatureCard(getTimestamp(), getSerial(),
                airTemperature, relativeHumidity, -9999f), deviceId);
    }

    /** No trend is stored; "---" leaves the trend label as it is. */
    public PressureCard toPressureCard(int deviceId) {
        return forDevice(new PressureCard(getTimestamp(), getSerial(), pressure, "---"), deviceId);
    }

    /** The time of the last strike is not stored. */
    public LightningCard toLightningCard(int deviceId) {
        return forDevice(new LightningCard(getTimestamp(), getSerial(),
                strikeDistance, strikeCount, -9999), deviceId);
    }

    @Override
    public List<ForecastCard> toCards(int deviceId) {
        List<ForecastCard> cards = new ArrayList<>();
        cards.add(toTemperatureCard(deviceId));
        cards.add(toPressureCard(deviceId));
        cards.add(toLightningCard(deviceId));
        return cards;
    }
}
