/*
 * Decides where the app goes at launch once the signed-in user's state is known. As a Firebase
 * auth listener, registered only between onResume and onPause, it fetches the user's ID token and
 * stores it as the push token. Outside debug mode it then registers the user; in either mode it
 * loads unit preferences and the station list in parallel. Two completion flags gate the move to
 * the main screen, so whichever request finishes last triggers it, and failures still set their
 * flag. Signed-out users go to setup, and an offline device with known hubs skips straight to the
 * main screen.
 */
package com.braravio.smartweather.presentation.splash

import com.braravio.smartweather.presentation.setup.SetupActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.network.PushTokenManager
import app.station.manager.AuthSession
import app.station.manager.StationManager
import app.weather.TimeZoneUtils
import base.BaseActivity
import callback.ResultCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import com.braravio.smartweather.presentation.settings.debug.DebugPrefs
import id.LocationPreferences
import id.UnitPreferences
import logging.Logger2
import model.Device2
import model.LocationItem
import model.StationPayload
import scheduler.SendScheduler

class SplashActivity : BaseActivity(), FirebaseAuth.AuthStateListener {

    /**
     * Main-thread handler; cancelTimeout can only remove the pending callback because
     * timeoutRunnable is created once in onCreate and the same instance is posted and removed.
     */
    private lateinit var mainHandler: Handler
    private lateinit var timeoutRunnable: Runnable

    // Track completion
    private var dataLoaded = false
    private var configLoaded = false
    /**
     * Set in onCreate and cleared by the first token callback, so later auth-state events
     * (Firebase also calls the listener each time it is re-added in onResume) don't start
     * registration and loading a second time.
     */
    private var awaitingAuthResult = false
    /**
     * Read from the launching intent and passed to registerUser; false when the extra is absent.
     */
    private var isNewUser: Boolean = false

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        isNewUser = intent.getBooleanExtra("is_new_user", false)

        mainHandler = Handler(Looper.getMainLooper())
        // When the timeout fires it only saves the time-zone preferences; it does not move to
        // another screen.
        timeoutRunnable = Runnable { saveSplashPreferences() }

