/*
 * Hosts a passphrase-gated debug menu as a Compose navigation graph, whose screens show live
 * cellular info for paired hubs and edit a stored custom token. Debug mode is persisted through
 * DebugPrefs, so `onCreate` starts at the password route until the phrase has been accepted once
 * and at home afterwards. A cellular callback is registered with `DeviceManager` in `onCreate` and
 * removed in `onDestroy`. Between those calls it writes each report into a snapshot state map that
 * the cell screen reads, so new reports recompose the list. The Refresh action asks
 * `DeviceManager` to refresh every hub serial, and results fill the map only as the callback
 * delivers them.
 */
package com.braravio.smartweather.presentation.settings.debug

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ble.DeviceManager
import app.presentation.common.ScreenFrame
import app.station.manager.StationManager
import com.braravio.weatherstationsdk.sdk.ble.parser.model.CellularInfo
import app.callback.CellularInfoCallback

class DebugActivity : ComponentActivity() {
    /**
     * Created on first use, which happens in `onCreate` after the activity has a context.
     */
    private val prefs by lazy {
        DebugPrefs(this)
    }

    /**
     * The callback body refers to `cellularInfos`, which is declared below, but it only reads it
     * when invoked. Registration happens in `onCreate`, after construction, so the map is
     * initialised by then.
     */
    private val cellularListener = object : CellularInfoCallback {
        override fun onCellularInfo(device: String, cellularInfo: CellularInfo) {
            // Keyed by device string, so a repeat report from the same device replaces the earlier
            // one. The map therefore holds only the latest info per device.
            cellularInfos[device] = cellularInfo
        }
    }

    /**
     * A Compose state map, so writes from the callback trigger recomposition of any screen reading
     * it.
     */
    private val cellularInfos = mutableStateMapOf<String, CellularInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the removal in `onDestroy`.
        DeviceManager.cellularListeners.add(cellularListener)

        val startRoute = if (!prefs.isDebugMode()) "password" else "home"

