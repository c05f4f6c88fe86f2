/*
 * Drives a weather-history screen: it fetches per-device statistics, picks the slice that matches
 * the selected period, and turns it into display rows and calendar picker items posted to state.
 * refreshDeviceHistory fetches stats for every device into responses, then computeRange posts the
 * calendar bounds and month and year picker items, then buildState posts a period label and the
 * row list. timeStep and currentDate are the shared navigation state: the timeStep setter,
 * nextPeriod, previousPeriod and selectDate each change one of them and rebuild the rows from the
 * cached responses without refetching. Row builders read values at fixed positions in each stats
 * row, chosen by the device stats type, and format them as strings, falling back to dashes when a
 * value is missing or unreadable.
 */
package com.braravio.smartweather.presentation.history

import app.weather.UnitFormatter
import com.braravio.smartweather.presentation.history.HistoryItem.DateItem
import com.braravio.smartweather.presentation.history.HistoryItem.HeaderItem
import com.braravio.smartweather.presentation.history.HistoryRow.BrightnessRow
import com.braravio.smartweather.presentation.history.HistoryRow.EmptyRow
import com.braravio.smartweather.presentation.history.HistoryRow.Header
import com.braravio.smartweather.presentation.history.HistoryRow.HumidityRow
import com.braravio.smartweather.presentation.history.HistoryRow.PressureRow
import com.braravio.smartweather.presentation.history.HistoryRow.RainRow
import com.braravio.smartweather.presentation.history.HistoryRow.SolarRadiationRow
import com.braravio.smartweather.presentation.history.HistoryRow.StrikeCountRow
import com.braravio.smartweather.presentation.history.HistoryRow.TemperatureRow
import com.braravio.smartweather.presentation.history.HistoryRow.UvIndexRow
import com.braravio.smartweather.presentation.history.HistoryRow.WindRow
import com.braravio.smartweather.presentation.history.HistoryState.CalendarEndState
import com.braravio.smartweather.presentation.history.HistoryState.CalendarStartState
import com.braravio.smartweather.presentation.history.HistoryState.DateStringState
import com.braravio.smartweather.presentation.history.HistoryState.HistoryListState
import com.braravio.smartweather.presentation.history.HistoryState.MonthDatePickerState
import com.braravio.smartweather.presentation.history.HistoryState.YearDatePickerState
import com.braravio.weatherstationsdk.sdk.history.model.DeviceStats
import logging.Logger2
import androidx.lifecycle.ViewModel
import lifecycle.MutableLiveEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import model.Device2 as Device
import model.TimeStep
import repository.StatsRepository
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Year
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * Holds all history data in memory; devices and stationElevation are read when the fetch and the
 * row building run, so assign them before refreshDeviceHistory or a rebuild.
 */
class HistoryViewModel : ViewModel() {

