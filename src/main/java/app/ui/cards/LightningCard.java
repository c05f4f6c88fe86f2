/*
 * Shows lightning data: time since the last strike, strike distance and today's count. bind reads
 * fields set by the constructor, applyData or the setters. A strike within the last five minutes,
 * or a pending flash, tints the icon amber, and a Handler clears the tint five minutes after the
 * latest scheduling. flashing records whether the tint is applied, so setting and clearing each
 * act only on a real change.
 */
package app.ui.cards;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;
import app.device.SensorDevice;
import app.device.StationDevice;
import app.home.adapter.CardListAdapter;
import app.station.manager.StationManager;
import app.weather.TimeFormat;
import app.weather.UnitFormatter;

import com.braravio.smartweather.R;

public class LightningCard extends ForecastCard
{
    private boolean flashing;
    /**
     * Set by setFlashPending and consumed by the next bind, which plays the animation once and
     * then clears it.
     */
    private boolean flashPending;
    private int resetCount = 0;
    private int strikeCount;
    private int distance;
    /**
     * Epoch seconds, compared with the current time in bind.
     */
    private int lastStrikeTime;
    /**
     * Created lazily by the first scheduleFlashReset, on the thread that calls bind.
     */
    private Handler handler;
    /**
     * Built once and kept. It holds the holder passed on that first call, so later resets clear
     * that holder's icon.
     */
    private Runnable resetRunnable;

    public LightningCard( int position, String title, int distance, int strikeCount, int lastStrikeTime )
    {
        super( position, title );
        this.strikeCount = strikeCount;
        this.distance = distance;
        this.lastStrikeTime = lastStrikeTime;
    }

    /**
     * Cancels any pending reset and posts a new one 300000 ms ahead, so each recent strike
     * restarts the five-minute window.
     */
    private void scheduleFlashReset( CardListAdapter.SimpleItemHolder viewHolder )
    {
        if ( handler == null )
        {
            handler = new Handler();
        }

        if ( resetRunnable == null )
        {
            resetRunnable = () -> resetFlash( viewHolder );
        }

        handler.removeCallbacks( resetRunnable );
        handler.postDelayed( resetRunnable, 1000 * 60 * 5 );
    }

    /**
     * Reports this card's position with the key "strike_count" to the inherited listener, if one
     * is set.
     */
    private void onStrikeCountClick( View view )
    {
        if ( listener != null )
        {
            listener.onResult( getPosition(), "strike_count" );
        }
    }

    /**
     * Shows the time text while isStale reports the timestamp stale and hides it otherwise,
     * changing visibility only when it differs.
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

    private void resetFlash( CardListAdapter.SimpleItemHolder viewHolder )
    {
        clearFlash( viewHolder );
    }

    /**
     * Removes the tint only when one is applied, keeping flashing in step with the icon.
     */
    private void clearFlash( CardListAdapter.SimpleItemHolder viewHolder )
    {
        if ( flashing )
        {
            viewHolder.iconView.setColorFilter( null );
            flashing = false;
        }
    }

    private void setFlashColor( CardListAdapter.SimpleItemHolder holder )
    {
        if ( !flashing )
        {
            holder.iconView.setColorFilter( Color.rgb( 238, 169, 0 ) );
            flashing = true;
        }
    }