        setContent {
            DebugScreen(
                startDestination = startRoute,
                onDebugEnabled = {
                    prefs.setDebugMode(true)
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is an anonymous object tied to this activity. Removing it keeps the shared
        // listener list from holding it after the activity is destroyed.
        DeviceManager.cellularListeners.remove(cellularListener)
    }

    private fun refreshPairedDevices() {
        // An empty serial list requests nothing, and the cell list stays as it was.
        val serials = StationManager.getInstance(this).hubSerials
        for (serial in serials) {
            DeviceManager.refreshDevice(serial)
        }
    }

    /**
     * The routes are "password", "home", "cell" and "custom_token". Home reaches the last two, and
     * each of them returns with `popBackStack`.
     */
    @Composable
    fun DebugScreen(
        modifier: Modifier = Modifier,
        navController: NavHostController = rememberNavController(),
        startDestination: String = "password",
        onDebugEnabled: () -> Unit = {},
    ) {
        NavHost(
            modifier = modifier,
            navController = navController,
            startDestination = startDestination
        ) {
            composable("password") {
                PasswordView(
                    onAccepted = {
                        navController.navigate("home")
                    },
                    onAcceptedExtra = onDebugEnabled
                )
            }

            composable("home") {
                HomeScreen(
                    onNavigateToRoute = { route -> navController.navigate(route) }
                )
            }

            composable("cell") {
                // This call runs whenever this destination's content composes, not only on the
                // first visit.
                refreshPairedDevices()

                CellDebugScreen(
                    cellularInfos = cellularInfos,
                    onBack = { navController.popBackStack() }
                )
            }

            composable("custom_token") {
                CustomTokenScreen(
                    onNavigateUp = { navController.popBackStack() }
                )
            }
        }
    }

    @Composable
    fun CellDebugScreen(
        cellularInfos: Map<String, CellularInfo> = emptyMap(),
        onBack: () -> Unit = {}
    ) {
        ScreenFrame(
            title = "Cellular Info",
            onBack = onBack
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Takes 90% of the column height, leaving the rest for the Refresh button below.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.9f),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Turns the map into (serial, info) pairs for `items`. Rows follow the map's
                    // iteration order.
                    val infoArr = cellularInfos.toList()

                    items(infoArr) { (serial, cellInfo) ->
                        CellularInfoJsonView(serial, cellInfo)
                    }
                }

                Button(
                    onClick = {
                        refreshPairedDevices()
                    }
                ) {
                    Text("Refresh")
                }
            }
        }
    }

    @Composable
    fun CellularInfoJsonView(
        serial: String,
        info: CellularInfo,
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Gray.copy(alpha = 0.1f))
                .padding(16.dp)
        ) {
            // Pretty-printed JSON of the cellular info, rebuilt whenever the info changes
            val json = remember(info) {
                // Keyed on `info`, so a new report for a serial serialises again, while other
                // recompositions reuse the cached string.
                com.google.gson.GsonBuilder().setPrettyPrinting().create().toJson(info)
            }

            Text(text = serial)
            Text(
                text = json,
                modifier = Modifier.padding(16.dp),
                fontSize = 12.sp,
                fontFamily = FontFamily.Monospace
            )
        }
    }

    @Composable
    fun CustomTokenScreen(
        onNavigateUp: () -> Unit,
    ) {
        ScreenFrame(
            title = "Custom Token",
            onBack = onNavigateUp
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(16.dp)
            ) {
                // The draft text and the displayed saved value start from the same stored token.
                // Both fall back to an empty string when none is stored.
                var newToken by remember { mutableStateOf(prefs.getCustomToken() ?: "") }

                // This is kept separately from `newToken` so that typing doesn't change the
                // "current" line until Save is pressed.
                var currentCustomToken by remember {
                    mutableStateOf(prefs.getCustomToken() ?: "")
                }

                Text(
                    text = "Current Custom Token",
                    fontSize = 20.sp
                )

                Text(
                    text = currentCustomToken,
                    fontSize = 16.sp
                )

                TextField(
                    value = newToken,
                    onValueChange = {
                        newToken = it
                    },
                    label = { Text("Custom Token") },
                    placeholder = { Text("Token") },
                )

                // Saves whatever the field holds, including an empty string, and then mirrors it
                // in the displayed value.
                Button(
                    onClick = {
                        prefs.setCustomToken(newToken)
                        currentCustomToken = newToken
                    }
                ) {
                    Text("Save")
                }

                // Clear resets the stored token, the displayed value and the draft together, so
                // all three agree afterwards.
                Button(
                    onClick = {
                        prefs.clearCustomToken()
                        currentCustomToken = ""
                        newToken = ""
                    }
                ) {
                    Text("Clear")
                }
            }
        }
    }

    @Composable
    fun HomeScreen(
        onNavigateToRoute: (route: String) -> Unit
    ) {
        // Back here finishes the whole activity rather than popping to the password route beneath
        // it.
        ScreenFrame(
            title = "Debug",
            onBack = {
                finish()
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
            ) {
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onNavigateToRoute("cell")
                    }
                ) {
                    Text("Cellular Info")
                }

                Button(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onNavigateToRoute("custom_token")
                    }
                ) {
                    Text("Custom Token")
                }
            }
        }
    }

    @Composable
    fun PasswordView(
        onAccepted: () -> Unit = {},
        onAcceptedExtra: () -> Unit = {}
    ) {
        // Back from the password screen also ends the activity.
        ScreenFrame(
            title = "Password",
            onBack = {
                finish()
            }
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PasswordEntry(
                    onEntrySubmitted = {
                        // Only the debug phrase unlocks the debug menu
                        if (it == "tempest debug") {
                            // The flag is persisted before navigating, so the gate is skipped on
                            // the next launch even if the activity closes right away. For example,
                            // submitting the exact phrase first stores debug mode and then pushes
                            // "home".
                            onAcceptedExtra()
                            onAccepted()
                        }
                    }
                )
            }
        }
    }

    @Composable
    fun PasswordEntry(
        onEntrySubmitted: (password: String) -> Unit
    ) {
        // Both states live only in this composable. Leaving the route discards the typed text and
        // resets visibility to hidden.
        var password by remember { mutableStateOf("") }
        var isVisible by remember { mutableStateOf(false) }

        // Toggling `isVisible` swaps the masking transformation. The stored text is never altered,
        // only how it is drawn.
        TextField(
            value = password,
            onValueChange = { password = it },
            label = { Text("Password") },
            placeholder = { Text("Enter password") },
            trailingIcon = {
                Box(modifier = Modifier.padding(8.dp)) {
                    Button(
                        onClick = { isVisible = !isVisible }
                    ) {
                        Text(if (isVisible) "hide" else "show")
                    }
                }
            },
            visualTransformation =
                if (isVisible) VisualTransformation.None else PasswordVisualTransformation()
        )

        // The raw text is passed unchanged, so case, spaces and any trailing whitespace must match
        // exactly. A mismatch does nothing and leaves the field as typed.
        Button(onClick = { onEntrySubmitted(password) }) {
            Text("Submit")
        }
    }
}
