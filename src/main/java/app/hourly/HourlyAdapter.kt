/*
 * Binds a fixed list of HourItem values to RecyclerView rows, one row per item. onCreateViewHolder
 * inflates a row, and HourViewHolder looks up its child views once. onBindViewHolder then copies
 * the item's text into those views and picks the condition icon through WeatherIcons. It also
 * rotates the wind arrow by the parsed direction and chooses the drop icon by precipitation type.
 */
package app.hourly

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.braravio.smartweather.R

import app.weather.WeatherIcons

import logging.Logger2

class HourlyAdapter(private val items: List<HourItem>) :
    RecyclerView.Adapter<HourlyAdapter.HourViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(2131558635, parent, false)
        return HourViewHolder(view)
    }

    /**
     * Any precipIcon other than the sleet and snow values gets the default drop icon, and so does
     * null.
     */
    override fun onBindViewHolder(holder: HourViewHolder, position: Int) {
        val item = items[position]
        holder.hourText.text = item.hour
        holder.temperatureText.text = item.temperature
        holder.chanceText.text = item.chance
        holder.windAvgText.text = item.windAvg
        holder.conditionIcon.setImageResource(WeatherIcons.getIconResource(item.icon))
        // windDirection must be a whole number of degrees. Input such as "270.5" or "NW" throws,
        // is logged, and leaves the arrow at 0.
        val deg: Int = try {
            Integer.parseInt(item.windDirection)
        } catch (e: Exception) {
            Logger2.e(e)
            0
        }
        // View rotation is in degrees clockwise, so a value of 90 turns the arrow a quarter turn.
        holder.windDirectionIcon.rotation =
            deg.toFloat()

        // Drop icon depends on the precipitation type
        when (item.precipIcon) {
            "chance-sleet" -> holder.dropIcon.setImageResource(2131230940)
            "chance-snow" -> holder.dropIcon.setImageResource(2131230941)
            else -> holder.dropIcon.setImageResource(2131230953)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Finds each child view once per holder, so rebinding a recycled row skips the lookups.
     */
    class HourViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hourText: TextView = itemView.findViewById(R.id.hour)
        val temperatureText: TextView = itemView.findViewById(R.id.temperature)
        val conditionIcon: ImageView = itemView.findViewById(R.id.conditionsIcon)
        val chanceText: TextView = itemView.findViewById(R.id.chance)
        val dropIcon: ImageView = itemView.findViewById(R.id.ic_drop)
        val windAvgText: TextView = itemView.findViewById(R.id.wind_avg)
        val windDirectionIcon: ImageView = itemView.findViewById(R.id.wind_direction_icon)
    }
}