    @Override
    public void bind( RecyclerView.ViewHolder viewHolder )
    {
        CardListAdapter.SimpleItemHolder holder = ( CardListAdapter.SimpleItemHolder ) viewHolder;
        UnitFormatter formatter = new UnitFormatter( viewHolder.itemView.getContext() );
        String formattedTime;
        String strikeCountLabel;

        if ( isValidValue( lastStrikeTime ) )
        {
            // TimeFormat takes milliseconds, so the seconds are scaled by 1000.
            formattedTime = TimeFormat.formatElapsedShort( lastStrikeTime * 1000L );

            long fiveMinutesAgoSeconds = ( System.currentTimeMillis() / 1000 ) - ( 60 * 5 ); // 5 minutes ago
            // Example: at a current time of 1,000,000 s the cutoff is 999,700, so a strike at
            // 999,800 tints the icon and one at 999,600 clears the tint.
            if ( lastStrikeTime >= fiveMinutesAgoSeconds )
            {
                setFlashColor( holder );
                scheduleFlashReset( holder );
            }
            else
            {
                clearFlash( holder );
            }
        }
        else
        {
            formattedTime = "---";
        }

        // Negative counts show as dashes even when isValidValue accepts them.
        if ( isValidValue( strikeCount ) && strikeCount >= 0 )
        {
            strikeCountLabel = String.valueOf( strikeCount );
        }
        else
        {
            strikeCountLabel = "---";
        }

        String distanceLabel = isValidValue( distance ) ? formatter.formatWindRange( distance ) : "---";

        // A pending flash swaps in the animation drawable, which must be an AnimationDrawable for
        // the cast to work. It then starts the animation and schedules the tint reset. Otherwise
        // the static storm icon is set, which also replaces an earlier animation on a recycled
        // holder.
        if ( flashPending )
        {
            setFlashColor( holder );
            holder.iconView.setImageResource( R.drawable.animation_lightning );
            AnimationDrawable animationDrawable = ( AnimationDrawable ) holder.iconView.getDrawable();
            animationDrawable.start();

            scheduleFlashReset( holder );
            flashPending = false;
        }
        else
        {
            holder.iconView.setImageResource( R.drawable.ic_thunderstorm );
        }

        holder.headerText.setText( StationManager.getInstance( viewHolder.itemView.getContext() ).getDevice( getPosition() ).getName() );

        holder.titleText.setText( R.string.label_lightning_last );
        holder.primaryText.setText( formattedTime );
        holder.titleText.setVisibility( View.VISIBLE );
        holder.secondaryText.setVisibility( View.GONE );

        holder.tertiaryText.setAllCaps( true );
        holder.tertiaryText.setText( R.string.label_distance );
        holder.quaternaryText.setText( distanceLabel );

        holder.valueText.setAllCaps( true );
        View.OnClickListener onClickListener = ( view ) -> onStrikeCountClick( view );
        holder.valueText.setText( R.string.label_today );
        holder.unitText.setText( strikeCountLabel );

        holder.valueText.setOnClickListener( onClickListener );
        holder.unitText.setOnClickListener( onClickListener );

        // The ticker is stopped before its timestamp and callback are replaced, since the holder
        // is recycled. It restarts with a 10000 ms interval.
        holder.timeText.stopUpdates();
        holder.timeText.setTimestamp( getTimestampMillis() );
        holder.timeText.setOnTickCallback( timestamp -> updateBlinkVisibility( holder, timestamp ) );

        holder.timeText.setTimeInterval( 10000 );
        holder.timeText.startUpdates();
    }

    @Override
    public CardType getCardType()
    {
        return CardType.LIGHTNING;
    }

    @Override
    public void applyData( DeviceBase device )
    {
        // A StationDevice supplies values through getLightningInterval, getLightningTime and
        // getLightningCount. Anything else is cast to SensorDevice and throws ClassCastException
        // if it isn't one.
        if ( device instanceof StationDevice )
        {
            strikeCount = ( ( StationDevice ) device ).getLightningInterval();
            distance = ( ( StationDevice ) device ).getLightningTime();
            lastStrikeTime = ( ( StationDevice ) device ).getLightningCount();
        }
        else
        {
            strikeCount = ( ( SensorDevice ) device ).getPeakValue();
            distance = ( ( SensorDevice ) device ).getMaxValue();
            lastStrikeTime = ( ( SensorDevice ) device ).getMinValue();
        }

        setTimestampSeconds( device.getId() );
    }

    public void setFlashPending( boolean shouldFlash )
    {
        flashPending = shouldFlash;
    }

    public void setDistance( int distance )
    {
        this.distance = distance;
    }

    public void setLastStrikeTime( int lastStrikeTime )
    {
        this.lastStrikeTime = lastStrikeTime;
    }

    public void setResetCount( int resetCount )
    {
        this.resetCount = resetCount;
    }
}
