/*
 * Shows a station's diagnostic status screen built with Jetpack Compose. On creation the activity
 * reads the station id from its intent and hands itself to the view model as the source of
 * localized status texts. It also records whether the hub's BLE device is connected, starts the
 * diagnostics request and sets the view model's date formatter to the location's time zone. Every
 * value emitted by the view model's uiState replaces the whole Compose content with a themed
 * scaffold that renders a loading message, a no-data message or a list of status items. The
 * companion start method packs the id under the same "station_id" key that onCreate reads.
 */
package com.braravio.smartweather.presentation.status

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.braravio.smartweather.R
import components.StatusDataRow
import components.StatusHeader
import app.ble.DeviceManager
import app.station.manager.StationManager
import theme.AppTheme
import app.weather.LocationUtils
import app.weather.TimeZoneUtils

/**
 * Each StatusTextResources override returns getString for one string resource, so the view model
 * gets texts in the activity's current locale at the moment it asks for them.
 */
class StatusActivity : InjectableStatusActivity(), StatusTextResources {

    /**
     * The view model comes from the viewModels() delegate, which scopes it to this activity so it
     * outlives configuration changes.
     */
    private val viewModel: StatusViewModel by viewModels()

    override fun hubTitle(): String =
        getString(R.string.StatusTitleHub)

    override fun signalGoodText(): String =
        getString(R.string.StatusTextSignalGood)

    override fun signalWeakText(): String =
        getString(R.string.StatusTextSignalWeak)

    override fun signalStrongText(): String =
        getString(R.string.StatusTextSignalStrong)

    override fun goodText(): String =
        getString(R.string.StatusTextGood)

    override fun temperatureFailedText(): String =
        getString(R.string.StatusTextTemperatureFailed)

    override fun rhFailedText(): String =
        getString(R.string.StatusTextRHFailed)

    override fun pressureFailedText(): String =
        getString(R.string.StatusTextPressureFailed)

    override fun windFailedText(): String =
        getString(R.string.StatusTextWindFailed)

    override fun uvFailedText(): String =
        getString(R.string.StatusTextUVFailed)

    override fun precipFailedText(): String =
        getString(R.string.StatusTextPrecipFailed)

    override fun lightningFailedText(): String =
        getString(R.string.StatusTextLightningFailed)

    override fun lightningDisturberText(): String =
        getString(R.string.StatusTextLightningDisturber)

    override fun lightningNoiseText(): String =
        getString(R.string.StatusTextLightningNoise)

    override fun batteryGoodText(): String =
        getString(R.string.StatusTextBatteryGood)

    override fun batteryEcoText(): String =
        getString(R.string.StatusTextBatteryEco)

    override fun batteryPowerSaveText(): String =
        getString(R.string.StatusTextBatteryPowerSave)

    override fun batteryReplaceText(): String =
        getString(R.string.StatusTextBatteryReplace)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent
        // The default of -1 is used when the extra is absent, and that value is passed on
        // unchanged to the station manager, the view model and the time zone lookup.
        val locationId = data.getIntExtra("station_id", -1)

        // The text source is assigned before the diagnostics request below, so the view model
        // already has it in place when that request runs.
        viewModel.textResources = this

        val sm = StationManager.getInstance(this)
        val serial = sm.getHubSerialForLocation(locationId)
        // The connection state is captured once here, from the hub serial mapped to this location,
        // and onResume does not read it again.
        viewModel.bleConnected = DeviceManager.isConnected(serial)

        // initialize locationID to view model
        viewModel.getLocationDiagnostics(locationId)
        // Giving the formatter the location's time zone makes timestamps formatted through it show
        // station-local time rather than device time.
        viewModel.simpleDateFormat.timeZone = TimeZoneUtils.getTimeZone(this, locationId)

