/*
 * Shows the saved locations in a pull-to-refresh list backed by the activity-scoped MainViewModel,
 * and lets the user reorder, swipe-delete and pick an entry. onViewCreated wires the RecyclerView,
 * an ItemTouchHelper built from the inner callback, and two LiveData observers: locationsResponse
 * is turned into items through updateLocations with the unit preferences, and locationItems is
 * pushed into the adapter, which also stops the spinner. Drag order is saved in clearView to
 * LocationPreferences and the view model. Deleting or picking a location writes the active type
 * and id to LocationPreferences and mirrors them into the view model, and picking then pops this
 * fragment.
 */
package com.braravio.smartweather.presentation.locationlist

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RefreshListBinding
import callback.SwipeToDeleteCallback
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.ForecastSelectionListener
import com.braravio.smartweather.presentation.home.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import logging.Logger2
import id.LocationPreferences
import id.UnitPreferences
import app.station.manager.StationManager
import app.weather.LocationUtils
import app.weather.TimeZoneUtils
import java.util.Collections

@AndroidEntryPoint
class LocationListFragment : Hilt_LocationListFragment(R.layout.refresh_list),
    ForecastSelectionListener,
    LocationListAdapter.SectionClickListener {

    /**
     * newInstance stores state under "state", and onViewCreated reads it back with the same
     * default of 5.
     */
    companion object {
        @JvmStatic
        fun newInstance(state: Int = 5): LocationListFragment {
            return LocationListFragment().apply { arguments = bundleOf("state" to state) }
        }
    }

    /**
     * Replaced from arguments in onViewCreated and passed to setNavigation when the fragment is
     * left.
     */
    private var state: Int = 5
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through safe calls.
     */
    private var binding: RefreshListBinding? = null
    private val locations: MutableList<LocationItem> = mutableListOf()
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * The adapter is a fragment property, so it survives view re-creation, and the fragment itself
     * receives its section clicks.
     */
    val adapter = LocationListAdapter(locations).apply { setListener(this@LocationListFragment) }

    private var reloadPending: Boolean = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Lazy because requireContext throws before attach; the first read happens in the
     * locationsResponse observer.
     */
    private val settingsStore by lazy { UnitPreferences(requireContext())}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_location_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RefreshListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Inner so it can reach the adapter, the view model and resetSelectedLocation; the context is
     * used for the delete confirmation dialog.
     */
    inner class LocationTouchCallback(private val context: Context) : SwipeToDeleteCallback(context) {

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val items = adapter.items
            val loadingItemPosition = items.indexOfFirst { it is LocationItem.LoadingItem }
            val userLocationPosition = items.indexOfFirst {
                it is LocationItem.Location && it.usingUserLocation
            }

            // Boundary row: the user-location row if there is one, else the loading row. Any
            // target at or above it is refused, so with the user location at 1, a drop onto 1
            // returns false.
            val pinnedAbovePosition = if (userLocationPosition != -1) userLocationPosition else loadingItemPosition
            if (!isDraggablePosition(viewHolder.layoutPosition) || target.adapterPosition <= pinnedAbovePosition) {
                return false
            }

            val fromPosition: Int = viewHolder.adapterPosition
            val toPosition: Int = target.adapterPosition
            // Moves the item one neighbour at a time. From 5 to 7 it swaps (5,6) then (6,7), so
            // the item lands at 7 and the rows between shift up by one.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(items, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(items, i, i + -1)
                }
            }
            // Positions changed, so the stripes are recomputed, and both ends are rebound to pick
            // up their new backgrounds.
            adapter.applyStripedBackground(items)
            adapter.notifyItemMoved(fromPosition, toPosition)
            adapter.notifyItemChanged(fromPosition)
            adapter.notifyItemChanged(toPosition)

            return true
        }

        /**
         * Rows at the fixed positions 0, 2, 3 and 4 get no flags. Every other row can be dragged
         * up or down and swiped toward START.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            if (!isDraggablePosition(viewHolder.layoutPosition)) {
                return makeMovementFlags(0, 0)
            }
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                ItemTouchHelper.START
            )
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // Position and item are taken at swipe time, so confirming deletes the row that was
            // actually swiped.
            val position = viewHolder.adapterPosition
            val item = adapter.items[position]
            val removedLoc = item as? LocationItem.Location

            TimeZoneUtils.showConfirmDialog(context,
                getString(R.string.remove_location_title),
                getString(R.string.remove_location_message),
                { dialogInterface: DialogInterface?, _ ->
                    adapter.applyStripedBackground(adapter.items)
                    // resetSelectedLocation runs before removeItem. A removed row that is not
                    // Location passes a null id.
                    viewModel.removeLocation(item)
                    resetSelectedLocation(context, removedLoc?.id)
                    adapter.removeItem(position)
                    adapter.updateItems(adapter.items)
                    dialogInterface?.dismiss()
                },
                { dialogInterface: DialogInterface?, _ ->
                    dialogInterface?.dismiss()
                    // Cancelling re-submits the unchanged items so the swiped row is drawn again.
                    adapter.updateItems(adapter.items)
                }
            )
        }

        /**
         * Runs when a drag or swipe ends. It saves the order of arbitrary, non-user locations as
         * an id-to-index map. A null id becomes -1, and if two ids are null the later index wins
         * in toMap.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            val items = adapter.items

            val reorderedLocations = items
                .filterIsInstance<LocationItem.Location>()
                .filter { it.isArbitrary && !it.usingUserLocation }

            val sortMap = reorderedLocations.mapIndexed { index, loc ->
                (loc.id ?: -1) to index
            }.toMap()
            val prefs = LocationPreferences(viewHolder.itemView.context)
            prefs.saveSortOrder(sortMap)

            // Keys are plain ints; the cast only widens them to match the view model's Map<Int?,
            // Int> signature.
            @Suppress("UNCHECKED_CAST")
            viewModel.setLocationSorts(sortMap as Map<Int?, Int>)

            // The base implementation resets the row view that was dragged or swiped.
            super.clearView(recyclerView, viewHolder)
        }
    }

    /**
     * Checks fixed list positions, not item types, so position 1 stays draggable whatever it
     * holds.
     */
    private fun isDraggablePosition(position: Int): Boolean {
        val nonDraggablePositions = listOf(0, 2, 3, 4)
        return if (nonDraggablePositions.contains(position)) false else true
    }

    private fun createItemTouchHelper(context: Context): ItemTouchHelper {
        return ItemTouchHelper(LocationTouchCallback(context))
    }

    /**
     * On success the spinner is stopped by the locationItems observer; here it is stopped only
     * when an exception is caught.
     */
    private fun refreshList() {
        lifecycleScope.launch {
            try {
                setViewModelLatLon()
                viewModel.refresh()

            } catch (ex: Exception) {
                Logger2.d("locationlistfragment refresh ex ${ex.message}")
                binding?.refreshLayout?.isRefreshing = false
            }
        }
    }

    /**
     * A SecurityException from the location lookup sends null latitude and longitude to the view
     * model. Other exceptions reach the caller's catch.
     */
    private suspend fun setViewModelLatLon() {
        val gps = try {
            LocationUtils.getCurrentLocation(context)
        } catch (se: SecurityException) {
            null
        }

        viewModel.setLatitude(gps?.latitude)
        viewModel.setLongitude(gps?.longitude)
    }

    /**
     * Acts only when the deleted id equals the selected arbitrary id (type 1). If the selected
     * arbitrary 7 is deleted, prefs switch to the first StationManager location as type 0. With no
     * stations left, prefs keep the deleted id.
     */
    private fun resetSelectedLocation(context: Context, currentId: Int?) {
        val prefs = LocationPreferences(context)
        // Only care if the active location is an arbitrary location
        if (prefs.type == 1) {
            val selectedId = prefs.id
            if (currentId == selectedId) {
                // The selected location is being deleted, set flag
                reloadPending = true

                // Get remaining locations
                val remaining = StationManager.getInstance(context).locations

                // Pick the first remaining location, if available
                val fallback = remaining.firstOrNull()

                if (fallback != null) {
                    // Update prefs to point to the fallback location
                    prefs.id = fallback.locationId
                    prefs.type = 0

                    // Notify ViewModel
                    viewModel.setArbitraryLocationId(null)
                    viewModel.setStationId(fallback.locationId)
                }
            }
        }
    }


    /**
     * Wires the list, touch helper and insets, seeds the view model from StationManager and the
     * saved sort order, then registers observers before the first refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.title_my_locations)
        setHomeAsUpEnabled(true)
        setHasOptionsMenu(true)

        binding?.list?.layoutManager = LinearLayoutManager(context)
        binding?.list?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding?.list?.adapter = adapter
        binding?.refreshLayout?.setOnRefreshListener {
            refreshList()
        }

        // Applies system-bar insets as left, top and right margins, leaves the bottom alone, and
        // consumes the insets so child views do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = statusBars.left
            params.topMargin = statusBars.top
            params.rightMargin = statusBars.right
            v.layoutParams = params
            WindowInsetsCompat.CONSUMED
        }
        // Without a context no touch helper is attached, so rows can be neither dragged nor
        // swiped.
        context?.let { createItemTouchHelper(it) }?.attachToRecyclerView(binding?.list)

        state = arguments?.getInt("state", 5) ?: 5

        // Seeds the locations and the saved sort order, falling back to an empty map, before the
        // first refresh.
        viewModel.setLocations(StationManager.getInstance(context).locations)
        val sortMap = context?.let { LocationPreferences(it).getSortOrder() }

        @Suppress("UNCHECKED_CAST")
        viewModel.setLocationSorts((sortMap ?: emptyMap()) as Map<Int?, Int>)

        // Before the adapter update, a timezone is stored for each location that is not the user
        // location, has an id and has a non-empty timezone.
        viewModel.locationItems.observe(viewLifecycleOwner) { items ->

            // Update timezone for each Location item before adding to adapter.
            items.filterIsInstance<LocationItem.Location>()
                .forEach { loc ->
                    val locId = loc.id
                    if (!loc.usingUserLocation && locId != null
                        && loc.timezone.isNotEmpty()
                    ) {
                        TimeZoneUtils.updateTimezone(context, locId, loc.timezone)
                    }
                }

            adapter.updateItems(items)
            binding?.refreshLayout?.isRefreshing = false
        }

        // A failure here is only logged; the refresh at the end of this method still runs.
        lifecycleScope.launch {
            try {
                setViewModelLatLon()
            } catch (ex: Exception) {
                Logger2.d("locationlistfragment on create ex ${ex.message}")
            }
        }

        viewModel.locationsResponse.observe(viewLifecycleOwner
        ) { locationsResponse ->
            locationsResponse?.let {
                viewModel.updateLocations(
                    it,
                    settingsStore.temperatureUnit,
                    settingsStore.pressureUnit,
                    settingsStore.windUnit,
                    settingsStore.precipUnit,
                    settingsStore.distanceUnit,
                    settingsStore.rainUnit,
                    343
                )
            }
        }

        // The spinner stays on until the locationItems observer receives items.
        binding?.refreshLayout?.isRefreshing = true
        // The list loads once on opening; pulling down loads it again.
        viewModel.refresh()
    }

    /**
     * Pops this fragment, then passes state to setNavigation.
     */
    override fun onForecastSelected() {
        this.parentFragmentManager.popBackStack()
        viewModel.setNavigation(state)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Replaces content_frame with the search screen. Every item falls through to super, and
        // its result is returned.
        if (item.itemId == R.id.addLocation) {
            TimeZoneUtils.replaceFragment(
                LocationSearchFragment.newInstance(),
                parentFragmentManager,
                R.id.content_frame
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rows that are not locations return early, without popping or navigating.
     */
    override fun onSectionClick(item: LocationItem) {

        //if item is not a location just return
        val location = item as? LocationItem.Location ?: return

        val prefs = context?.let { LocationPreferences(it) }
        val locationId = location.id

        when {

            // Only the user-location flag changes here; the stored type and id and the view model
            // ids are left as they were.
            location.usingUserLocation -> {
                // User's current location selected,  make it active
                prefs?.isUserLocationActive = true
            }

            location.isArbitrary && locationId != null -> {

                // An arbitrary location selected, make it active
                prefs?.isUserLocationActive = false
                prefs?.type = 1
                prefs?.id = locationId
                viewModel.setArbitraryLocationId(locationId)
                viewModel.setStationId(null)
            }

            !location.isArbitrary && locationId != null -> {

                // A non-arbitrary location selected, make it active
                prefs?.isUserLocationActive = false
                prefs?.type = 0
                prefs?.id = locationId
                viewModel.setArbitraryLocationId(null)
                viewModel.setStationId(locationId)
            }
        }
        // Regardless, go back
        this.parentFragmentManager.popBackStack()
        // A Location with a null id that is not the user location changes nothing but still pops
        // back.
        viewModel.setNavigation(state)
    }
}
