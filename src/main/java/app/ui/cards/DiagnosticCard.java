/*
 * Renders a diagnostic sensor card into a recycled list row. It shows the reading to two decimals
 * with a unit label, plus a status text chosen from the title's prefix and the reading. applyData
 * refreshes the reading and timestamp from a device whose expected subtype depends on that same
 * prefix, and bind then redraws from those fields. A ticking time view shows itself once the
 * timestamp goes stale. In expanded mode a trailing info icon with an enlarged touch area opens an
 * explanatory dialog.
 */
package app.ui.cards;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;
import app.device.HubDevice;
import app.device.SensorDevice;
import app.device.StationDevice;
import app.home.adapter.CardListAdapter;
import app.station.manager.StationManager;
import app.validation.SensorStringUtils;
import app.weather.LocationUtils;
import app.weather.TimeZoneUtils;
import app.weather.UnitFormatter;

import com.braravio.smartweather.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DiagnosticCard extends ForecastCard
{
    /**
     * Read only by the ST branch of getStatusTextId; stays 0 until setSensorId is called.
     */
    private int sensorId;
    /**
     * Value to display; applyData replaces it for AR, SK and ST titles and leaves it as is for any
     * other prefix.
     */
    private float reading;

    public DiagnosticCard( int position, String title, float reading )
    {
        super( position, title );
        this.reading = reading;
    }

    /**
     * Picks a string resource id for the status line, matching the prefix without regard to case.
     * SK and AR compare the reading with fixed limits, ST defers to LocationUtils with sensorId,
     * and any other prefix falls back to the loading text.
     */
    private int getStatusTextId()
    {
        String prefix = SensorStringUtils.prefixBeforeDash( getTitle() );

        if ( prefix.equalsIgnoreCase( "SK" ) )
        {
            // A reading equal to the limit still counts as normal: 2.7 gives status_normal here,
            // while 2.5 would give status_changed under the AR branch below.
            return reading <= 2.7f ? R.string.status_normal : R.string.status_changed;
        }
        else if ( prefix.equalsIgnoreCase( "AR" ) )
        {
            return reading <= 2.4f ? R.string.status_normal : R.string.status_changed;
        }
        else if ( prefix.equalsIgnoreCase( "ST" ) )
        {
            // Whatever LocationUtils returns is passed straight to Context.getString in bind, so
            // it must be a string resource id.
            return LocationUtils.getThemeStyleFromFlags( sensorId );
        }

        return R.string.loading_data;
    }

    /**
     * Tick callback for the time view: the time text is shown while isStale reports the timestamp
     * stale, and made INVISIBLE otherwise, so it keeps its layout space.
     */
    private void updateBlinkVisibility( CardListAdapter.SimpleItemHolder holder, long timestamp )
    {
        if ( isStale( timestamp ) )
        {
            // Visibility changes only when it differs, so repeated ticks cause no needless view
            // updates.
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

    /**
     * Widens the tappable region of the small trailing icon by delegating the row's touches to it.
     * It runs through post so the icon's hit rectangle comes from a finished layout.
     */
    private static void expandTouchArea( CardListAdapter.SimpleItemHolder holder )
    {
        Rect rect = new Rect();
        holder.trailingIcon.getHitRect( rect );

        // Raw pixels, not dp. Only top, left and bottom move outward; the right edge stays at the
        // icon's own bound.
        int padding = 50;
        rect.top -= padding;
        rect.left -= padding;
        rect.bottom += padding;

        holder.itemView.setTouchDelegate( new TouchDelegate( rect, holder.trailingIcon ) );
    }

    private static void dismissDialog( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }

    /**
     * Second dialog listener: it shows a toast saying help is not supported and does not dismiss
     * the dialog itself.
     */
    private static void openHelpPage( Context context, DialogInterface dialog, int which )
    {
        TimeZoneUtils.showToast( context, context.getString( R.string.help_not_supported ) );
    }

    private static void showInfoDialog( Context context, View view )
    {
        // The first listener passed here dismisses the dialog and the second goes to openHelpPage.
        TimeZoneUtils.showConfirmDialog(
                context,
                context.getString( R.string.title_sensor_normal ),
                context.getString( R.string.message_sensor_normal ),
                context.getString( R.string.label_learn ),
                context.getString( R.string.action_close ),
                ( dialog, which ) -> dismissDialog( dialog, which ),
                ( dialog, which ) -> openHelpPage( context, dialog, which ) );
    }

    @Override
    public void bind( RecyclerView.ViewHolder viewHolder )
    {
        CardListAdapter.SimpleItemHolder holder = ( CardListAdapter.SimpleItemHolder ) viewHolder;
        UnitFormatter formatter = new UnitFormatter( holder.itemView.getContext() );

        String primaryText;
        String secondaryText;

        // An invalid reading blanks both lines with dashes and skips getStatusTextId entirely.
        if ( isValidValue( reading ) )
        {
            // BigDecimal rounds half up to exactly two places, so 2.7f prints as 2.70 rather than
            // as a long float expansion.
            primaryText = BigDecimal.valueOf( reading ).setScale( 2, RoundingMode.HALF_UP ).toPlainString() + " " + formatter.getWindLabel();
            secondaryText = holder.itemView.getContext().getString( getStatusTextId() );
        }
        else
        {
            primaryText = "---";
            secondaryText = "---";
        }

        holder.iconView.setImageResource( R.drawable.ic_sunny );

        int padding = ( int ) TimeZoneUtils.dpToPx( 8.0f, holder.itemView.getContext() );
        holder.iconView.setPadding( padding, padding, padding, padding );
        holder.headerText.setText( StationManager.getInstance( holder.itemView.getContext() ).getDevice( getPosition() ).getName() );

        holder.titleText.setText( R.string.label_sensitivity );
        holder.primaryText.setText( primaryText );
        holder.titleText.setVisibility( View.VISIBLE );

        holder.secondaryText.setVisibility( View.GONE );
        holder.tertiaryText.setVisibility( View.GONE );
        holder.quaternaryText.setVisibility( View.GONE );

        holder.valueText.setText( R.string.label_status );
        holder.unitText.setText( secondaryText );
        holder.unitText.setAllCaps( true );

        // Holders are recycled, so the ticker is stopped before its timestamp and callback are
        // replaced, then restarted at the end. The new callback captures this holder.
        holder.timeText.stopUpdates();
        holder.timeText.setTimestamp( getTimestampMillis() );
        holder.timeText.setOnTickCallback( timestamp -> updateBlinkVisibility( holder, timestamp ) );

        if ( expanded )
        {
            holder.trailingIcon.setVisibility( View.VISIBLE );
            holder.itemView.post( () -> expandTouchArea( holder ) );
        }
        else
        {
            holder.trailingIcon.setVisibility( View.GONE );
        }

        Context context = holder.itemView.getContext();
        holder.trailingIcon.setOnClickListener( ( view ) -> showInfoDialog( context, view ) );

        // Ticks every 10000 ms, that is 10 seconds.
        holder.timeText.setTimeInterval( 10000 );
        holder.timeText.startUpdates();
    }

    @Override
    public CardType getCardType()
    {
        return CardType.DIAGNOSTIC;
    }

    @Override
    public void applyData( DeviceBase device )
    {
        // The device's getId() value goes to setTimestampSeconds, which bind later reads back
        // through getTimestampMillis.
        setTimestampSeconds( device.getId() );

        String prefix = SensorStringUtils.prefixBeforeDash( getTitle() );

        // Each prefix expects one device subtype; any other type makes the cast throw
        // ClassCastException.
        if ( prefix.equalsIgnoreCase( "AR" ) )
        {
            reading = ( ( SensorDevice ) device ).getThreshold();
        }
        else if ( prefix.equalsIgnoreCase( "SK" ) )
        {
            reading = ( ( HubDevice ) device ).getRainAccumulated();
        }
        else if ( prefix.equalsIgnoreCase( "ST" ) )
        {
            reading = ( ( StationDevice ) device ).getRainRate();
        }
    }

    public void setSensorId( int sensorId )
    {
        this.sensorId = sensorId;
    }
}
