/*
 * Shows the fragment's list of ForecastCard items in a RecyclerView and applies reorder and
 * dismiss events to that list. getItemViewType turns each card's type into a number, and
 * onCreateViewHolder inflates the layout and holder for that number. onBindViewHolder styles the
 * row and then hands the holder to the card's own bind. As a CardReorderListener, onItemMove
 * records the swapped sort values with StationManager and moves the card within the list.
 * onDragFinished rebinds every row and sends the resulting order through SettingsSync. The list
 * passed in is kept and changed in place, so the caller sees every move and removal.
 */
package app.home.adapter;

import app.home.reorder.CardReorderListener;
import app.station.manager.StationManager;
import app.station.manager.SettingsSync;
import callback.ResultCallback;
import app.ui.cards.ForecastCard;
import id.LocationPreferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.stav.toolbox.util.TimeAgoTextView;
import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.WindBar;
import com.braravio.smartweather.presentation.home.ItemSelectionListener;
import com.braravio.smartweather.presentation.home.StringResultListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CardReorderListener {

    /**
     * Receives taps on ordinary cards; it may be null, in which case a tap does nothing.
     */
    private ItemSelectionListener listener;
    private StringResultListener displayOptions;
    /**
     * Held by reference, so onItemMove and onItemDismissed rearrange and shrink the caller's own
     * list.
     */
    private final List<ForecastCard> items;
    /**
     * Supplies the Context for colours, StationManager, SettingsSync and LocationPreferences.
     */
    private final Fragment fragment;

    /**
     * Card types that stay in place: onItemMove refuses any move whose target index holds one of
     * them. onBindViewHolder separately leaves the same two types out of the alternating
     * background and the click listener.
     */
    List<ForecastCard.CardType> pinnedTypes = Arrays.asList(ForecastCard.CardType.CURRENT_CONDITIONS, ForecastCard.CardType.STATUS);

    public CardListAdapter(final Fragment fragment, final List<ForecastCard> items,
                                      ItemSelectionListener l, StringResultListener displayOptions) {
        this.fragment = fragment;
        this.items = items;
        this.listener = l;
        this.displayOptions = displayOptions;
    }

    private void onItemClicked(ForecastCard item, View v) {
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    /**
     * Records the exchange of two cards' sort values, so it must run while items still holds the
     * cards at their old indices. It is called with (from, to): the card at from gets its sort
     * order stored at to, and the card at to gets its sort order stored at from. For a move from 1
     * to 4, the calls are made for the cards at 1 and 4 only.
     */
    private void swapPositions(int newPosition, int oldPosition) {
        ForecastCard one = items.get(newPosition);
        StationManager.getInstance(fragment.getContext()).updateItemSort(one.getSortOrder(), oldPosition);

        ForecastCard two = items.get(oldPosition);
        StationManager.getInstance(fragment.getContext()).updateItemSort(two.getSortOrder(), newPosition);
    }

    /**
     * Builds a comma-separated string of sort values in the current list order and sends it as the
     * card order for the location id held in LocationPreferences. For cards with sort values 5, 2
     * (a STATUS card) and 7, the string is "5,7". An empty list, or one holding only STATUS cards,
     * gives an empty string.
     */
    private void saveOrder() {
        StringBuilder sortableCards = new StringBuilder();

        boolean first = true;
        for (ForecastCard card : items) {
            if (card.getCardType().equals(ForecastCard.CardType.STATUS)) {
                // the status card is not part of the saved order
                continue;
            }
            // The first flag keeps a comma from leading the string; every later card is prefixed
            // with one.
            if (first) {
                sortableCards.append(card.getSortOrder());
                first = false;
            } else {
                // comma separated
                sortableCards.append(",");
                sortableCards.append(card.getSortOrder());
            }
        }
        LocationPreferences pref = new LocationPreferences(fragment.getContext());

        // Both callbacks are empty, so neither success nor failure of the save changes anything in
        // the adapter or on screen.
        SettingsSync.getInstance().updateCardOrder(fragment.getContext(), pref.getId(), sortableCards.toString(), new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void onDragFinished() {
        // Rebinding every row is what repaints the alternating backgrounds, which depend on
        // position parity; a moved row keeps its old colour until it is rebound. Saving comes
        // afterwards and reads the list as the moves left it.
        notifyDataSetChanged();
        saveOrder();
    }

    /**
     * Removes the card from the shared list and animates the removal; the index must be valid for
     * the list. saveOrder is not called here.
     */
    @Override
    public void onItemDismissed(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returning false tells the caller the move was refused; in that case neither the list nor the
     * stored sort values change.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // don't move cards onto a pinned card's position
        for (ForecastCard.CardType type : pinnedTypes) {
            // Together, the two loops reject the move exactly when the card at toPosition is
            // CURRENT_CONDITIONS or STATUS. For example, with CURRENT_CONDITIONS at index 0, a
            // move from 3 to 0 returns false. Only the target index is checked, not the card being
            // moved.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCardType().equals(type) && toPosition == i) {
                    return false;
                }
            }
        }
        // save the new sort positions
        swapPositions(fromPosition, toPosition);

        // Adjacent swaps carry the card to its target while the cards in between shift one step
        // towards its old slot. A move from 1 to 4 swaps (1,2), (2,3) and (3,4), so the old
        // entries at 2, 3 and 4 end up at 1, 2 and 3. The else branch does the same downwards, and
        // from equal to to swaps nothing.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // A single move notification matches the one-card shift done by the swaps, so the rows
        // animate without a full rebind.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the shared card views by id once per holder. Any id absent from the inflated layout
     * leaves its field null, so a card binding this holder may only use views its layout has.
     */
    public static class BaseItemHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView primaryText;
        public TextView secondaryText;

        public TextView tertiaryText;
        public TextView quaternaryText;
        public TimeAgoTextView timeText;

        BaseItemHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon);
            primaryText = view.findViewById(R.id.value);
            secondaryText = view.findViewById(R.id.status);
            tertiaryText = view.findViewById(R.id.subtitle);
            quaternaryText = view.findViewById(R.id.unit);
            timeText = view.findViewById(R.id.ago);
        }
    }

    /**
     * Holder for the default item_card layout, used for every view type onCreateViewHolder has no
     * case for. Several fields are second names for one view rather than separate views, so text
     * set through one shows through the other.
     */
    static public class SimpleItemHolder extends BaseItemHolder {

        public TextView titleText;
        public TextView valueText;
        public TextView statusText;
        public AppCompatImageView trailingIcon;
        public TextView subtitleText;
        public AppCompatImageView iconView2;
        public TextView headerText;
        public TextView unitText;
        public View extraRow;
        public ImageView iconImage;
        public View mainExtraView;
        public TextView mainValueText;
        public TextView firstLabelText;
        public TextView firstValueText;
        public TextView secondLabelText;
        public TextView secondValueText;
        public TimeAgoTextView timestampView;
        public AppCompatImageView infoButton;
        public View liveIndicator;

        SimpleItemHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
            valueText = view.findViewById(R.id.cardValue);
            statusText = view.findViewById(R.id.cardUnit);
            subtitleText = view.findViewById(R.id.message);
            trailingIcon = view.findViewById(R.id.trailing_icon);
            iconView2 = view.findViewById(R.id.trendIcon);
            headerText = view.findViewById(R.id.cardHeader);
            // unitText and statusText are the same cardUnit view.
            unitText = statusText;
            extraRow = view.findViewById(R.id.extraRow);
            liveIndicator = view.findViewById(R.id.liveIndicator);
            // The same views under the names the newer cards use.
            iconImage = iconView;
            mainValueText = primaryText;
            mainExtraView = secondaryText;
            firstLabelText = tertiaryText;
            firstValueText = quaternaryText;
            // secondLabelText and secondValueText reuse the cardValue and cardUnit views found
            // above, so these assignments must come after those lookups.
            secondLabelText = valueText;
            secondValueText = statusText;
            timestampView = timeText;
            infoButton = trailingIcon;
        }
    }

    /**
     * Built for view type 2, which getItemViewType gives to PRESSURE cards; it adds the message
     * view to the base lookups.
     */
    public static class StatusHolder extends BaseItemHolder {

        public TextView statusText;

        StatusHolder(View view) {
            super(view);
            statusText = view.findViewById(R.id.message);
        }
    }

    /**
     * Holder for the current conditions layout. rows holds the eight row layouts in a fixed order
     * (temperature, lightning, pressure, forecast, rain, light, wind, status), and Arrays.asList
     * keeps that list fixed in size.
     */
    public static class CurrentConditionsHolder extends RecyclerView.ViewHolder {
        public List<LinearLayout> rows;
        public TextView title;
        public TextView headerText;
        public View stationBadge;
        public View airBadge;
        public View helpButton;
        public View supportButton;
        public View rightPanel;
        public View leftPanel;
        public View rightValue;
        public View leftValue;
        public LinearLayout rainRow;
        public LinearLayout lightningRow;
        public LinearLayout windRow ;
        public LinearLayout lightRow;
        public LinearLayout temperatureRow;
        public LinearLayout pressureRow;
        public LinearLayout forecastRow;
        public LinearLayout statusRow;

        CurrentConditionsHolder(View view) {
            super(view);
            // The title is looked up inside the header view, so the layout must contain
            // R.id.header or this line throws.
            title = view.findViewById(R.id.header).findViewById(R.id.title);
            headerText = title;
            stationBadge = view.findViewById(R.id.stationBadge);
            airBadge = view.findViewById(R.id.airBadge);
            helpButton = view.findViewById(R.id.helpButton);
            supportButton = view.findViewById(R.id.supportButton);
            leftPanel = view.findViewById(R.id.leftPanel);
            rightPanel = view.findViewById(R.id.rightPanel);
            // Both panels contain a view with the id panelValue; searching inside each panel is
            // what keeps leftValue and rightValue distinct.
            leftValue = leftPanel.findViewById(R.id.panelValue);
            rightValue = rightPanel.findViewById(R.id.panelValue);
            temperatureRow = view.findViewById((R.id.temperatureRow));
            lightningRow = view.findViewById((R.id.lightningRow));
            pressureRow = view.findViewById((R.id.pressureRow));
            forecastRow = view.findViewById((R.id.forecastRow));
            rainRow = view.findViewById((R.id.rainRow));
            lightRow = view.findViewById((R.id.lightRow));
            windRow = view.findViewById((R.id.windRow));
            statusRow = view.findViewById((R.id.statusRow));

            rows = Arrays.asList(temperatureRow, lightningRow, pressureRow,
                forecastRow, rainRow, lightRow, windRow, statusRow);

        }
    }

    public static class ForecastPagerHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ViewPager pager;
        public LinearLayout dotsLayout;
        public Context context;

        ForecastPagerHolder(View view) {
            super(view);
            context = view.getContext();
            pager =  view.findViewById(R.id.viewPager);
            dotsLayout =  view.findViewById(R.id.dots_main_bg);
            titleText = view.findViewById(R.id.forecastTitle);
        }
    }

    /**
     * Built for view type 7, which getItemViewType gives to STATUS cards, using the
     * status_icon_card layout.
     */
    public static class LightningHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        LightningHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.statusIcon);
        }
    }

    public static class DetailsHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleText;
        public AppCompatTextView temperatureText;
        public AppCompatTextView feelsLikeText;
        public AppCompatTextView humidityText;
        public AppCompatTextView pressureText;
        public FrameLayout windContainer;
        public AppCompatImageView windIcon;
        public AppCompatImageView windArrow;
        public AppCompatTextView windSpeedText;
        public AppCompatTextView lightText;
        public AppCompatTextView rainText;
        public AppCompatImageView trendIcon;
        public TimeAgoTextView updatedText;
        public WindBar windBar;

        DetailsHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.detailsTitle);
            updatedText = view.findViewById(R.id.updated);
            windContainer = view.findViewById(R.id.windContainer);
            // The wind views are searched inside windContainer, so any layout inflated for this
            // holder or for WindItemHolder must contain that container or construction throws.
            windIcon = windContainer.findViewById(R.id.windIcon);
            windArrow = windContainer.findViewById(R.id.windArrow);
            windSpeedText = windContainer.findViewById(R.id.windSpeed);

            pressureText = view.findViewById(R.id.pressureTxt);
            rainText = view.findViewById(R.id.rainTxt);
            lightText = view.findViewById(R.id.lightTxt);
            humidityText = view.findViewById(R.id.humidityTxt);
            windBar = view.findViewById(R.id.windBar);

            temperatureText = view.findViewById(R.id.temperatureTxt);
            feelsLikeText = view.findViewById(R.id.feelsLikeTxt);
            trendIcon = view.findViewById(R.id.trendIcon);
        }
    }

    /**
     * Used for view type 6 (WIND cards). It adds wind-specific views and gives several inherited
     * views second names; for example, gaugeBar is the same WindBar as windBar.
     */
    public static class WindItemHolder extends DetailsHolder {
        public AppCompatImageView directionArrow;
        public AppCompatTextView arrowSpeedText;
        public TextView directionText;
        public TextView rangeText;
        public TextView speedValueText;
        public TextView speedUnitText;
        public TextView gaugeLabel;
        public TextView gaugeMaxText;
        public WindBar gaugeBar;
        public TimeAgoTextView timestampView;
        public AppCompatImageView infoButton;

        WindItemHolder(View view) {
            super(view);
            directionArrow = windArrow;
            arrowSpeedText = windSpeedText;
            gaugeBar = windBar;
            timestampView = updatedText;
            directionText = view.findViewById(R.id.windDirectionTxt);
            rangeText = view.findViewById(R.id.windRangeTxt);
            speedValueText = view.findViewById(R.id.windSpeedValue);
            speedUnitText = view.findViewById(R.id.windSpeedUnit);
            gaugeLabel = view.findViewById(R.id.windGaugeLabel);
            gaugeMaxText = view.findViewById(R.id.windGaugeMax);
            infoButton = view.findViewById(R.id.windInfoButton);
        }
    }

    /**
     * called to bind the content onto child views.
     * @param holder - the current view holder to display data
     * @param position of the current view holder to display data
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForecastCard card = items.get(holder.getAdapterPosition());

        // Only movable cards get alternating rows: even positions are transparent and odd ones
        // pale grey, so a card at position 3 is pale grey. CURRENT_CONDITIONS and STATUS have
        // their own view types, so their holders never get a colour from here.
        if (card.getCardType() != ForecastCard.CardType.CURRENT_CONDITIONS &&
            card.getCardType() != ForecastCard.CardType.STATUS) {
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.transparent));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.palegrey));
            }
        }

        // FORECAST, CURRENT_CONDITIONS and STATUS rows get no click listener here; every other
        // card reports a tap through onItemClicked.
        if (card.getCardType() != ForecastCard.CardType.FORECAST &&
            card.getCardType() != ForecastCard.CardType.CURRENT_CONDITIONS &&
            card.getCardType() != ForecastCard.CardType.STATUS) {
            holder.itemView.setOnClickListener(v -> onItemClicked(card, v));
        }

        // The card receives displayOptions before it fills the holder. The holder it gets is the
        // class onCreateViewHolder built for the card's view type.
        card.setListener(displayOptions);
        card.bind(holder);
    }

    /**
    * Create the holder and each view
    * @param parent: parent view group from parent
    * @param viewType int for selecting the card type to return
    * @return view holder containing all views to bind for setting content.
    */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The numbers come from getItemViewType, and the two switches must stay in step. Types 0,
        // 1, 4 and 5 (temperature, lightning, rain, light) and the -1 fallback have no case here,
        // so they get the item_card layout with SimpleItemHolder.
        switch (viewType) {
            case 2: // pressure
                view = LayoutInflater.from(parent.getContext()) .inflate(R.layout.status_card, parent, false);
                return new StatusHolder(view);
            case 3: // forecast pager
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pager, parent, false);
                return new ForecastPagerHolder(view);
            case 6: // wind details
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.currents_white_card, parent, false);
                return new WindItemHolder(view);
            case 7: // status
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_icon_card, parent, false);
                return new LightningHolder(view);
            case 8: // current conditions
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_conditions_card, parent, false);
                return new CurrentConditionsHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
        return new SimpleItemHolder(view);
    }

    /**
     * Get view type for a particular index.
     * @param position: index
     * @return integer value of card type
     */
    @Override
    public int getItemViewType(int position) {
        ForecastCard.CardType type = items.get(position).getCardType();
        switch(type) {
            case TEMPERATURE: return 0;
            case LIGHTNING: return 1;
            case PRESSURE: return 2;
            case FORECAST: return 3;
            case RAIN: return 4;
            case LIGHT: return 5;
            case WIND: return 6;
            case CURRENT_CONDITIONS: return 8;
            case STATUS: return 7;
        }
        // A card type missing from the switch gives -1, which onCreateViewHolder also sends to the
        // default item layout.
        return -1;
    }
}
