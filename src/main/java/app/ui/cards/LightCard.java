/*
 * Shows illuminance as the card's main value, plus two secondary slots whose taps report back
 * through the inherited listener. The constructor sets the first values, applyData refreshes them
 * from a StationDevice or a HubDevice, and bind formats them. Any value that isValidValue rejects
 * shows as dashes. A ticking time view shows itself when the data goes stale.
 */
package app.ui.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;
import app.device.HubDevice;
import app.device.StationDevice;
import app.home.adapter.CardListAdapter;
import app.station.manager.StationManager;
import app.weather.UnitFormatter;

import com.braravio.smartweather.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LightCard extends ForecastCard
{
    private float lux;
    private int solarRadiation;
    private int uvIndex;

    public LightCard( int position, String title, float lux, int solarRadiation, int uvIndex )
    {
        super( position, title );
        this.lux = lux;
        this.solarRadiation = solarRadiation;
        this.uvIndex = uvIndex;
    }

    /**
     * Reports this card's position with the key "lux"; does nothing when no listener is set.
     */
    private void onLuxClick( View view )
    {
        if ( listener != null )
        {
            listener.onResult( getPosition(), "lux" );
        }
    }

    /**
     * Same as onLuxClick with the key "solar_radiation"; wired to the value and unit texts.
     */
    private void onSolarClick( View view )
    {
        if ( listener != null )
        {
            listener.onResult( getPosition(), "solar_radiation" );
        }
    }

    /**
     * Shows the time text while isStale reports the timestamp stale and hides it otherwise,
     * touching visibility only when it changes.
     */
    private void updateBlinkVisibility( CardListAdapter.SimpleItemHolder holder, long timestamp )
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
        View.OnClickListener luxClickListener;
        View.OnClickListener solarClickListener;
        String uvIndexLabel;
        CardListAdapter.SimpleItemHolder holder = ( CardListAdapter.SimpleItemHolder ) viewHolder;

        String solarRadiationText = isValidValue( solarRadiation ) ? String.valueOf( solarRadiation ) : "---";
        // new BigDecimal takes the float's exact binary value and rounds half up to one place, so
        // 1234.56f shows as 1234.6.
        String luxText = isValidValue( lux ) ? String.valueOf( new BigDecimal( lux ).setScale( 1, RoundingMode.HALF_UP ) ) : "---";

        if ( isValidValue( uvIndex ) )
        {
            UnitFormatter formatter = new UnitFormatter( holder.itemView.getContext() );
            uvIndexLabel = uvIndex + " " + formatter.getNoWindLabel();
        }
        else
        {
            uvIndexLabel = "---";
        }

        holder.iconView.setImageResource( R.drawable.ic_light );
        holder.headerText.setText( StationManager.getInstance( holder.itemView.getContext() ).getDevice( getPosition() ).getName() );

        luxClickListener = ( view ) -> onLuxClick( view );

        holder.tertiaryText.setText( R.string.label_lux );
        // The quaternary slot shows solarRadiationText and, like the tertiary label beside it,
        // uses the lux click listener.
        holder.quaternaryText.setText( solarRadiationText );
        holder.tertiaryText.setOnClickListener( luxClickListener );
        holder.quaternaryText.setOnClickListener( luxClickListener );

        solarClickListener = ( view ) -> onSolarClick( view );
        holder.valueText.setText( R.string.label_solar );
        // The unit slot shows the UV label under the solar heading and shares the solar listener
        // with it.
        holder.unitText.setText( uvIndexLabel );

        holder.valueText.setOnClickListener( solarClickListener );
        holder.unitText.setOnClickListener( solarClickListener );

        holder.titleText.setText( R.string.label_illuminance );
        holder.primaryText.setText( luxText );
        holder.secondaryText.setVisibility( View.GONE );

        // Stop, reset and restart, because the holder is recycled between cards. The tick callback
        // captures this holder and runs every 10000 ms.
        holder.timeText.stopUpdates();
        holder.timeText.setTimestamp( getTimestampMillis() );
        holder.timeText.setOnTickCallback( timestamp -> updateBlinkVisibility( holder, timestamp ) );

        holder.timeText.setTimeInterval( 10000 );
        holder.timeText.startUpdates();
    }

    @Override
    public CardType getCardType()
    {
        return CardType.LIGHT;
    }

    @Override
    public void applyData( DeviceBase device )
    {
        // A StationDevice supplies values through getIlluminance, getSequenceNumber and
        // getLightningDistance. Any other device is cast to HubDevice, which throws
        // ClassCastException if it isn't one.
        if ( device instanceof StationDevice )
        {
            lux = ( ( StationDevice ) device ).getIlluminance();
            solarRadiation = ( ( StationDevice ) device ).getSequenceNumber();
            uvIndex = ( ( StationDevice ) device ).getLightningDistance();
        }
        else
        {
            lux = ( ( HubDevice ) device ).getStationPressure();
            solarRadiation = ( ( HubDevice ) device ).getHubId();
            uvIndex = ( ( HubDevice ) device ).getRssi();
        }

        setTimestampSeconds( device.getId() );
    }
}
