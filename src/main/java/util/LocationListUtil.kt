package util

import androidx.recyclerview.widget.DiffUtil
import com.braravio.smartweather.presentation.locationlist.LocationItem

/**
 * Diffs two versions of the location list: a location row is the same item when its id and its
 * user-location flag match (the "my location" row has no id), the empty and loading rows are
 * single objects; contents are compared with equals.
 */
class LocationListUtil(
    private val oldList: List<LocationItem>,
    private val newList: List<LocationItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem is LocationItem.Location && newItem is LocationItem.Location) {
            return oldItem.id == newItem.id && oldItem.usingUserLocation == newItem.usingUserLocation
        }
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
