/*
 * Lets the user choose what a home-screen widget shows and stores that choice under the widget id
 * passed in the launching intent. onCreate marks the result as cancelled, refreshes the view
 * model's items and draws them with Compose. Picking any row other than the current-location one
 * saves it at once. The current-location row first goes through checkLocationPermission, which
 * either saves or opens LocationRequestDialog, whose confirm button requests the permissions given
 * by locationPermissions. Saving writes a Widget to WidgetPreferences, schedules
 * UpdateWidgetWorker and finishes with RESULT_OK.
 */
package com.braravio.smartweather.presentation.widgets

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.braravio.smartweather.R
import kotlinx.coroutines.launch
import logging.Logger2
import theme.AppTheme
import app.presentation.common.ComposableCommon
import app.presentation.common.ComposableUtils
import app.presentation.common.RoundedListRow
import app.weather.LocationUtils

abstract class WidgetConfigurationActivity : InjectableWidgetConfigurationActivity() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and kept across
     * configuration changes.
     */
    private val vm: WidgetConfigurationViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before anything else so that backing out, or finishing without a valid widget id,
        // reports a cancelled result to the widget host.
        setResult(RESULT_CANCELED)
        // Assigned before the items are refreshed on the next line.
        vm.currentLocationName = getString(R.string.GeneralTitleLocation)
        vm.updateWidgetConfigurationItems()

        // Compose UI
        setContent {
            // The dark or light theme is decided by LocationUtils, which is given the system
            // dark-mode setting.
            AppTheme(LocationUtils.isDarkTheme(this@WidgetConfigurationActivity, isSystemInDarkTheme())) {
                // When hardwareOnly is true, only items whose type is "hardware" are listed;
                // otherwise every item is shown.
                val widgetItems = vm.widgetConfigurationState.value.items.filter { item ->
                    if (!hardwareOnly) return@filter true
                    item.type == "hardware"
                }

                // One visibility flag, split into value and setter, is shared by the row
                // callbacks, the permission launcher callback and the dialog.
                val (showDialog, setShowDialog) = remember { mutableStateOf(false) }
                // The location is checked again only when every requested permission comes back
                // granted; an empty result also passes. Trace on API 30 with nothing granted: fine
                // location alone is requested and granted, and the background check then fails.
                // The dialog opens again, and its next launch asks for background location alone.
                val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                    if (permissions.isEmpty() || permissions.values.all { it }) {
                        checkLocationPermission(setShowDialog)
                    }
                }

                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    Column {
                        TopAppBar(title = { Text(text = stringResource(R.string.widget_configuration_title)) })
                        LazyColumn(modifier = Modifier.fillMaxWidth()) {
                            items(widgetItems.size) { index ->
                                val item = widgetItems[index]
                                // Only the "current" and "hardware" types get an icon; any other
                                // type gets null.
                                val icon = when (item.type) {
                                    "current" -> R.drawable.ic_current_location
                                    "hardware" -> R.drawable.ic_hardware
                                    else -> null
                                }
                                // The flag is true only for the current-location row, and only
                                // while a rationale is due. The first lambda opens the dialog. The
                                // second sends the current-location row through the permission
                                // check and saves any other row directly.
                                RoundedListRow(
                                    item.name,
                                    icon,
                                    item.type == "current" && shouldShowLocationRationale(),
                                    { setShowDialog(true) },
                                    {
                                        if (item.type == "current") {
                                            checkLocationPermission(setShowDialog)
                                        } else {
                                            saveSelectedWidget(item)
                                        }
                                    }
                                )
                            }
                        }
                    }
                    // locationPermissions is a getter, so the array is worked out when the confirm
                    // button is pressed and reflects the grants at that moment.
                    LocationRequestDialog(showDialog, setShowDialog) { launcher.launch(locationPermissions) }
                }
            }
        }
    }

    /**
     * Shows the location permission request dialog while [shouldShowDialog] is true.
     */
    @Composable
    fun LocationRequestDialog(
        shouldShowDialog: Boolean,
        setShowDialog: (Boolean) -> Unit,
        onConfirmClick: () -> Unit
    ) {
        // While the flag is false, nothing is composed.
        if (shouldShowDialog.not()) {
            return
        }
        // With an empty onDismissRequest, tapping outside the dialog or pressing back does not
        // close it; only the two buttons clear the flag.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    setShowDialog(false)
                    onConfirmClick()
                }) {
                    Text(text = stringResource(R.string.grant_permission))
                }
            },
            dismissButton = {
                TextButton(onClick = { setShowDialog(false) }) {
                    Text(text = stringResource(R.string.dismiss))
                }
            },
            title = { Text(text = stringResource(R.string.permission_request)) },
            text = { ComposableCommon.StyledText(ComposableUtils.textResource(permissionRationaleId), Color.Gray) }
        )
    }

    /**
     * Below Q there is no separate background permission and fine location alone is asked for;
     * on Q background location is requested with it; from R background location is asked for
     * on its own once fine location is granted.
     */
    private val locationPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

    /**
     * Below Q the text refers to settings; from Q on it explains background location.
     */
    private val permissionRationaleId: Int
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            R.string.permission_rationale_in_settings
        } else {
            R.string.permission_background_location_rationale
        }

    /**
     * Saves the current location as the widget location if the location permission is granted,
     * otherwise shows the permission dialog.
     */
    private fun checkLocationPermission(setShowDialog: (Boolean) -> Unit) {

        // If the widget location is "current location" check for location permission
        val currentLocation = WidgetConfigurationItem(
            name = getString(R.string.GeneralTitleLocation),
            type = "current"
        )

        // Below Q fine location is enough. From Q on, only background location counts, so a user
        // holding fine location alone still sees the dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveSelectedWidget(currentLocation)
            } else {
                setShowDialog(true)
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveSelectedWidget(currentLocation)
            } else {
                setShowDialog(true)
            }
        }
    }

    // True when the location permission is denied and a rationale should be shown
    private fun shouldShowLocationRationale(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Both branches need the permission to be denied and the system to report that a
            // rationale should be shown.
            ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_DENIED &&
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_DENIED &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * A plain var rather than Compose state, read during composition by the filter, so changing it
     * does not by itself recompose the list.
     */
    var hardwareOnly: Boolean = false

    private fun saveSelectedWidget(currentLocation: WidgetConfigurationItem) {
        // The id comes from the launching intent's extras. If the extras are missing or hold no
        // id, the call falls back to INVALID_APPWIDGET_ID.
        val extras: Bundle? = intent?.extras
        val appWidgetId = extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Without a valid id, the activity finishes with the cancelled result set in onCreate, and
        // nothing is saved.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        Logger2.log("app widget id\t$appWidgetId")
        Logger2.log("${currentLocation.type}\t${currentLocation.locationId} ${currentLocation.name} (${currentLocation.lat}, ${currentLocation.lon})")

        // Runs in lifecycleScope. The config is stored, the worker is scheduled, and only then is
        // RESULT_OK set and the activity finished. If the activity is destroyed first, the
        // coroutine is cancelled and the result stays cancelled.
        lifecycleScope.launch {
            saveWidgetConfig(
                Widget(
                    widgetId = appWidgetId,
                    type = currentLocation.type,
                    name = currentLocation.name,
                    locationId = currentLocation.locationId,
                    lat = currentLocation.lat,
                    lon = currentLocation.lon
                )
            )

            // Update the widget
            UpdateWidgetWorker.schedule(applicationContext)

            // The widget host expects the result intent to carry the same widget id.
            setResult(RESULT_OK, Intent().apply { putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId) })
            finish()
        }
    }

    private suspend fun saveWidgetConfig(widget: Widget) {
        // A new WidgetPreferences is created on each save, bound to this activity as its context.
        val widgetStore = WidgetPreferences(this)
        widgetStore.saveWidget(widget)
    }

}
