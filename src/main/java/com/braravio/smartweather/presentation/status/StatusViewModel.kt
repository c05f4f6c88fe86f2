/*
 * Loads one hub's diagnostics from the settings repository in viewModelScope, flattens them into a
 * list of StatusItem rows and publishes that list through the uiState LiveData. The rows follow a
 * fixed order: the hub header and status rows, the hub data rows, each device's rows, then a
 * separator. Labels come from two places: the Android string resources reached through app, and
 * the nullable textResources provider, which the caller must set. While textResources is null, the
 * labels from that provider come out empty. bleConnected and textResources are read only while
 * rows are built, so set them before calling getLocationDiagnostics.
 */
package com.braravio.smartweather.presentation.status

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.model.location.Device
import com.braravio.weatherstationsdk.sdk.model.location.Diagnostics
import id.SettingsRepository
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch
import app.validation.SensorStringUtils
import weather.elapsedTime

/**
 * Extends AndroidViewModel so the row builders can resolve string resources through app without
 * holding an Activity.
 */
class StatusViewModel(
    private val app: Application,
    val settingsRepository: SettingsRepository
) : AndroidViewModel(app) {
    /**
     * Loading is the initial value; NoData means the repository returned null; Data carries the
     * finished rows.
     */
    sealed class UiState {
        object Loading : UiState()
        object NoData : UiState()
        data class Data(val data: List<StatusItem>) : UiState()
    }

    /**
     * Read on every row build rather than observed, so replacing it later has no effect until the
     * next getLocationDiagnostics call.
     */
    var textResources: StatusTextResources? = null
    /**
     * Used only for the BLE row; changing it does not refresh uiState by itself.
     */
    var bleConnected = false

    /**
     * Short date plus short time in the default locale; every timestamp passed in is epoch seconds
     * multiplied by 1000.
     */
    val simpleDateFormat: DateFormat = DateFormat.getDateTimeInstance(
        DateFormat.SHORT,
        DateFormat.SHORT
    )

    /**
     * Starts as Loading, so a first load that fails leaves the screen in Loading.
     */
    val uiState = MutableLiveData<UiState>(UiState.Loading)

    /**
     * Returns nothing; the result arrives only through uiState, assigned with value on the
     * coroutine launched in viewModelScope.
     */
    fun getLocationDiagnostics(locationId: Int) {
        viewModelScope.launch {
            val diagnostics = try {
                // Any exception from the repository ends the coroutine early and leaves uiState
                // unchanged.
                settingsRepository.getLocationDiagnostics(locationId)
            } catch (e: Exception) {
                return@launch
            }

            // An exception while building rows is also swallowed, so the previous state stays
            // visible.
            try {
                diagnostics?.let {
                    uiState.value = UiState.Data(
                        it.toStatusItems()
                    )
                } ?: run {
                    uiState.value = UiState.NoData
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Adds a trailing bar only to non-empty text, so the first label gets no leading separator: ""
     * stays "", "A" becomes "A|".
     */
    private fun appendSeparator(text: String): String {
        return if (text.isNotEmpty()) "$text|" else text
    }

    /**
     * Three-way result: null makes the hub builder skip the cellular row entirely; 6 or 7 give
     * true; every other value gives false.
     */
    private fun isCellularConnected(cellularStatus: Int?): Boolean? {
        return when (cellularStatus) {
            null, -1 -> null
            6, 7 -> true
            else -> false
        }
    }

    /**
     * Returns a string resource id, and branch order matters: 99 is caught before the positive
     * branch. Worked values: 30 gives signal_good, -80 gives signal_good, -25 gives signal_weak,
     * and 0 falls to the last range as signal_excellent.
     */
    private fun getCellSignalTextRes(rssi: Int?): Int {
        return when {
            rssi == null -> R.string.not_available_short

            rssi == 99 -> R.string.not_available_short

            // Positive readings above 65 other than 99 reach the inner else and show not
            // available.
            rssi > 0 -> {
                when (rssi) {
                    in 0..25 -> R.string.signal_weak
                    in 26..35 -> R.string.signal_good
                    in 36..65 -> R.string.signal_strong
                    else -> R.string.not_available_short
                }
            }

            // Values from -39 to -31 match no range, and neither do values below -110, so they
            // fall through to not available.
            rssi in -110..-40 -> {
                when (rssi) {
                    in -110..-86 -> R.string.signal_weak
                    in -85..-76 -> R.string.signal_good
                    in -75..-66 -> R.string.signal_strong
                    in -65..-40 -> R.string.signal_excellent
                    else -> R.string.not_available_short
                }
            }

            rssi in -30..0 -> {
                when (rssi) {
                    in -30..-21 -> R.string.signal_weak
                    in -20..-10 -> R.string.signal_strong
                    in -9..0 -> R.string.signal_excellent
                    else -> R.string.not_available_short
                }
            }

            else -> R.string.not_available_short
        }

    }

    /**
     * Picks battery text from the serial-number prefix before the dash, compared without case. SK
     * and AR compare the voltage against their own threshold, ST decodes status bits, and any
     * other prefix shows "---".
     */
    private fun getSensorVoltageText(voltage: Double, serialNumber: String, sensorStatus: Int): String {
        val prefix = SensorStringUtils.prefixBeforeDash(serialNumber)
        return when {
            prefix.equals("SK", ignoreCase = true) -> {
                // <= 2.7v - Low
                // > 2.7v - Normal
                if(voltage <= 2.7f)
                    textResources?.batteryReplaceText() ?: ""
                else
                    textResources?.batteryGoodText() ?: ""
            }
            prefix.equals("AR", ignoreCase = true) -> {
                // <= 2.4v - Low
                // > 2.4v - Normal
                if(voltage <= 2.4f)
                    textResources?.batteryReplaceText() ?: ""
                else
                    textResources?.batteryGoodText() ?: ""
            }
            prefix.equals("ST", ignoreCase = true) -> {
                // For ST, both 0x1000 and 0x2000 set gives power save; neither set, or 0x800 set,
                // gives good; otherwise eco. Examples: 0x3800 gives power save because that check
                // runs first, 0x1800 gives good, and 0x1000 gives eco.
                val sensorStatusVoltageLow = ((sensorStatus and 0x1000) != 0)
                val sensorStatusVoltageBad = ((sensorStatus and 0x2000) != 0)
                val sensorStatusVoltageLine01 = ((sensorStatus and 0x800) != 0)

                if (sensorStatusVoltageLow && sensorStatusVoltageBad) {
                    textResources?.batteryPowerSaveText() ?: ""
                } else if ((!sensorStatusVoltageLow && !sensorStatusVoltageBad) || sensorStatusVoltageLine01) {
                    textResources?.batteryGoodText() ?: ""
                } else {
                    textResources?.batteryEcoText() ?: ""
                }
            }
            else -> {
                "---"
            }
        }
    }

    /**
     * Two levels only, with -85 itself counted as good.
     */
    private fun getDeviceSignalText(rssi: Int): String {
        return if (rssi >= -85) {
            textResources?.signalGoodText() ?: ""
        } else {
            textResources?.signalWeakText() ?: ""
        }
    }

    /**
     * Checks run from strongest down: -70 and above is strong, -71 to -80 is good, -81 to -99 is
     * weak, below -99 is not connected.
     */
    private fun getHubSignalText(rssi: Int): String {
        return when {
            rssi >= -70 -> {
                textResources?.signalStrongText() ?: ""
            }

            rssi >= -80 -> {
                textResources?.signalGoodText() ?: ""
            }

            rssi < -99 -> {
                app.getString(R.string.StatusTextSignalNotConnected)
            }

            else -> {
                textResources?.signalWeakText() ?: ""
            }
        }
    }

    /**
     * Takes the hub's online flag so that an offline device shows the troubleshooting link only
     * while its hub is online, and the troubleshooting message only when both are offline.
     */
    private fun Device.toStatusItems(hubOnline: Boolean): List<StatusItem> {
        val deviceOnline = state == "online"

        // Always one header, one status row and eight data rows. The voltage is rounded half up to
        // two places, so 2.7 shows as "2.70v".
        return listOf(
            StatusItem.Header(
                name
            ),

            StatusItem.OnlineStatus(
                online = deviceOnline,
                title = app.getString(R.string.StatusTitleStatus),
                message = if (deviceOnline) {
                    app.getString(R.string.online_wireless)
                } else {
                    app.getString(R.string.offline_wireless)
                },
                showTroubleshootingLink = !deviceOnline && hubOnline,
                showTroubleshootingMessage = !deviceOnline && !hubOnline,
                url = "https://links.example/troubleshoottempest"
            ),

            StatusItem.DataRow(
                titleId = R.string.last_observation,
                value = simpleDateFormat.format(Date(this.lastObEpoch * 1000L))
            ),

            StatusItem.DataRow(
                titleId = R.string.sensor_signal_strength,
                value = "${getDeviceSignalText(this.rssi)} (${this.rssi})"
            ),

            StatusItem.DataRow(
                titleId = R.string.serial_number,
                value = this.serialNumber
            ),

            StatusItem.DataRow(
                titleId = R.string.firmware_version,
                value = this.firmwareRevision
            ),

            StatusItem.DataRow(
                titleId = R.string.device_id,
                value = this.deviceId.toString()
            ),

            StatusItem.DataRow(
                titleId = R.string.uptime,
                value = elapsedTime(this.uptime)
            ),

            StatusItem.DataRow(
                titleId = R.string.voltage,
                value = "${
                    getSensorVoltageText(
                        voltage = this.voltage, 
                        serialNumber = this.serialNumber, 
                        sensorStatus = this.sensorStatus
                    )
                } (${BigDecimal(this.voltage).setScale(2, RoundingMode.HALF_UP)}v)"
            ),

            StatusItem.DataRow(
                titleId = R.string.sensor_status,
                value = getSensorStatusText(this.sensorStatus)
            )
        )
    }

    /**
     * Builds the hub's rows, then appends every device's rows in list order, each with the same
     * hubOnline value, and ends with one separator.
     */
    private fun Diagnostics.toStatusItems(): List<StatusItem> {
        val hubOnline = state == "online"

        return mutableListOf<StatusItem>().apply {
            // Hub Info
            add(
                StatusItem.Header(
                    "${textResources?.hubTitle() ?: ""} ${this@toStatusItems.name}"
                )
            )

            // Unlike the device row, the hub's troubleshooting link depends only on the hub being
            // offline.
            add(
                StatusItem.OnlineStatus(
                    online = hubOnline,
                    title = app.getString(R.string.StatusTitleStatus),
                    message = if (hubOnline) {
                        app.getString(R.string.online_wireless)
                    } else {
                        app.getString(R.string.offline_wireless)
                    },
                    showTroubleshootingLink = !hubOnline,
                    url = "https://links.example/troubleshoothub"

                )
            )

            // Reflects the bleConnected field as it is at build time, not live Bluetooth state.
            add(
                StatusItem.OnlineStatus(
                    online = bleConnected,
                    title = app.getString(R.string.StatusTitleBLEStatus),
                    message = if (bleConnected) {
                        app.getString(R.string.connected)
                    } else {
                        app.getString(R.string.disconnected)
                    }
                )
            )
            // The cellular row is added only when this is non-null. It reads online only if both
            // the hub and the cellular link are up, and its message then appends the raw status
            // and rssi.
            val hubCellularConnected = isCellularConnected(this@toStatusItems.cellularStatus)
            // Resolved even when the cellular row is later skipped.
            val cellSignalText = app.getString(getCellSignalTextRes(this@toStatusItems.cellRssi))

            hubCellularConnected?.let { hubConnected ->
               add(
                    StatusItem.OnlineStatus(
                        online = hubOnline && hubConnected,
                        title = app.getString(R.string.StatusTitleCellStatus),
                        message = if (hubOnline && hubConnected) {
                            "$cellSignalText (${this@toStatusItems.cellularStatus}, ${this@toStatusItems.cellRssi})"
                        } else {
                            app.getString(R.string.not_available_short)
                        },
                    showTroubleshootingLink = false,
                    showTroubleshootingMessage = false
                ))
            }

            // lastStatusReceivedTimestamp is taken as epoch seconds.
            add(
                StatusItem.DataRow(
                    titleId = R.string.last_status_received,
                    value = simpleDateFormat.format(Date(this@toStatusItems.lastStatusReceivedTimestamp * 1000L)),
                )
            )

            // -999 is checked here before getHubSignalText, so that value never reaches the
            // threshold ladder.
            add(
                StatusItem.DataRow(
                    titleId = R.string.signal_strength,
                    value = if (this@toStatusItems.rssi == -999) {
                        app.getString(R.string.StatusTextSignalNotConnected)
                    } else {
                        "${getHubSignalText(this@toStatusItems.rssi)} (${this@toStatusItems.rssi})"
                    }
                )
            )

            // Device Info
            add(
                StatusItem.DataRow(
                    titleId = R.string.serial_number,
                    value = this@toStatusItems.serialNumber
                )
            )

            add(
                StatusItem.DataRow(
                    titleId = R.string.firmware_version,
                    value = this@toStatusItems.firmwareRevision
                )
            )

            add(
                StatusItem.DataRow(
                    titleId = R.string.station_id,
                    value = this@toStatusItems.stationId.toString()
                )
            )

            add(
                StatusItem.DataRow(
                    titleId = R.string.uptime,
                    value = elapsedTime(this@toStatusItems.uptime)
                )
            )

            // Device rows are gathered in a separate list and then added in one step, keeping the
            // device order.
            val devices = mutableListOf<StatusItem>()
            this@toStatusItems.devices.forEach {
                devices.addAll(it.toStatusItems(hubOnline))
            }
            addAll(devices)

            // Marks the end of this hub's block.
            add(StatusItem.Separator)

        }
    }

    /**
     * Joins, with "|", one label for each known fault bit from 0x1 to 0x100 in a fixed order.
     * Example: status 0x3 gives the pressure label, then "|", then the temperature label. A result
     * with no label falls back to the good text.
     */
    private fun getSensorStatusText(sensorStatus: Int): String {
        var sensorStatusString = ""

        // A status of 0 has no fault bits, so only this branch adds text.
        sensorStatusString = if (sensorStatus == 0) {
            val sb = StringBuilder()
            sb.append(sensorStatusString).append(appendSeparator(""))
            sb.append(textResources?.goodText())
            sb.toString()
        } else {
            sensorStatusString
        }

        // Each block below tests one bit and, when it is set, appends a separator and that bit's
        // label to the text built so far.
        sensorStatusString = if (sensorStatus and 0x1 != 0) {
            val sb = StringBuilder()
            sb.append(
                appendSeparator(
                    sensorStatusString
                )
            )
            sb.append(textResources?.pressureFailedText())
            sb.toString()
        } else {
            sensorStatusString
        }

        sensorStatusString = if (sensorStatus and 0x2 != 0) {
            val sb = StringBuilder()
            sb.append(
                appendSeparator(
                    sensorStatusString
                )
            )
            sb.append(textResources?.temperatureFailedText())
            sb.toString()
        } else {
            sensorStatusString
        }

        sensorStatusString = if (sensorStatus and 0x4 != 0) {
            val sb = StringBuilder()
            sb.append(
                appendSeparator(
                    sensorStatusString
                )
            )
            sb.append(textResources?.rhFailedText())
            sb.toString()
        } else {
            sensorStatusString
        }

        sensorStatusString = if (sensorStatus and 0x8 != 0) {
            val sb = StringBuilder()
            sb.append(
                appendSeparator(
                    sensorStatusString
                )
            )
            sb.append(textResources?.windFailedText())
            sb.toString()
        } else {
            sensorStatusString
        }

        sensorStatusString = if (sensorStatus and 0x10 != 0) {
            val sb = StringBuilder()
            sb.append(
                appendSeparator(
                    sensorStatusString
                )
            )
            sb.append(textResources?.uvFailedText())
            sb.toString()
        } else {
            sensorStatusString
        }

        // 0x20, 0x40 and 0x80 each add a lightning-related label; several may appear together.
        sensorStatusString = if (sensorStatus and 0x20 != 0) {
            val sb = StringBuilder()
            sb.append(
                appendSeparator(
                    sensorStatusString
                )
            )
            sb.append(textResources?.lightningFailedText())
            sb.toString()
        } else {
            sensorStatusString
        }

        sensorStatusString = if (sensorStatus and 0x40 != 0) {
            val sb = StringBuilder()
            sb.append(
                appendSeparator(
                    sensorStatusString
                )
            )
            sb.append(textResources?.lightningDisturberText())
            sb.toString()
        } else {
            sensorStatusString
        }

        sensorStatusString = if (sensorStatus and 0x80 != 0) {
            val sb = StringBuilder()
            sb.append(
                appendSeparator(
                    sensorStatusString
                )
            )
            sb.append(textResources?.lightningNoiseText())
            sb.toString()
        } else {
            sensorStatusString
        }

        // The precipitation bit is checked last, so its label always ends the joined text.
        sensorStatusString =
            if (sensorStatus and 0x100 != 0) {
                val sb = StringBuilder()
                sb.append(appendSeparator(sensorStatusString))
                sb.append(textResources?.precipFailedText())
                sb.toString()
            } else {
                sensorStatusString
            }

        // Bits outside 0x1 to 0x100, such as only 0x200, produce empty text here and so show as
        // good. Text exactly equal to the literal "Lightning Disturber" is also shown as good.
        if (sensorStatusString.isEmpty()) {
            sensorStatusString = textResources?.goodText() ?: ""
        } else if (sensorStatusString == "Lightning Disturber") {
            sensorStatusString = textResources?.goodText() ?: ""
        }

        return sensorStatusString
    }

    /**
     * Declared with no members.
     */
    companion object
}
