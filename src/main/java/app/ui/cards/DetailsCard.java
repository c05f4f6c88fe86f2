/*
 * Renders a card of labelled condition rows into a CurrentConditionsHolder. A caller supplies the
 * rows through setItems. bind first hides every preallocated row, then shows at most one badge
 * chosen from the serial prefix of the card title. It then reveals and fills one row per item,
 * with striped backgrounds that start at rowOffset. applyData does nothing, so the rows change
 * only when setItems is called again and the card is rebound.
 */
package app.ui.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceBase;
import app.home.adapter.CardListAdapter.CurrentConditionsHolder;
import app.station.manager.StationManager;
import app.weather.TimeZoneUtils;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.home.ConditionItem;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class DetailsCard extends ForecastCard {

    private final String header;
    /**
     * Added to each row index before the parity check, so a card placed after other rows can
     * continue the same stripe pattern. An odd offset flips which colour the first row gets.
     */
    private final int rowOffset;

    /**
     * Starts empty, so binding before setItems shows no rows. setItems keeps the caller's list
     * reference itself.
     */
    private List<ConditionItem> items = new ArrayList<>();

    public DetailsCard(String title, String header, int rowOffset) {
        // The timestamp is fixed at 0, and nothing in this card reads it.
        super(0, title);
        this.header = header;
        this.rowOffset = rowOffset;
    }

    private static void openHelpLink(String link, View v) {
        TimeZoneUtils.openUrl(v.getContext(), link);
    }

    private static void openSupportLink(String link, View v) {
        TimeZoneUtils.openUrl(v.getContext(), link);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
        CurrentConditionsHolder itemViewHolder = (CurrentConditionsHolder) holder;
        itemViewHolder.headerText.setText(header);

        // Every row is hidden first because a recycled holder may still show rows from a card with
        // more items. Only the first items.size() rows are shown again below.
        for (LinearLayout row : itemViewHolder.rows) {
            row.setVisibility(View.GONE);
        }

        itemViewHolder.stationBadge.setVisibility(View.GONE);
        itemViewHolder.airBadge.setVisibility(View.GONE);

        // The title is treated as a serial number. Its prefix picks at most one badge, and any
        // other prefix leaves both badges hidden after the reset above.
        String deviceType = StationManager.getSerialPrefix(getTitle());
        if (deviceType.equalsIgnoreCase("ST")) {
            itemViewHolder.stationBadge.setVisibility(View.VISIBLE);
        } else if (deviceType.equalsIgnoreCase("AR")) {
            itemViewHolder.airBadge.setVisibility(View.VISIBLE);
        }

        // Both buttons are given the same string-resource page.
        String link = holder.itemView.getContext().getString(R.string.privacy_page);
        itemViewHolder.helpButton.setOnClickListener(v -> openHelpLink(link, v));
        itemViewHolder.supportButton.setOnClickListener(v -> openSupportLink(link, v));

        // Items are matched to rows by index. If there are more items than rows, rows.get throws,
        // the exception is logged and that item is skipped, so the extra items are dropped without
        // ending the bind.
        for (int i = 0; i < items.size(); i++) {
            try {
                View view = itemViewHolder.rows.get(i);
                view.setVisibility(View.VISIBLE);

                // Alternate row backgrounds, continuing the stripe pattern from the given offset
                if ((rowOffset + i) % 2 == 0) {
                    // Example: with rowOffset 3, item 1 gives 3+1=4, which is even, so it takes
                    // this light colour, while items 0 and 2 take the surface variant colour.
                    view.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.chart_tooltip_light_background));
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.one_surface_variant));
                }

                ConditionItem item = items.get(i);

                TextView textViewName = view.findViewById(R.id.current_conditions_item_name);
                TextView textViewValue = view.findViewById(R.id.current_conditions_item_value);
                ImageView rainCheckIcon = view.findViewById(R.id.icon_rain_clock);

                // The clock icon is set in both cases on every bind because the row view is
                // reused.
                if (item.getRainCheck()) {
                    rainCheckIcon.setVisibility(View.VISIBLE);
                } else {
                    rainCheckIcon.setVisibility(View.GONE);
                }

                textViewName.setText(item.getLabel());
                textViewValue.setText(item.getValue());
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    @Override
    public CardType getCardType() {
        return CardType.CURRENT_CONDITIONS;
    }

    @Override
    public void applyData(DeviceBase data) {
    }

    /**
     * Takes effect only on the next bind, since the card does not refresh itself.
     */
    public void setItems(List<ConditionItem> items) {
        this.items = items;
    }
}
