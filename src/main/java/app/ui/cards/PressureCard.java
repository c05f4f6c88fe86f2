/*
 * Shows barometric pressure converted to sea level, with a trend label and a trend-rotated icon.
 * bind looks up the device for this card's position and that device's location. It converts the
 * raw pressure using station elevation and the device's getAgl value, then formats it in the
 * user's unit. applyData refreshes the raw value and trend from a StationDevice or SensorDevice. A
 * ticking time view shows itself when the data goes stale.
 */
package app.ui.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;
import app.device.SensorDevice;
import app.device.StationDevice;
import app.home.adapter.CardListAdapter;
import app.station.manager.StationManager;
import app.validation.SensorValueValidator;
import app.weather.UnitFormatter;

import com.braravio.smartweather.R;

import logging.Logger2;

import model.Device2;
import model.StationInfo;

public class PressureCard extends ForecastCard
{
    /**
     * Raw reading; bind may overwrite it with -9999.0f when the converted value fails validation.
     */
    private float pressure;
    private double convertedPressure;
    /**
     * Must be non-null, since bind calls equals on it. The value "---" skips all trend display.
     */
    private String trend;

    public PressureCard( int position, String title, float pressure, String trend )
    {
        super( position, title );
        this.pressure = pressure;
        this.trend = trend;
    }

    private void updateBlinkVisibility( CardListAdapter.StatusHolder holder, long timestamp )
    {
        if ( isStale( timestamp ) )
        {
            if ( holder.timeText.getVisibility() != View.VISIBLE )
            {
                holder.timeText.setVisibility( View.VISIBLE );
            }
        }
        else
        {
            if ( holder.timeText.getVisibility() != View.INVISIBLE )
            {
                holder.timeText.setVisibility( View.INVISIBLE );
            }
        }
    }

    @Override
    public void bind( RecyclerView.ViewHolder viewHolder )
    {
        CardListAdapter.StatusHolder holder = ( CardListAdapter.StatusHolder ) viewHolder;
        UnitFormatter formatter = new UnitFormatter( holder.itemView.getContext() );

        Device2 device = StationManager.getInstance( holder.itemView.getContext() ).getDevice( getPosition() );
        // The station may be null, in which case the pressure shows dashes. The device itself must
        // be non-null.
        StationInfo station = StationManager.getInstance( holder.itemView.getContext() ).getLocation( device.getLocationId() );

        String pressureText;
        if ( isValidValue( pressure ) && station != null )
        {
            convertedPressure = UnitFormatter.seaLevelPressure( pressure, station.getElevation(), device.getAgl() );

            // A converted value that fails isValidKelvin shows dashes and replaces pressure with
            // -9999.0f, which stays until applyData sets a new reading.
            if ( SensorValueValidator.isValidKelvin( convertedPressure ) )
            {
                pressureText = formatter.formatPressure( convertedPressure );
            }
            else
            {
                pressureText = "---";
                pressure = -9999.0f;
            }
        }
        else
        {
            pressureText = "---";
        }

        Logger2.log( "Trend is " + trend );
        // With "---" neither the trend text nor the icon rotation is touched, so a recycled holder
        // keeps what it showed before.
        if ( !trend.equals( "---" ) )
        {
            holder.quaternaryText.setAllCaps( true );

            // Text matching ignores case. "unknown" leaves the text unchanged, and anything
            // besides rising or falling shows the steady label.
            if ( !trend.equalsIgnoreCase( "unknown" ) )
            {
                if ( trend.equalsIgnoreCase( "rising" ) )
                {
                    holder.quaternaryText.setText( R.string.label_trend_rising_short );
                }
                else if ( trend.equalsIgnoreCase( "falling" ) )
                {
                    holder.quaternaryText.setText( R.string.label_trend_falling_short );
                }
                else
                {
                    holder.quaternaryText.setText( R.string.label_trend_steady_short );
                }
            }

            // The switch compares case-sensitively, so "Rising" gets the rising text but rotation
            // 0. Rising rotates the icon by -45 degrees and falling by 45; everything else,
            // including unknown, resets it to 0.
            switch ( trend )
            {
                case "rising":
                    holder.iconView.setRotation( -45 );
                    break;

                case "falling":
                    holder.iconView.setRotation( 45 );
                    break;

                case "steady":
                default:
                    holder.iconView.setRotation( 0 );
            }
        }

        holder.statusText.setText( device.getName() );
        holder.primaryText.setText( pressureText );

        holder.secondaryText.setText( formatter.pressureUnitLabel() );

        // The ticker is stopped before its timestamp and callback are replaced on this recycled
        // holder, then restarted every 10000 ms.
        holder.timeText.stopUpdates();
        holder.timeText.setTimestamp( getTimestampMillis() );
        holder.timeText.setOnTickCallback( timestamp -> updateBlinkVisibility( holder, timestamp ) );

        holder.timeText.setTimeInterval( 10000 );
        holder.timeText.startUpdates();
    }

    @Override
    public CardType getCardType()
    {
        return CardType.PRESSURE;
    }

    @Override
    public void applyData( DeviceBase device )
    {
        // A StationDevice supplies getHumidity and getFirmware here. Any other device is cast to
        // SensorDevice, which throws ClassCastException if it isn't one.
        if ( device instanceof StationDevice )
        {
            pressure = ( ( StationDevice ) device ).getHumidity();
            trend = ( ( StationDevice ) device ).getFirmware();
        }
        else
        {
            pressure = ( ( SensorDevice ) device ).getReading();
            trend = ( ( SensorDevice ) device ).getUnit();
        }

        setTimestampSeconds( device.getId() );
    }
}