        val ui = viewModel.uiState
        // Observing with the activity as lifecycle owner delivers values only while it is started.
        // Each delivered value calls setContent again, replacing the previous composition instead
        // of updating it.
        ui.observe(this) { value ->
            setContent {
                // isSystemInDarkTheme is read inside composition, and together with the activity
                // context it lets LocationUtils decide the theme for this screen.
                AppTheme(LocationUtils.isDarkTheme(this@StatusActivity, isSystemInDarkTheme())) {
                    ScaffoldWithTopBar(value)
                }
            }
        }
    }

    /**
     * The home item (the action bar up arrow) is routed to back navigation and reported as
     * handled. All other items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Renders a title, a 16 dp dot that is green when online and red otherwise, and a message. The
     * no-instructions text and the troubleshooting link are controlled by separate flags, so
     * either, both or neither can appear.
     */
    @Composable
    fun OnlineStatus(
        online: Boolean = false,
        title: String = "Status",
        message: String = "Station Status",
        showTroubleshootingLink: Boolean = false,
        showTroubleshootingMessage: Boolean = false,
        url: String = ""
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(bottom = 4.dp),
                style = MaterialTheme.typography.titleMedium
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The clip comes before the background so that the colour is painted inside the
                // circle rather than filling the square.
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .clip(CircleShape)
                        .background(
                            color = if (online) Color.Green else Color.Red,
                        )
                )

                Text(
                    text = message,
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            if (showTroubleshootingMessage) {
                Text(
                    text = stringResource(id = R.string.status_activity_no_instructions),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // When tapped, the link passes url to TimeZoneUtils.openUrl. The url defaults to an
            // empty string, so callers that show the link are expected to supply one, as the list
            // below does.
            if (showTroubleshootingLink) {
                Text(
                    text = stringResource(id = R.string.status_activity_troubleshooting_tips),
                    modifier = Modifier
                        .clickable { TimeZoneUtils.openUrl(this@StatusActivity, url) }
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.Underline),
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ScaffoldWithTopBar(
        state: StatusViewModel.UiState = StatusViewModel.UiState.Loading
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = "Status") },
                    navigationIcon = {
                        IconButton(onClick = { finish() }) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            },
            content = { padding ->
                Box(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Loading and NoData are compared as single objects, while Data is matched by
                    // type so that its list can be read.
                    when (state) {
                        StatusViewModel.UiState.Loading -> {
                            Text(
                                text = stringResource(id = R.string.common_message_loading),
                                modifier = Modifier.padding(16.dp),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }

                        StatusViewModel.UiState.NoData -> {
                            Text(
                                text = stringResource(id = R.string.status_no_data),
                                modifier = Modifier.padding(16.dp),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }

                        is StatusViewModel.UiState.Data -> {
                            LazyColumn {
                                // Rows are generated from an index count, and each index is looked
                                // up in state.data and drawn according to its StatusItem subtype.
                                items(state.data.size) { index ->
                                    when (val item = state.data[index]) {
                                        is StatusItem.Header -> {
                                            StatusHeader(item.text)
                                        }

                                        is StatusItem.OnlineStatus -> {
                                            OnlineStatus(
                                                item.online,
                                                item.title,
                                                item.message,
                                                item.showTroubleshootingLink,
                                                item.showTroubleshootingMessage,
                                                url = item.url
                                            )
                                        }

                                        is StatusItem.DataRow -> {
                                            // titleId is a string resource id resolved during
                                            // composition, while value is shown exactly as the
                                            // view model built it.
                                            StatusDataRow(stringResource(id = item.titleId), item.value)
                                        }

                                        is StatusItem.Separator -> {
                                            Text(
                                                text = stringResource(id = R.string.status_activity_separator),
                                                modifier = Modifier.padding(16.dp)
                                            )
                                        }
                                    }

                                    // A divider follows every item except headers, so a header
                                    // sits directly on its first row. For example, the list
                                    // [Header, DataRow, DataRow] produces dividers after each of
                                    // the two rows only.
                                    if (state.data[index] !is StatusItem.Header) {
                                        Divider()
                                    }

                                }
                            }
                        }
                    }
                }
            }
        )
    }

    companion object {
        @JvmStatic
        fun start(context: Context, locationId: Int) {
            val starter = Intent(context, StatusActivity::class.java)
            starter.putExtra("station_id", locationId)
            context.startActivity(starter)
        }
    }
}
