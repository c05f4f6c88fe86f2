/*
 * Extends the sky row with the day's and the hour's rain, and with an AirObservation built from
 * the air columns of the same row. One obs_storm row thus yields six cards: temperature, pressure
 * and lightning from the air part, then rain, wind and light from the sky part. Only the rain card
 * differs from a plain sky row's, since it also carries two accumulations.
 */
package observation;

import app.ui.cards.ForecastCard;
import app.ui.cards.RainCard;

import java.util.ArrayList;
import java.util.List;

/**
 * An obs_storm row (Tempest): the sky columns and the air columns in one observation, so it gives
 * the cards of both.
 */
public class StormObservation extends SkyObservation {

    private final float dailyRain;
    private final float hourlyRain;
    private final AirObservation air;

    public StormObservation(String serial, String type, int timestamp, int lux, float uv, float rain,
                            float windLull, float windAverage, float windGust, float windDirection,
                            float dailyRain, float hourlyRain, int solarRadiation, float pressure,
                            float airTemperature, int relativeHumidity, int strikeCount, int strikeDistance) {
        super(serial, type, timestamp, lux, uv, rain, windLull, windAverage, windGust, windDirection,
                solarRadiation);
        this.dailyRain = dailyRain;
        this.hourlyRain = hourlyRain;
        // Shares this row's serial, type and timestamp, so the air cards are titled and timed like
        // the sky cards.
        this.air = new AirObservation(serial, type, timestamp, pressure, airTemperature,
                relativeHumidity, strikeCount, strikeDistance);
    }

    public float getDailyRain() {
        return dailyRain;
    }

    public float getHourlyRain() {
        return hourlyRain;
    }

    public AirObservation getAirObservation() {
        return air;
    }

    @Override
    public RainCard toRainCard(int deviceId) {
        // Same interval amount as the sky card, with hourly and daily rain in two accumulation
        // slots; the other two stay -9999.
        RainCard card = new RainCard(getTimestamp(), getSerial(), getRain(),
                -9999f, hourlyRain, dailyRain, -9999f);
        card.setPosition(deviceId);
        return card;
    }

    @Override
    public List<ForecastCard> toCards(int deviceId) {
        List<ForecastCard> cards = new ArrayList<>();
        cards.add(air.toTemperatureCard(deviceId));
        cards.add(air.toPressureCard(deviceId));
        cards.add(air.toLightningCard(deviceId));
        // super.toCards calls toRainCard through this object, so the override above supplies the
        // rain card.
        cards.addAll(super.toCards(deviceId));
        return cards;
    }
}
