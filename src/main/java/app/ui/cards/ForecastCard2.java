/*
 * Shows a paged multi-day forecast for the location saved in LocationPreferences, gathered
 * independently of any device data. bind keeps the holder and calls loadForecast, which looks up
 * the station's coordinates and, if both are non-zero, starts requestForecast with the user's unit
 * preferences. The callback validates the response and switches either to the error view or to the
 * pager. There populateForecast groups up to five days into pages of two and rebuilds the dot
 * indicator. selectedPage carries the chosen page across rebinds, and the page listener keeps the
 * dots in step with swipes.
 */
package app.ui.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.device.DeviceBase;
import app.home.adapter.CardListAdapter;
import app.home.adapter.ForecastPagerAdapter;
import app.station.manager.StationManager;
import app.weather.TimeZoneUtils;
import app.weather.ForecastRepository;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.home.ForecastPair;
import com.braravio.weatherstationsdk.sdk.forecast.model.Day;
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse;
import com.braravio.weatherstationsdk.sdk.forecast.model.Status;
import com.braravio.weatherstationsdk.sdk.model.forecast.ForecastDay;

import logging.Logger2;

import id.LocationPreferences;
import id.UnitPreferences;

import model.StationInfo;

import util.ComponentManager;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ForecastCard2 extends ForecastCard
{
    /**
     * One dot per pager page, rebuilt by buildDots and indexed by page position in onPageSelected.
     */
    private List<ImageView> dotViews;
    /**
     * Most recently bound holder. The asynchronous callback and every helper write to this field,
     * so a response that arrives after a rebind lands on the newer holder.
     */
    private CardListAdapter.ForecastPagerHolder viewHolder;
    /**
     * -1 means no page chosen yet; otherwise it holds the last page the user selected, restored
     * after the adapter is replaced.
     */
    private int selectedPage = -1;
    /**
     * Set from LocationPreferences on each load, then reused for the request and for the time zone
     * of the day labels.
     */
    private int locationId = 0;
    private int forecastRequestCount = 0;
    /**
     * Kept so the previous listener can be removed before a new one is added.
     */
    private ViewPager.OnPageChangeListener pageListener;
    private ForecastRepository weatherApi;

    public ForecastCard2( ForecastRepository weatherApi )
    {
        this.weatherApi = weatherApi;
    }

    /**
     * Turns the daily list into ForecastPair pages and installs them. Example: seven days are cut
     * to five, giving pairs (0,1), (2,3) and (4,null), so three pages and three dots.
     */
    private void populateForecast( ForecastResponse forecast )
    {
        // Keeps up to 10 pages alive on each side, more than the five-day limit can produce.
        viewHolder.pager.setOffscreenPageLimit( 10 );
        List<Day> days = forecast.getForecast().getDaily();
        List<Day> dayForecasts = days;
        if ( days.size() > 5 )
        {
            dayForecasts = days.subList( 0, 5 );
        }

        List<ForecastPair> forecastPairs = new ArrayList<>();
        // Steps by two. The first day of each pair always exists; the second may not.
        for ( int i = 0; i < dayForecasts.size(); i += 2 )
        {
            Day dayForecast1 = dayForecasts.get( i );

            // The location's time zone makes the weekday and date match the forecast site rather
            // than the phone.
            Calendar calendar = Calendar.getInstance( TimeZoneUtils.getTimeZone(
                    viewHolder.context,
                    locationId ) );
            // getDayStartLocal must hold epoch seconds as text; parseInt throws on anything else,
            // and onResponse catches that and shows the error view. Multiplying by a long literal
            // keeps the millisecond value from overflowing int.
            calendar.setTimeInMillis( Integer.parseInt( dayForecast1.getDayStartLocal() ) * 1000l );
            // Locale.US fixes the weekday names to English short forms.
            String day = calendar.getDisplayName( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US );
            // Calendar months start at 0, hence the +1.
            ForecastDay firstForecastDay = new ForecastDay( day, calendar.get( Calendar.DAY_OF_MONTH ), calendar.get( Calendar.MONTH ) + 1, dayForecast1.getAirTempHigh(),
                                                            dayForecast1.getAirTempLow(), dayForecast1.getConditions(), dayForecast1.getIcon(), dayForecast1.getPrecipProbability(),
                                                            forecast.getClient().getBaseUrl() );

            ForecastDay secondForecastDay = null;
            // True only when an element follows i. For i = 4 in a five-day list it is false, and
            // the page's second slot stays null.
            if ( dayForecasts.size() - 1 >= i + 1 )
            {
                Day dayForecast2 = dayForecasts.get( i + 1 );
                calendar.setTimeInMillis( Integer.parseInt( dayForecast2.getDayStartLocal() ) * 1000l );
                day = calendar.getDisplayName( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US );
                secondForecastDay = new ForecastDay( day, calendar.get( Calendar.DAY_OF_MONTH ), calendar.get( Calendar.MONTH ) + 1, dayForecast2.getAirTempHigh(), dayForecast2.getAirTempLow(),
                                                     dayForecast2.getConditions(), dayForecast2.getIcon(), dayForecast2.getPrecipProbability(),
                                                     forecast.getClient().getBaseUrl() );
            }

            ForecastPair forecastPair = new ForecastPair( firstForecastDay, secondForecastDay );
            forecastPairs.add( forecastPair );
        }

        // The context must resolve to an AppCompatActivity; otherwise this cast throws outside the
        // try below.
        AppCompatActivity activity = ( AppCompatActivity ) ComponentManager.getActivity( viewHolder.context );
        ForecastPagerAdapter forecastAdapter = new ForecastPagerAdapter( activity.getSupportFragmentManager(), forecastPairs );

        try
        {
            // This order matters: buildDots reads the pager's current item, and the listener reads
            // the dotViews that buildDots creates.
            viewHolder.pager.setAdapter( forecastAdapter );
            buildDots( forecastAdapter.getCount() );
            registerPageListener();

            if ( selectedPage != -1 )
            {
                viewHolder.pager.setCurrentItem( selectedPage );
            }
        }
        catch ( Exception e )
        {
            Logger2.error( e );
            showError();
        }
    }

    /**
     * Requests the forecast with every unit setting from UnitPreferences, then hands the resulting
     * Flow and a retrofit2 Callback to FlowCalls.enqueueFirst.
     */
    private void requestForecast( Context context, double latitude, double longitude )
    {
        UnitPreferences unitPreferences = new UnitPreferences( context );
        Flow<ForecastResponse> request = weatherApi.observeForecast( locationId, latitude, longitude, unitPreferences.getTemperatureUnit(), unitPreferences.getSpeedUnit(),
                                                                       unitPreferences.getPressureUnit(), unitPreferences.getDistanceUnit(), unitPreferences.getRainUnit(), unitPreferences.getPrecipitationUnit(), 343 );
        FlowCalls.enqueueFirst( request, new Callback<ForecastResponse>()
        {
            @Override
            public void onResponse( Call<ForecastResponse> call, Response<ForecastResponse> response )
            {
                ForecastResponse forecast = response.body();
                // A missing body, a missing status or a missing status code each leads to the
                // error view.
                if ( forecast == null )
                {
                    showError();
                }
                else
                {
                    Status status = forecast.getStatus();
                    boolean validResponse = true;
                    if ( status == null )
                    {
                        validResponse = false;
                    }
                    else
                    {
                        validResponse = status.getStatusCode() != null;
                    }

                    if ( !validResponse )
                    {
                        showError();
                    }
                    else
                    {
                        Integer statusCode = status.getStatusCode();
                        // Only status code 0 counts as success.
                        if ( statusCode.intValue() == 0 )
                        {
                            try
                            {
                                // The content view is shown before populating, so if
                                // populateForecast throws, showError hides the pager again.
                                showContent();
                                populateForecast( forecast );
                            }
                            catch ( Exception e )
                            {
                                showError();
                            }
                        }
                        else
                        {
                            showError();
                        }
                    }
                }
            }

            @Override
            public void onFailure( Call<ForecastResponse> call, Throwable t )
            {
                Logger2.error( t );
                showError();
            }
        } );
    }

    /**
     * Reads the saved location id and its coordinates. If the station is missing or either
     * coordinate is exactly 0, it returns without a request or a view change, so the holder keeps
     * what it showed before.
     */
    private void loadForecast( Context context )
    {
        LocationPreferences locationPreferences = new LocationPreferences( context );
        locationId = locationPreferences.getId();

        StationInfo station = StationManager.getInstance( context ).getLocation( locationId );
        if ( station == null || station.getLatitude() == 0 || station.getLongitude() == 0 )
        {
            return;
        }
        requestForecast( context, station.getLatitude(), station.getLongitude() );
    }

    /**
     * Replaces the page listener rather than stacking another, so repeated populates don't fire
     * several listeners per swipe.
     */
    private void registerPageListener()
    {
        if ( pageListener != null )
        {
            viewHolder.pager.removeOnPageChangeListener( pageListener );
        }
        viewHolder.pager.addOnPageChangeListener( pageListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
            {

            }

            @Override
            public void onPageScrollStateChanged( int state )
            {

            }

            @Override
            public void onPageSelected( int position )
            {
                selectedPage = position;

                // Every dot is reset to outline, then only the selected one is filled.
                for ( ImageView dotView : dotViews )
                {
                    dotView.setImageResource( R.drawable.dot_white_outline );
                }

                dotViews.get( position ).setImageResource( R.drawable.dot_white );
            }
        } );
    }

    /**
     * Clears the dot row and adds numItems outline dots, with horizontal padding taken from a
     * dimension resource.
     */
    private void buildDots( int numItems )
    {
        LinearLayout.LayoutParams linearLayoutParams;
        dotViews = new ArrayList<>();

        viewHolder.dotsLayout.removeAllViews();

        for ( int i = 0; i < numItems; i++ )
        {
            linearLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
            int padding = viewHolder.dotsLayout.getContext().getResources().getDimensionPixelOffset( R.dimen.about_simple_list_item_image_size );
            ImageView imageView = new ImageView( viewHolder.dotsLayout.getContext() );
            imageView.setPadding( padding, 0, padding, 0 );
            imageView.setLayoutParams( linearLayoutParams );
            imageView.setImageResource( R.drawable.dot_white_outline );
            viewHolder.dotsLayout.addView( imageView );
            dotViews.add( imageView );
        }

        // Skips the highlight when the pager's current item is beyond the new page count, for
        // example current item 2 with only two pages.
        if ( dotViews.size() > viewHolder.pager.getCurrentItem() )
        {
            dotViews.get( viewHolder.pager.getCurrentItem() ).setImageResource( R.drawable.dot_white );    // highlight the current page's dot
        }
    }

    /**
     * Error state shows the title text and hides pager and dots; showContent is its exact inverse.
     */
    private void showError()
    {
        viewHolder.titleText.setVisibility( View.VISIBLE );
        viewHolder.pager.setVisibility( View.GONE );
        viewHolder.dotsLayout.setVisibility( View.GONE );
    }

    private void showContent()
    {
        viewHolder.titleText.setVisibility( View.GONE );
        viewHolder.pager.setVisibility( View.VISIBLE );
        viewHolder.dotsLayout.setVisibility( View.VISIBLE );
    }

    @Override
    public void bind( RecyclerView.ViewHolder viewHolder )
    {
        this.viewHolder = ( CardListAdapter.ForecastPagerHolder ) viewHolder;
        loadForecast( this.viewHolder.itemView.getContext() );
    }

    @Override
    public String getTitle()
    {
        // This card has no title; callers get null.
        return null;
    }

    @Override
    public CardType getCardType()
    {
        return CardType.FORECAST;
    }

    @Override
    public void applyData( DeviceBase device )
    {
        // no-op. All dynamic data for card is gathered independently.
    }
}
