/*
 * Shows observations in a RecyclerView as section headers and striped item rows. Each
 * ObservationItem reports its own view type: 0 gets the section header layout, and any other value
 * gets the item layout. Each holder subclass fills its own views in bind. Item rows alternate
 * between two backgrounds using headerCountBefore, which scans the list from the start on every
 * bind.
 */
package adapters;

import observations.ObservationItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braravio.smartweather.R;

import java.util.List;

public class ObservationListAdapter extends RecyclerView.Adapter<ObservationListAdapter.ObservationViewHolder> {

    /**
     * Held by reference. The item count, the view types and the bound data are all read from it at
     * call time.
     */
    private List<ObservationItem> observations;

    public ObservationListAdapter(List<ObservationItem> obsList) {
        observations = obsList;
    }

    /**
     * Counts view-type-0 entries strictly before position and also stops at the end of the list,
     * so position 0 gives 0.
     */
    private int headerCountBefore(int position) {
        int count = 0;
        for (int i = 0; i < position && i < observations.size(); i++) {
            if (observations.get(i).getViewType() == 0) {
                count++;
            }
        }
        return count;
    }


    @Override
    public void onBindViewHolder(ObservationViewHolder observationViewHolder, int position){
        ObservationItem currentItem = observations.get(position);
        observationViewHolder.bind(currentItem);
    }
    @NonNull
    @Override
    public ObservationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // Only type 0 has its own layout. Type 1 and every other value fall through to
        // item_observation with an ItemViewHolder.
        int vType = viewType;
        if (vType == 0) { // section header
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_observation_section_header, parent, false);
            return new HeaderViewHolder(itemView);
        } else if (vType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_observation, parent, false);
            return new ItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_observation, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount(){
        return observations.size();
    }

    @Override
    public int getItemViewType(int position){
        ObservationItem item = observations.get(position);
        return item.getViewType();
    }

    /**
     * Common parent, so that onBindViewHolder can call bind without knowing which kind of row it
     * holds.
     */
    abstract class ObservationViewHolder extends RecyclerView.ViewHolder {

        ObservationViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(ObservationItem item);
    }

    class HeaderViewHolder extends ObservationViewHolder {
        TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.observation_listing_section_label_textview);
        }

        public void bind(ObservationItem item) {
            titleView.setText(item.getTitle());
        }
    }


    class ItemViewHolder extends ObservationViewHolder {

        AppCompatImageView imageView;
        TextView titleView;
        TextView subtitleView;
        TextView detailView;

        ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.observation_listing_item_icon_imageview);
            titleView = itemView.findViewById(R.id.observation_listing_item_title_textview);
            subtitleView = itemView.findViewById(R.id.observation_listing_item_xrange_right_textview);
            detailView = itemView.findViewById(R.id.observation_listing_item_ycol_left_textview);
        }

        /**
         * The position already includes the headers before it, so adding the header count counts
         * each header twice. That leaves the parity set only by the number of item rows before
         * this one, and the stripes keep alternating across section breaks.
         */
        public void bind(ObservationItem item) {
            // For example, position 3 with one header before it gives (3 + 1) % 2 == 0, so that
            // row uses background_dark.
            if ((getAdapterPosition() + headerCountBefore(getAdapterPosition())) % 2 == 0){
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.background_dark));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.list_item_background));
            }
            // All four views are set on every bind, so a reused holder shows nothing left over
            // from its earlier item.
            imageView.setImageResource(item.getIconRes());
            titleView.setText(item.getTitle());
            detailView.setText(item.getDetail());
            subtitleView.setText(item.getSubtitle());
        }
    }
}