        awaitingAuthResult = true
    }

    override fun onPause() {
        super.onPause()

        // Removing the listener here and re-adding it in onResume keeps auth callbacks from
        // arriving while the activity is in the background; the station manager is disabled and
        // enabled in step.
        FirebaseAuth.getInstance().removeAuthStateListener(this)
        StationManager.getInstance(this).setEnabled(false)
    }

    override fun onResume() {
        super.onResume()

        FirebaseAuth.getInstance().addAuthStateListener(this)
        StationManager.getInstance(this).setEnabled(true)
    }

    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        // Offline with at least one stored hub serial, the token fetch is skipped entirely.
        // Online, or offline with no hubs, the code goes on to the token fetch.
        if (!this.isNetworkAvailable() && StationManager.getInstance(this).getHubSerials().size > 0) {
            navigateToMain()
            return
        }

        val currentUser = firebaseAuth.currentUser
        // With no signed-in user, tokenTask is null: the time-zone preferences are saved below and
        // the setup wizard (account, then station) opens as the root of a new task.
        val tokenTask = currentUser?.getIdToken(false)?.addOnCompleteListener { task ->
            try {

                val dbgPrefs = DebugPrefs(this)
                val customToken = dbgPrefs.getCustomToken()

                // A non-blank custom token from the debug prefs replaces the Firebase token, both
                // as the push token and on the station socket; a null or whitespace-only value
                // falls back to the ID token.
                if (dbgPrefs.isDebugMode() && customToken != null && !customToken.isBlank()) {
                    PushTokenManager.getInstance().token = customToken
                    StationManager.getInstance(this).getSocket().updateToken(customToken)
                } else {
                    // If the token task failed, reading result throws a RuntimeException, which
                    // the catch below turns into navigation to the main screen.
                    PushTokenManager.getInstance().token = task.result.token
                }

                if (awaitingAuthResult) {
                    awaitingAuthResult = false

                    scheduleTimeout()

                    // Debug mode skips user registration and account sync and loads startup data
                    // directly.
                    if (!dbgPrefs.isDebugMode()) {
                        registerCallbacks()
                    } else {
                        fetchStartupData()
                    }
                }
            } catch (ex: RuntimeException) {
                navigateToMain()
                Logger2.e(ex)
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }?.addOnFailureListener { e ->
            navigateToMain()
        }

        if (tokenTask == null) {
            saveSplashPreferences()
            SetupActivity.startSetupTaskRoot(this)
        }
    }

    private fun cancelTimeout() {
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    private fun isReadyToProceed(): Boolean {
        return dataLoaded && configLoaded
    }

    @SuppressLint("CommitPrefEdits")
    private fun saveSplashPreferences() {
        TimeZoneUtils.savePreferences(this)
    }

    private fun navigateToMain() {
        // Several paths can reach this method (both loaders, the failure listener and the catch
        // block). After the first call, finish() makes isFinishing true, so later calls return
        // without starting a second MainActivity.
        if (isFinishing) return
        SendScheduler.schedule(this)

        setLocalSendDefault()

        cancelTimeout()

        var showSetupCompleteDialog = false
        var setupCompleteWithWifi = false
        // The setup-complete flags from the launching intent are forwarded unchanged to
        // MainActivity, each defaulting to false.
        intent?.let {
            showSetupCompleteDialog = it.getBooleanExtra("showSetupCompleteDialog", false)
            setupCompleteWithWifi = it.getBooleanExtra("setupCompleteWithWifi", false)
        }

        startActivity(Intent(this, MainActivity::class.java).apply {
            putExtra("showSetupCompleteDialog", showSetupCompleteDialog)
            putExtra("setupCompleteWithWifi", setupCompleteWithWifi)
        })
        finish()
    }

    private fun setLocalSendDefault() {
        val location = StationManager.getInstance(this).getLocation(LocationPreferences(this).id)

        // Sending stays on when no location matches the saved id or when the location's local mode
        // is 0; any other mode, such as 1, turns it off.
        val shouldEnableSend =
            location == null || location.getLocalMode() == 0

        StationManager.getInstance(this).setSendEnabled(shouldEnableSend)
    }

    private fun scheduleTimeout() {
        // 30 * 2000 gives 60,000 ms, so the timeout fires one minute after the token arrives
        // unless it is cancelled.
        mainHandler.postDelayed(timeoutRunnable, (30 * 2000).toLong())
    }

    /**
     * Starts the unit-preference and station requests at once; neither waits for the other. Each
     * callback, on success or error, sets its own flag and calls navigateToMain only when both
     * flags are true.
     */
    private fun fetchStartupData() {
        AuthSession.getInstance().fetchUnitPreferences(this, object : ResultCallback<UnitPreferences?> {
            override fun onSuccess(prefs: UnitPreferences?) {
                if (prefs != null) {
                    // This is set only when the server returned preferences; the null branch sets
                    // it once the defaults upload finishes, whether or not that upload succeeds.
                    configLoaded = true

                    prefs.save()
                } else {
                    // Defaults built from this context are saved on the device before they are
                    // uploaded.
                    val prefs = UnitPreferences(this@SplashActivity)
                    prefs.save()

                    AuthSession.getInstance().saveUnitPreferences(
                        this@SplashActivity, false, prefs.getValues(),
                        object : ResultCallback<Int?> {
                            override fun onError(e: Exception) {
                                configLoaded = true
                                if (isReadyToProceed()) {
                                    navigateToMain()
                                }
                            }

                            override fun onSuccess(status: Int?) {
                                configLoaded = true
                                if (isReadyToProceed()) {
                                    navigateToMain()
                                }
                            }
                        })
                }

                // With null preferences, configLoaded is normally still false here, so this check
                // defers to the upload callback.
                if (isReadyToProceed()) {
                    navigateToMain()
                }
            }

            override fun onError(e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Logger2.e(e)
                configLoaded = true
                if (isReadyToProceed()) {
                    navigateToMain()
                }
            }
        })

        AuthSession.getInstance().fetchStations(this, object : ResultCallback<List<StationPayload>?> {
            override fun onError(e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Logger2.e(e)
                dataLoaded = true
                if (isReadyToProceed()) {
                    navigateToMain()
                }
            }

            override fun onSuccess(stations: List<StationPayload>?) {
                // Local station data is wiped before the fresh list is applied, so a null list
                // leaves the station data empty.
                StationManager.getInstance(this@SplashActivity).clearAllData()

                applyHomeData(stations)

                dataLoaded = true
                if (isReadyToProceed()) {
                    navigateToMain()
                }
            }
        })
    }

    /**
     * For each payload it saves the station's location and, when one is given, its time zone. It
     * then uploads each device under the current user id and saves each location item with a
     * resolved type id.
     */
    private fun applyHomeData(stations: List<StationPayload>?) {
        if (stations == null)
            return;

        val stationIterator: Iterator<StationPayload> = stations.iterator()

        while (stationIterator.hasNext()) {
            val payload = stationIterator.next()

            val station = payload.station
            StationManager.getInstance(this).saveLocation(station)

            val tzId = station.timezone
            // Null or blank time-zone ids are skipped rather than saved.
            if (tzId != null && !tzId.isBlank()) {
                TimeZoneUtils.saveTimeZone(this, station.locationId, tzId)
            }

            val deviceIterator: Iterator<Device2> = payload.devices.iterator()
            while (deviceIterator.hasNext()) {
                val device = deviceIterator.next()
                StationManager.getInstance(this).uploadDevice(
                    true,
                    AuthSession.getInstance().getUserId(),
                    device, null
                )
            }

            val itemIterator: Iterator<LocationItem> = payload.locationItems.iterator()
            while (itemIterator.hasNext()) {
                val locationItem = itemIterator.next()

                var itemType: Int = locationItem.sort

                // no sort value set: derive the type id from the item
                if (itemType == -1) {
                    itemType =
                        StationManager.getItemTypeId(locationItem.item)
                }

                StationManager.getInstance(this).saveLocationItem(
                    locationItem.locationItemId,
                    locationItem.locationId,
                    locationItem.deviceId,
                    locationItem.item,
                    itemType
                )
            }
        }
    }

    /**
     * Registration and account sync start together, but only registration drives the flow. On
     * success it continues to fetchStartupData; on failure it goes straight to the main screen
     * without loading. The sync result is ignored.
     */
    private fun registerCallbacks() {
        AuthSession.getInstance().registerUser(
            this, isNewUser, false,
            object : ResultCallback<Int?> {
                override fun onError(e: Exception) {
                    navigateToMain()
                }

                override fun onSuccess(integer: Int?) {
                    fetchStartupData()
                }
            })
        AuthSession.getInstance().syncAccount(
            this,
            object : ResultCallback<Int?> {
                override fun onError(e: Exception) {
                }

                override fun onSuccess(integer: Int?) {
                }
            })
    }

    override fun onStop() {
        // Cancelling here stops the one-minute timeout from firing after the splash is no longer
        // visible.
        cancelTimeout()
        super.onStop()
    }

    private fun isNetworkAvailable(): Boolean {
        val cm = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Android Q and later, a network counts only if it reports a Wi-Fi, cellular, Ethernet
        // or Bluetooth transport; any other transport returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                else -> false
            }
        }
        else
        {
            // Older versions use NetworkInfo, where a connection still being set up also counts as
            // available.
            val info = cm.getActiveNetworkInfo()
            return info != null && info.isConnectedOrConnecting
        }
    }
}
