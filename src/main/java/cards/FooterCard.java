package cards;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;
import app.home.adapter.CardListAdapter;
import app.ui.cards.ForecastCard;

import com.braravio.smartweather.R;

/**
 * The last card of the home list: a plain footer image. As a STATUS card it is left out of the
 * saved card order, is not clickable and cannot be a drop target.
 */
public class FooterCard extends ForecastCard {

    private final int locationId;

    public FooterCard(int locationId) {
        this.locationId = locationId;
    }

    public int getLocationId() {
        return locationId;
    }

    @Override
    public CardType getCardType() {
        return CardType.STATUS;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
        ((CardListAdapter.LightningHolder) holder).icon.setImageResource(R.drawable.home_footer);
    }

    @Override
    public void applyData(DeviceBase data) {
    }
}
