/*
 * Feeds a ViewPager one ForecastItemFragment per ForecastPair, so the page count is the size of
 * the list.
 */
package app.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braravio.smartweather.presentation.home.ForecastItemFragment;
import com.braravio.smartweather.presentation.home.ForecastPair;

import java.util.List;

public class ForecastPagerAdapter extends FragmentStatePagerAdapter {

    private List<ForecastPair> forecasts;
    public ForecastPagerAdapter(FragmentManager fm, final List<ForecastPair> forecasts) {
        super(fm);
        this.forecasts = forecasts;
    }

    @Override
    public int getCount() {
        return forecasts.size();
    }

    /**
     * A new fragment is built each time the pager asks for a page and receives the pair's first
     * and second as its forecast days. The list is held by reference, so changing its size must be
     * followed by telling the pager.
     */
    @Override
    public Fragment getItem(int position) {
        ForecastItemFragment fragment = new ForecastItemFragment();
        ForecastPair pair = forecasts.get(position);
        fragment.setForecastDays(pair.first, pair.second);
        return fragment;
    }
}
