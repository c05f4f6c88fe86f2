/*
 * Shows a station's history list for a chosen period and lets the user change the step (day, week,
 * month, year, all time), page back and forward, and pick a date. onViewCreated builds a
 * fragment-scoped HistoryViewModel from the stored location and its devices, and registers this
 * fragment as the observer of its state. onStart then asks it to refresh, unless the screen was
 * opened for an arbitrary location. Every HistoryState arrives in onChanged: list and label states
 * update the view, while calendar bounds, the selected day and the month and year date lists are
 * only stored for the next date picker.
 */
package com.braravio.smartweather.presentation.history

import analytics.ScreenViewLogger
import android.app.ProgressDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.ForecastSelectionListener
import com.braravio.smartweather.presentation.home.MainViewModel
import com.braravio.smartweather.presentation.home.SwitchLocationsFragment
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FilterOptionsBinding
import logging.Logger2
import model.TimeStep
import id.LocationPreferences
import app.station.manager.StationManager
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment(R.layout.filter_options),
    Observer<HistoryState>,
    HistoryAdapter2.DateClickListener,
    ForecastSelectionListener {

    /**
     * Assigned in onViewCreated, so it must not be read before then, for example by constraints or
     * the click handlers.
     */
    private lateinit var viewModel: HistoryViewModel

    private var binding: FilterOptionsBinding? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Read from the arguments in onViewCreated, which runs before onStart checks it.
     */
    private var isArbitraryLocation: Boolean = false

    /**
     * These three hold defaults until the view model sends the matching states. Before that, the
     * picker range runs from epoch 0 to the moment the fragment was created.
     */
    private var selectedDay: HistoryState.MostRecentValidDayState = HistoryState.MostRecentValidDayState(System.currentTimeMillis())
    private var earliestDay: HistoryState.CalendarStartState = HistoryState.CalendarStartState(0L)
    private var latestDay: HistoryState.CalendarEndState = HistoryState.CalendarEndState(System.currentTimeMillis())

    // used for the date picker selection
    private var monthDates: List<HistoryItem> = emptyList()
    /**
     * Filled from YearDatePickerState, just as monthDates is filled from MonthDatePickerState.
     * Both stay empty until those states arrive, so the grid dialog would open with no dates.
     */
    private var yearDates: List<HistoryItem> = emptyList()

    /**
     * Serial-number prefixes of the devices handed to the view model; devices at the location with
     * any other prefix are left out.
     */
    private val allowedDeviceTypes = listOf(
        "AR",
        "SK",
        "ST",
    )

    private val historyAdapter = HistoryAdapter()

    private val locationsViewModel: MainViewModel by activityViewModels()

    /**
     * Built anew on every read, so each picker gets the bounds and time step current at the moment
     * it opens.
     */
    private val constraints
        get() = CalendarConstraints
            .Builder()
            .setValidator(
                DayValidator(earliestDay.millis, latestDay.millis, viewModel.timeStep),
            ).setStart(earliestDay.millis)
            .setEnd(
                latestDay.millis,
            ).build()

    /**
     * Days outside the range, and in week mode every day but Monday, are shown as unselectable. The
     * range and step are written to the parcel and read back by CREATOR, so a picker that is open
     * when the process is killed comes back with them.
     */
    private class DayValidator(
        private val earliest: Long,
        private val latest: Long,
        private val timeStep: TimeStep,
    ) : CalendarConstraints.DateValidator {
        override fun isValid(item: Long): Boolean {
            // only days inside the calendar range; in week mode only Mondays
            if (item < earliest || item > latest) return false

            return when (timeStep) {
                TimeStep.WEEK -> {
                    // MaterialDatePicker passes days as UTC-midnight milliseconds, so the weekday
                    // is taken in UTC; a local zone could move a day across midnight and mark the
                    // wrong weekday.
                    Instant
                        .ofEpochMilli(item)
                        .atZone(ZoneId.of("UTC"))
                        .dayOfWeek == DayOfWeek.MONDAY
                }
                else -> true
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(earliest)
            dest.writeLong(latest)
            dest.writeString(timeStep.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DayValidator> {
                // Values are read back in the order writeToParcel wrote them: earliest, latest,
                // then the step name.
                override fun createFromParcel(source: Parcel) =
                    DayValidator(source.readLong(), source.readLong(), TimeStep.valueOf(source.readString()!!))

                override fun newArray(size: Int) = arrayOfNulls<DayValidator>(size)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openLocations(v: View) {
        // Replaces the main content with the locations screen and adds it to the back stack, so
        // Back returns here.
        parentFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_frame,
                SwitchLocationsFragment.Factory.newInstance(0),
            ).addToBackStack(null)
            .commit()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onYearSelected(view: View) {
        // Each option handler only sets the step on the view model; the fragment starts no reload
        // itself.
        viewModel.timeStep = TimeStep.YEAR
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAllTimeSelected(view: View) {
        viewModel.timeStep = TimeStep.ALL_TIME
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPreviousPeriod(view: View) {
        viewModel.previousPeriod()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNextPeriod(view: View) {
        viewModel.nextPeriod()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDatePickerClick(view: View) {
        showDatePicker()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDaySelected(view: View) {
        viewModel.timeStep = TimeStep.DAY
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onWeekSelected(view: View) {
        viewModel.timeStep = TimeStep.WEEK
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onMonthSelected(view: View) {
        viewModel.timeStep = TimeStep.MONTH
    }

    /**
     * Disabled buttons stay in the layout but stop taking clicks and are tinted grey; enabled ones
     * are tinted white.
     */
    private fun updateNavigationButtons() {
        val nextEnabled = viewModel.canGoForward()
        binding?.nextButton?.isClickable = nextEnabled
        context?.let { ctx ->
            binding?.nextButton?.setColorFilter(
                nextEnabled.let {
                    ContextCompat.getColor(ctx, if (it) R.color.white else R.color.grey)
                },
                PorterDuff.Mode.SRC_ATOP,
            )
        }

        // Turns the stored earliest day into a UTC date for canGoBack. Before a CalendarStartState
        // arrives, millis is 0, which gives 1970-01-01.
        var earliestDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(earliestDay.millis), ZoneId.of("UTC")).toLocalDate()

        val prevEnabled = viewModel.canGoBack(earliestDate)
        binding?.prevButton?.isClickable = prevEnabled
        context?.let { ctx ->
            binding?.prevButton?.setColorFilter(
                prevEnabled.let {
                    ContextCompat.getColor(ctx, if (it) R.color.white else R.color.grey)
                },
                PorterDuff.Mode.SRC_ATOP,
            )
        }
    }

    /**
     * Month and year steps use the grid dialog with dates from state, all time opens nothing, and
     * day and week use MaterialDatePicker limited by constraints.
     */
    private fun showDatePicker() {
        when (viewModel.timeStep) {
            TimeStep.MONTH -> {
                HistoryDatePickerDialogFragment().apply {
                    dates = monthDates
                    setListener(this@HistoryFragment)
                    show(this@HistoryFragment.childFragmentManager, "null")
                }
            }
            TimeStep.YEAR -> {
                HistoryDatePickerDialogFragment().apply {
                    dates = yearDates
                    setListener(this@HistoryFragment)
                    show(this@HistoryFragment.childFragmentManager, "null")
                }
            }
            TimeStep.ALL_TIME -> {
                // do nothing
            }
            else -> {
                // The picker opens on the most recent valid day the view model reported, and its
                // positive button passes the chosen UTC-midnight millis to selectDate.
                MaterialDatePicker
                    .Builder
                    .datePicker()
                    .setSelection(selectedDay.millis)
                    .setCalendarConstraints(constraints)
                    .build()
                    .apply {
                        addOnPositiveButtonClickListener {
                            viewModel.selectDate(it)
                        }
                        show(this@HistoryFragment.childFragmentManager, null)
                    }
            }
        }
    }

    /**
     * Called by the month and year grid dialogs once the user taps a date.
     */
    override fun onDateClick(date: Long) {
        viewModel.selectDate(date)
    }

    override fun onChanged(historyModel: HistoryState) {
        // States that arrive while no binding exists are dropped, including the stored bounds and
        // date lists.
        val binding = this.binding ?: return
        when (historyModel) {
            is HistoryState.DateStringState -> {
                when (viewModel.timeStep) {
                    // In all-time mode the label always shows the fixed string, whatever date text
                    // the state carries.
                    TimeStep.ALL_TIME -> binding.label.text = getString(R.string.all_time)
                    else -> binding.label.text = historyModel.dateString
                }
            }

            is HistoryState.HistoryListState -> {
                // The loading dialog closes once the list arrives, empty or not.
                progressDialog?.cancel()
                // Buttons are refreshed here using earliestDay as stored at this moment, so a
                // start state that arrives later shows only after the next list.
                updateNavigationButtons()
                historyAdapter.setItems(historyModel.items)
                // The whole list is redrawn after each new item set.
                historyAdapter.notifyDataSetChanged()
            }

            is HistoryState.CalendarEndState -> {
                // The states from here on are only stored; the view does not change until a picker
                // is opened or the buttons are refreshed.
                latestDay = historyModel
            }

            is HistoryState.CalendarStartState -> {
                earliestDay = historyModel
            }

            is HistoryState.MostRecentValidDayState -> {
                selectedDay = historyModel
            }

            is HistoryState.MonthDatePickerState -> {
                monthDates = historyModel.items
            }

            is HistoryState.YearDatePickerState -> {
                yearDates = historyModel.items
            }

            else -> {
                Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A new indeterminate dialog is made each time the view is created, and onStart and onStop
        // show and close it.
        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
        }
        progressDialog?.setMessage(getString(R.string.loading))
        binding = FilterOptionsBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        ScreenViewLogger.logScreenView(context, HistoryFragment::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // In arbitrary-location mode, no refresh is requested and no loading dialog appears.
        if (isAdded && !isArbitraryLocation) {
            viewModel.refreshDeviceHistory()
            progressDialog?.show()
        }
    }

    override fun onStop() {
        // The loading dialog closes with the screen; onStart shows it again with the next load.
        progressDialog?.dismiss()
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the title opens the location list.
        setOnTitleClickListener { openLocations(it) }

        val args = arguments
        isArbitraryLocation = args?.getBoolean(ARG_IS_ARBITRARY_LOCATION, false) ?: false

        val sdk = StationManager.getInstance(context)
        // With no context the id falls back to -1, and the location, its elevation and its devices
        // are then looked up with that id.
        val locationId = context?.let { LocationPreferences(it).id } ?: -1
        val location = sdk.getLocation(locationId)

        // The view model belongs to this fragment, but its state is observed with the view
        // lifecycle, so updates stop when the view is destroyed and resume with a new view.
        viewModel = ViewModelProvider(this)[HistoryViewModel::class.java].apply {
            state.observe(viewLifecycleOwner, this@HistoryFragment)
            // The elevation is 0.0 when no location is found.
            stationElevation = location?.elevation ?: 0.0

            val devicesForLocation = sdk.getDeviceIdsAtLocation(locationId).map {
                sdk.getDevice(
                    it,
                )
            }

            devices = (
                devicesForLocation.filter {
                    val prefix = StationManager.getSerialPrefix(it.serialNumber)
                    allowedDeviceTypes.contains(prefix)
                }
            )
        }

        val layoutManager = LinearLayoutManager(context)
        setTitle(location?.name ?: getString(R.string.app_name))
        setArrowVisibility(View.VISIBLE)

        binding?.apply {
            recyclerList.layoutManager = layoutManager
            recyclerList.adapter = historyAdapter
            nextButton.setOnClickListener {
                onNextPeriod(it)
            }
            prevButton.setOnClickListener {
                onPreviousPeriod(it)
            }
            label.setOnClickListener {
                onDatePickerClick(it)
            }

            // Only the check mark is set here; timeStep on the view model is not changed by it.
            optionRadioB.isChecked = true

            optionRadioB.setOnClickListener {
                onDaySelected(it)
            }
            optionRadioD.setOnClickListener {
                onWeekSelected(it)
            }
            optionRadioC.setOnClickListener {
                onMonthSelected(it)
            }
            optionRadioE.setOnClickListener {
                onYearSelected(it)
            }
            optionRadioA.setOnClickListener {
                onAllTimeSelected(it)
            }
        }
    }

    companion object {

        private const val ARG_IS_ARBITRARY_LOCATION = "is_arbitrary_location"

        /**
         * The flag is stored under ARG_IS_ARBITRARY_LOCATION and read back in onViewCreated.
         */
        fun newInstance(arbitraryDeviceId: Boolean): HistoryFragment {
            val fragment = HistoryFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_ARBITRARY_LOCATION, arbitraryDeviceId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onForecastSelected() {
        // requireActivity and the activity-scoped view model throw IllegalStateException once the
        // fragment is detached. The error is logged, and nothing is selected.
        try {
            // Switches the bottom navigation to the forecast tab, then passes 5 to setNavigation
            // on the activity's shared view model.
            requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_forecast
            locationsViewModel.setNavigation(5)
        } catch (e: IllegalStateException) {
            Logger2.error(e)
        }
    }
}