    /**
     * Used both to match the first element of each stats row and to parse the first and last
     * observation days, so both depend on the stats using this year-month-day form.
     */
    private val isoFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * Shown in place of any value that is null, past the end of its list, or not numeric.
     */
    private val dashes = "---"
    /**
     * The skeleton is turned into a pattern for the default locale once, when the view model is
     * created, so a later locale change does not reach this or the other localized formatters.
     */
    private val dayFormatter =
        DateTimeFormatter.ofPattern(
            android.text.format.DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "MM/dd/yyyy"
            )
        )
    /**
     * Week labels use the shorter numeric form so that a start date and an end date fit in one
     * label.
     */
    private val weekFormatter =
        DateTimeFormatter.ofPattern(
            android.text.format.DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "M/d/uu"
            )
        )
    private val monthFormatter =
        DateTimeFormatter.ofPattern(
            android.text.format.DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "MMMM yyyy"
            )
        )
    /**
     * A fixed pattern rather than a localized skeleton; like shortMonthFormatter it still formats
     * with the default locale.
     */
    private val yearFormatter = DateTimeFormatter.ofPattern("yyyy")

    /**
     * Dates shown next to min and max values; the ALL_TIME view uses dateWithYearFormatter
     * instead, since those dates can fall in any year.
     */
    private val shortDayFormatter =
        DateTimeFormatter.ofPattern(
            android.text.format.DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "MM/dd"
            )
        )
    private val dateWithYearFormatter =
        DateTimeFormatter.ofPattern(
            android.text.format.DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "MM/dd/uu"
            )
        )

    private val shortMonthFormatter = DateTimeFormatter.ofPattern("MMM")

    /**
     * Passed to the sea-level pressure conversion in every pressure row, so it must be set before
     * the rows are built.
     */
    var stationElevation = 0.0
    /**
     * Changing the step rebuilds the rows at once from the cached responses; currentDate is kept,
     * so switching from DAY to MONTH shows the month that contains the selected day.
     */
    var timeStep: TimeStep = TimeStep.DAY
        set(value) {
            field = value
            buildState()
        }

    /**
     * LinkedHashMap keeps insertion order, so the order of device sections follows the devices
     * list.
     */
    private val responses = LinkedHashMap<Device, DeviceStats>()
    /**
     * May be any day inside the selected period; adjustedDate maps it to the period start, so it
     * need not be a period start itself.
     */
    private var currentDate: LocalDate = LocalDate.now()

    /**
     * Read only while fetching; a change has no effect until the next refreshDeviceHistory.
     */
    var devices: List<Device> = emptyList()

    private val statsRepository =
        StatsRepository()

    /** State liveEvent. */
    val state = MutableLiveEvent<HistoryState>()

    /**
     * Reads the date at the same index as the value, so timeList must be aligned with the stats
     * row. An index past the end or a string that is not an ISO date both give an empty string,
     * which is what every DAY row gets, since buildState passes an empty list there.
     */
    private fun formatDateAt(idx: Int, timeList: List<String>): String {
        val date = try {
            LocalDate.parse(timeList[idx])
        } catch (ex: Exception) {
            null
        }
        return when (timeStep) {
            TimeStep.ALL_TIME -> date?.format(dateWithYearFormatter)
            else -> date?.format(shortDayFormatter)
        } ?: ""
    }

    /**
     * Unlike valueAt, returns null both for a null element and for a missing index, which lets
     * rainRow tell absent data apart from a real value.
     */
    private fun rawAt(idx: Int, list: List<*>): String? = try {
        list[idx]?.toString()
    } catch (ex: Exception) {
        null
    }

    /**
     * Turns both a null element and an index past the end into dashes, so the row builders do not
     * throw on short stats rows.
     */
    private fun valueAt(idx: Int, list: List<*>): String = try {
        list[idx]?.toString() ?: dashes
    } catch (ex: Exception) {
        dashes
    }

    /**
     * Truncates toward zero rather than rounding: "12.9" gives "12" and "-3.7" gives "-3". Passing
     * dashes in fails to parse and yields dashes again.
     */
    private fun wholeString(value: String): String = try {
        val d = value.toDouble()
        d.toInt().toString()
    } catch (ex: Exception) {
        dashes
    }

    /**
     * Rounds half up to one decimal place: "2.25" becomes "2.3" and "4" becomes "4.0". Building
     * the BigDecimal from the Double's string keeps the binary expansion of the double out of the
     * result.
     */
    private fun oneDecimal(idx: Int, list: List<*>): String = try {
        val s = list[idx]?.toString()
        val bd: BigDecimal? = s?.let {
            val d = it.toDouble()
            BigDecimal(d.toString()).setScale(1, RoundingMode.HALF_UP)
        }
        bd?.toString() ?: dashes
    } catch (ex: Exception) {
        dashes
    }

    /**
     * Builds the header text from the period start; ALL_TIME has no label.
     */
    private fun currentPeriodLabel(): String {
        val d = adjustedDate()
        return when (timeStep) {
            TimeStep.DAY -> d.format(dayFormatter)
            TimeStep.WEEK -> {
                // A week runs Monday to Sunday: for a Wednesday, the label spans the Monday before
                // it and the Sunday after it.
                val end = d.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
                "${d.format(weekFormatter)} - ${end.format(weekFormatter)}"
            }

            TimeStep.MONTH -> d.format(monthFormatter)
            TimeStep.YEAR -> d.format(yearFormatter)
            TimeStep.ALL_TIME -> ""
        }
    }

    /**
     * Maps currentDate to the first day of its period, which is the key each stats row starts
     * with.
     */
    private fun adjustedDate(): LocalDate = when (timeStep) {
        TimeStep.DAY -> currentDate
        TimeStep.WEEK -> currentDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        TimeStep.MONTH -> currentDate.with(TemporalAdjusters.firstDayOfMonth())
        TimeStep.YEAR -> currentDate.with(TemporalAdjusters.firstDayOfYear())
        TimeStep.ALL_TIME -> currentDate
    }

    /**
     * Each element of list must itself be a list whose first item equals the period start in ISO
     * form; the first match wins. Returns null when no row covers the period, which buildState
     * shows as an EmptyRow.
     */
    private fun indexOfCurrentDate(list: List<*>): Int? {
        val today = adjustedDate().format(isoFormatter)
        return list.indexOfFirst { row ->
            val rowArray = row as List<*>
            rowArray.firstOrNull() == today
        }.takeIf { it >= 0 }
    }

    /**
     * An empty stats row yields no rows, and an unknown type also yields none, so in both cases
     * the device shows only its header, not an EmptyRow.
     */
    private fun rowsForType(
        device: Device,
        type: String,
        list: List<*>,
        timeList: List<String>
    ): List<HistoryRow> =
        if (list.isEmpty()) {
            emptyList()
        } else {
            when (type) {
                "device_stats_st" -> soilRows(device, list, timeList)
                "device_stats_sky" -> skyRows(device, list, timeList)
                "device_stats_air" -> airRows(device, list, timeList)
                else -> emptyList()
            }
        }

    /**
     * The numbers are positions in the stats row for this device type, passed in min, max, average
     * order where a row takes all three.
     */
    private fun airRows(device: Device, list: List<*>, timeList: List<String>): List<HistoryRow> =
        rowsWithStriping(
            listOf(
                temperatureRow(7, 6, 2, list, timeList),
                humidityRow(11, 10, 3, list, timeList),
                pressureRow(9, 8, 1, stationElevation, device.agl, list, timeList),
                strikeCountRow(4, list)
            )
        )

    /**
     * The same builders as the other layouts, read at this type's own positions.
     */
    private fun skyRows(device: Device, list: List<*>, timeList: List<String>): List<HistoryRow> =
        rowsWithStriping(
            listOf(
                windRow(4, 6, 5, 7, list, timeList),
                rainRow(19, 3, device.isShowPrecipFinal, 22, 17, list),
                uvIndexRow(11, 10, 2, list, timeList),
                solarRadiationRow(15, 14, 13, list, timeList),
                brightnessRow(9, 8, 1, list, timeList)
            )
        )

    /**
     * Covers the measurements of both other layouts in one row, each at its own position.
     */
    private fun soilRows(device: Device, list: List<*>, timeList: List<String>): List<HistoryRow> =
        rowsWithStriping(
            listOf(
                temperatureRow(6, 5, 4, list, timeList),
                humidityRow(9, 8, 7, list, timeList),
                pressureRow(3, 2, 1, stationElevation, device.agl, list, timeList),
                strikeCountRow(24, list),
                windRow(21, 20, 19, 22, list, timeList),
                rainRow(30, 28, device.isShowPrecipFinal, 31, 29, list),
                uvIndexRow(15, 14, 13, list, timeList),
                solarRadiationRow(18, 17, 16, list, timeList),
                brightnessRow(12, 11, 10, list, timeList)
            )
        )

    private fun strikeCountRow(idx: Int, list: List<*>): StrikeCountRow =
        StrikeCountRow(first = wholeString(valueAt(idx, list)))

    /**
     * Values are kept as received without reformatting; dates are looked up for the min and max
     * positions only.
     */
    private fun temperatureRow(
        minIdx: Int,
        maxIdx: Int,
        avgIdx: Int,
        list: List<*>,
        timeList: List<String>
    ): TemperatureRow = TemperatureRow(
        first = valueAt(minIdx, list),
        third = valueAt(avgIdx, list),
        second = valueAt(maxIdx, list),
        firstDate = formatDateAt(minIdx, timeList),
        secondDate = formatDateAt(maxIdx, timeList)
    )

    private fun humidityRow(
        minIdx: Int,
        maxIdx: Int,
        avgIdx: Int,
        list: List<*>,
        timeList: List<String>
    ): HumidityRow = HumidityRow(
        first = wholeString(valueAt(minIdx, list)),
        third = wholeString(valueAt(avgIdx, list)),
        second = wholeString(valueAt(maxIdx, list)),
        firstDate = formatDateAt(minIdx, timeList),
        secondDate = formatDateAt(maxIdx, timeList)
    )

    /**
     * Converts a station pressure to sea level using the station elevation and the device's agl
     * value; a dashes input or any failure in the conversion gives dashes.
     */
    private fun seaLevelString(raw: String, elevation: Double, agl: Double): String = try {
        val value = raw.toDouble()
        UnitFormatter.seaLevelPressure(value, elevation, agl).toString()
    } catch (ex: Exception) {
        dashes
    }

    private fun pressureRow(
        minIdx: Int,
        maxIdx: Int,
        avgIdx: Int,
        elevation: Double,
        agl: Double,
        list: List<*>,
        timeList: List<String>
    ): PressureRow = PressureRow(
        first = seaLevelString(valueAt(minIdx, list), elevation, agl),
        third = seaLevelString(valueAt(avgIdx, list), elevation, agl),
        second = seaLevelString(valueAt(maxIdx, list), elevation, agl),
        firstDate = formatDateAt(minIdx, timeList),
        secondDate = formatDateAt(maxIdx, timeList)
    )

    private fun brightnessRow(
        minIdx: Int,
        maxIdx: Int,
        avgIdx: Int,
        list: List<*>,
        timeList: List<String>
    ): BrightnessRow = BrightnessRow(
        first = wholeString(valueAt(minIdx, list)),
        third = wholeString(valueAt(avgIdx, list)),
        second = wholeString(valueAt(maxIdx, list)),
        firstDate = formatDateAt(minIdx, timeList),
        secondDate = formatDateAt(maxIdx, timeList)
    )

    private fun uvIndexRow(
        minIdx: Int,
        maxIdx: Int,
        avgIdx: Int,
        list: List<*>,
        timeList: List<String>
    ): UvIndexRow = UvIndexRow(
        first = oneDecimal(minIdx, list),
        third = oneDecimal(avgIdx, list),
        second = oneDecimal(maxIdx, list),
        firstDate = formatDateAt(minIdx, timeList),
        secondDate = formatDateAt(maxIdx, timeList)
    )

    private fun solarRadiationRow(
        minIdx: Int,
        maxIdx: Int,
        avgIdx: Int,
        list: List<*>,
        timeList: List<String>
    ): SolarRadiationRow = SolarRadiationRow(
        first = wholeString(valueAt(minIdx, list)),
        third = wholeString(valueAt(avgIdx, list)),
        second = wholeString(valueAt(maxIdx, list)),
        firstDate = formatDateAt(minIdx, timeList),
        secondDate = formatDateAt(maxIdx, timeList)
    )

    /**
     * direction is read at lullIdx and shown as stored, with no formatting.
     */
    private fun windRow(
        minIdx: Int,
        maxIdx: Int,
        avgIdx: Int,
        lullIdx: Int,
        list: List<*>,
        timeList: List<String>
    ): WindRow = WindRow(
        first = valueAt(minIdx, list),
        third = valueAt(avgIdx, list),
        second = valueAt(maxIdx, list),
        direction = valueAt(lullIdx, list),
        firstDate = formatDateAt(minIdx, timeList),
        secondDate = formatDateAt(maxIdx, timeList)
    )

    /**
     * When showPrecip is set and the recent values exist, they replace the regular ones; otherwise
     * the regular fields are used.
     */
    private fun rainRow(
        fallIdx: Int,
        fallMaxIdx: Int,
        showPrecip: Boolean,
        recentFallIdx: Int,
        recentFallMaxIdx: Int,
        list: List<*>
    ): RainRow {
        val recentRaw = rawAt(recentFallIdx, list)
        val fallMaxRaw = rawAt(recentFallMaxIdx, list)
        // Example: with showPrecip true and a null at recentFallIdx, fall comes from fallIdx,
        // while max can still come from recentFallMaxIdx if that value is present.
        val hasRecent = showPrecip && recentRaw != null

        val fall = if (hasRecent) wholeString(recentRaw) else wholeString(valueAt(fallIdx, list))
        // The max is shown as received, not truncated like fall.
        val max = if (showPrecip && fallMaxRaw != null) fallMaxRaw else valueAt(fallMaxIdx, list)
        // rainCheck is true only when the max shown came from recentFallMaxIdx.
        val hasMax = showPrecip && fallMaxRaw != null

        return RainRow(
            rainCheck = hasMax,
            first = fall,
            second = max
        )
    }

    // Alternates the row kind (0 / 1) so rows can be striped.
    private fun rowsWithStriping(rows: List<HistoryRow>): List<HistoryRow> {
        // Sets kind on the passed rows themselves, so they must be fresh instances; the first data
        // row gets 0, the same kind as the header above it.
        val striped = mutableListOf<HistoryRow>()
        rows.forEachIndexed { index, row ->
            row.kind = if (index % 2 == 0) 0 else 1
            striped.add(row)
        }
        return striped
    }

    /**
     * Fetches one device at a time in devices order, so sections appear in that order; a null
     * result leaves the device out entirely.
     */
    private suspend fun getNetworkResponses() {
        // Clearing first drops devices no longer in the list and any stale stats; if a fetch
        // throws, responses holds only the devices fetched before it.
        responses.clear()
        devices.forEach {
            statsRepository.fetchStats(it.deviceId)?.also { stats ->
                responses[it] = stats
            }
        }
    }

    /**
     * Order matters: computeRange and buildState both read responses, so they run only after every
     * fetch finishes. Any exception skips the remaining steps and is only logged, so no new state
     * is posted.
     */
    fun refreshDeviceHistory() {
        viewModelScope.launch {
            try {
                getNetworkResponses()
                computeRange()
                buildState()
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
    }

    /**
     * Moves by one period; month and year steps clamp the day, so adding a month to the 31st lands
     * on the last day of a shorter month. ALL_TIME leaves the date alone but still rebuilds.
     */
    fun nextPeriod() {
        when (timeStep) {
            TimeStep.DAY -> currentDate = currentDate.plusDays(1)
            TimeStep.WEEK -> currentDate = currentDate.plusWeeks(1)
            TimeStep.MONTH -> currentDate = currentDate.plusMonths(1)
            TimeStep.YEAR -> currentDate = currentDate.plusYears(1)
            else -> {}
        }
        buildState()
    }

    /**
     * Mirror of nextPeriod, with the same clamping.
     */
    fun previousPeriod() {
        when (timeStep) {
            TimeStep.DAY -> currentDate = currentDate.minusDays(1)
            TimeStep.WEEK -> currentDate = currentDate.minusWeeks(1)
            TimeStep.MONTH -> currentDate = currentDate.minusMonths(1)
            TimeStep.YEAR -> currentDate = currentDate.minusYears(1)
            else -> {}
        }
        buildState()
    }

    /**
     * Only checks whether the current period differs from the one holding earliestDate, not which
     * one is earlier, so a date before earliestDate still returns true.
     */
    fun canGoBack(earliestDate: LocalDate): Boolean {
        val earliestDateAtStartOfDay = earliestDate.atStartOfDay()

        Logger2.debug("Checking if date can go backward...")
        Logger2.debug("Time step $timeStep")
        Logger2.debug("Current date $currentDate")
        Logger2.debug("Raw earliest date $earliestDate")
        Logger2.debug("Earliest date at start of local day $earliestDateAtStartOfDay")

        return try {
            when (timeStep) {
                TimeStep.ALL_TIME -> false
                // The week test compares the Monday that starts each week, the same Monday-based
                // weeks used by adjustedDate.
                TimeStep.WEEK -> currentDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) !=
                        earliestDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

                // Comparing start-of-day times for DAY gives the same result as comparing the
                // dates.
                TimeStep.DAY -> currentDate.atStartOfDay() != earliestDateAtStartOfDay
                TimeStep.MONTH -> currentDate.year != earliestDateAtStartOfDay.year
                        || currentDate.month != earliestDateAtStartOfDay.month

                TimeStep.YEAR -> currentDate.year != earliestDateAtStartOfDay.year
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Runs the same checks as canGoBack against today; today is read at each call, so the answer
     * can change after midnight.
     */
    fun canGoForward(): Boolean {
        val today = LocalDate.now()
        val todayAtStartOfDay = today.atStartOfDay()

        Logger2.debug("Checking if date can go forward...")
        Logger2.debug("Time step $timeStep")
        Logger2.debug("Current date $currentDate")
        Logger2.debug("Raw today date $todayAtStartOfDay")

        return try {
            when (timeStep) {
                TimeStep.ALL_TIME -> false
                TimeStep.WEEK -> currentDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) !=
                        today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

                TimeStep.DAY -> currentDate.atStartOfDay() != todayAtStartOfDay
                TimeStep.MONTH -> currentDate.year != todayAtStartOfDay.year
                        || currentDate.month != todayAtStartOfDay.month

                TimeStep.YEAR -> currentDate.year != todayAtStartOfDay.year
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Rebuilds the whole list from the cached responses with no network work, so period and step
     * changes are cheap. The label is posted before the list.
     */
    private fun buildState() {
        val rowsPerDevice = mutableListOf<HistoryRow>()
        responses.entries.forEach { (device, stats) ->
            val rows = mutableListOf<HistoryRow>()
            // Each device section starts with a header of kind 0, ahead of its striped rows.
            rows.add(
                Header(text = device.name).apply {
                    kind = 0
                }
            )

            val data = when (timeStep) {
                TimeStep.DAY -> stats.statsDay
                TimeStep.WEEK -> stats.statsWeek
                TimeStep.MONTH -> stats.statsMonth
                TimeStep.YEAR -> stats.statsYear
                // The all-time stats are a single row, wrapped so that data has the same
                // list-of-rows shape as the other steps.
                TimeStep.ALL_TIME -> listOf(stats.statsAlltime)
            }

            if (timeStep == TimeStep.ALL_TIME) {
                // data always holds exactly one element here, as built just above; an empty
                // all-time row shows EmptyRow.
                if ((data.first() as List<*>).isEmpty()) {
                    rows.add(EmptyRow)
                } else {
                    val timeLabels = stats.statsAlltimeTime
                    rows.addAll(
                        rowsForType(
                            device = device,
                            type = stats.type,
                            list = data.first() as List<*>,
                            timeList = timeLabels
                        )
                    )
                }
            } else {
                // Finds the row for the selected period; the label lists for WEEK, MONTH and YEAR
                // are indexed the same way as their stats lists.
                val idx = indexOfCurrentDate(data)
                if (idx != null) {
                    val timeLabels = when (timeStep) {
                        // Day rows carry no per-value dates, so the empty list makes every date
                        // blank.
                        TimeStep.DAY -> emptyList()
                        TimeStep.WEEK -> stats.statsWeekTime[idx]
                        TimeStep.MONTH -> stats.statsMonthTime[idx]
                        TimeStep.YEAR -> stats.statsYearTime[idx]
                        TimeStep.ALL_TIME -> stats.statsAlltimeTime
                    }
                    rows.addAll(
                        rowsForType(
                            device = device,
                            type = stats.type,
                            list = data[idx] as List<*>,
                            timeList = timeLabels
                        )
                    )
                } else {
                    rows.add(EmptyRow)
                }
            }

            rowsPerDevice.addAll(rows)
        }

        state.post(DateStringState(currentPeriodLabel()))
        state.post(HistoryListState(items = rowsPerDevice))
    }

    /**
     * Finds the earliest first observation day and the latest last observation day across devices,
     * then posts the calendar bounds and picker items; nothing is posted when either one cannot be
     * found.
     */
    private fun computeRange() {
        var firstObDay: LocalDate? = null
        var lastObDay: LocalDate? = null

        // Unparsable first days sort as LocalDate.MAX, so any device with a valid date wins; if
        // all are unparsable, the chosen string fails to parse again, is logged, and firstObDay
        // stays null.
        responses.entries.minByOrNull {
            it.value.firstObDayLocal.let {
                try {
                    LocalDate.parse(it, isoFormatter)
                } catch (_: Exception) {
                    LocalDate.MAX
                }
            }
        }?.value?.firstObDayLocal?.let {
            try {
                firstObDay = LocalDate.parse(it, isoFormatter)
            } catch (ex: Exception) {
                Logger2.error(ex)
            }
        }

        // Same pattern with LocalDate.MIN, so an unparsable last day loses to any valid one.
        responses.entries.maxByOrNull {
            it.value.lastObDayLocal.let {
                try {
                    LocalDate.parse(it, isoFormatter)
                } catch (_: Exception) {
                    LocalDate.MIN
                }
            }
        }?.value?.lastObDayLocal?.let {
            try {
                lastObDay = LocalDate.parse(it, isoFormatter)
            } catch (ex: Exception) {
                Logger2.error(ex)
            }
        }

        if (firstObDay != null && lastObDay != null) {
            // Prepare Month DatePickerItems
            val datePickerMonths = mutableListOf<HistoryItem>()
            var tmp = firstObDay

            // Starts at zero so the first pass of the loop always adds a year header.
            var year = 0

            // Runs through the month of lastObDay even when tmp is already past that date within
            // the month. tmp keeps firstObDay's day of month, clamped by plusMonths: starting on
            // the 31st, it moves to the 28th or 29th in February and stays on that day afterwards.
            while (tmp!!.isBefore(lastObDay) || (tmp.year == lastObDay.year && tmp.month == lastObDay.month)) {

                // Adds a year header before the first month of each new year, giving header,
                // months, header, months.
                if (tmp.year > year) {
                    datePickerMonths.add(HeaderItem(tmp.year.toString()))
                    year = tmp.year
                }

                val monthStart = tmp.with(TemporalAdjusters.firstDayOfMonth())
                // Picker values are epoch milliseconds at midnight UTC on the month's first day,
                // matching the UTC conversion in selectDate.
                val startOfMonth = monthStart.atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000
                val monthName = tmp.format(shortMonthFormatter)
                datePickerMonths.add(DateItem(monthName, startOfMonth))
                tmp = tmp.plusMonths(1)
            }

            // Prepare Year DatePickerItems
            val firstSupportedMonthYear = firstObDay.year
            // Every year from the first to the last observation year gets an item, even a year
            // with only part of its data.
            val lastSupportedYear = lastObDay.year

            val datePickerYears = mutableListOf<DateItem>()

            (firstSupportedMonthYear..lastSupportedYear).forEach { yr ->
                val yearStart = Year.of(yr).atDay(1)
                val startOfYear = yearStart.atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000
                val yearName = yr.toString()
                datePickerYears.add(DateItem(yearName, startOfYear))
            }

            // The calendar bounds use the same midnight-UTC milliseconds as the picker items.
            state.post(
                CalendarStartState(
                    firstObDay.atStartOfDay()
                        .toEpochSecond(ZoneOffset.UTC) * 1000
                )
            )
            state.post(CalendarEndState(lastObDay.atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000))
            state.post(MonthDatePickerState(datePickerMonths))
            state.post(YearDatePickerState(datePickerYears))
        }
    }

    /**
     * Reads millis in UTC, so midnight-UTC values from computeRange return the same day; for
     * example, 86,400,000 gives the day after the epoch. The period is then rebuilt, not
     * refetched.
     */
    fun selectDate(millis: Long) {
        currentDate = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(millis), ZoneId.of("UTC")
        ).toLocalDate()
        buildState()
    }

}
