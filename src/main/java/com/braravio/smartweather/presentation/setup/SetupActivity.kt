package com.braravio.smartweather.presentation.setup

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.braravio.smartweather.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ToolbarContainerBinding
import app.station.manager.StationManager
import app.weather.TimeZoneUtils

/**
 * SetupActivity -- manages the station setup wizard.
 * Accepts an intent extra "state" (SETUP_STATE_*) that determines the first page.
 */
@AndroidEntryPoint
class SetupActivity : Hilt_SetupActivity() {
    /** Binding */
    private lateinit var binding: ToolbarContainerBinding

    /** The [SetupViewModel] */
    private lateinit var viewModel: SetupViewModel

    /** A list of the IDs of the top-level destinations of the navigation graph */
    private val destinationIds: List<Int> = listOf(
        R.id.intructionFragment,
        R.id.locationManualFragment,
        R.id.myHubDevicesListFragment,
        R.id.deviceNamingFragment,
        R.id.deviceReplacementFragment
    )

    companion object {
        /** Values of the "state" extra; each one selects the wizard's start destination in [onCreate]. */
        const val SETUP_STATE_HUB: Int = 0
        const val SETUP_STATE_LOCATION: Int = 1
        const val SETUP_STATE_MY_HUB_DEVICE: Int = 2
        const val SETUP_STATE_HUB_SETUP: Int = 3
        const val SETUP_STATE_LOCATION_SETUP: Int = 4
        const val SETUP_STATE_SETUP_TASK_ROOT: Int = 5
        const val SETUP_STATE_FIRST_RUN_LOCATION: Int = 6
        const val SETUP_STATE_FIRST_RUN_GROUP: Int = 7
        const val SETUP_STATE_HUB_SETUP_FROM_SETTINGS = 8

        /**
         * Apply any window insets.
         *
         * @param v The [View] that is being applied to.
         * @param windowInsets The [WindowInsetsCompat] to apply
         *
         * @return The [WindowInsetsCompat] with any extra insets that need to be applied
         */
        private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            // Get insets for all main system bars (status bar, navigation bar, etc.)
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Apply margins to the view based on the system bar insets
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = insets.left
            layoutParams.topMargin = insets.top
            layoutParams.rightMargin = insets.right
            // Setting the params again requests a layout so the new margins take effect.
            v.setLayoutParams(layoutParams)

            // Return insets as consumed since we've handled layout application
            return WindowInsetsCompat.CONSUMED
        }

        /** Builds, without starting it, the intent for the location setup at the given coordinates. */
        fun startLocationSetup(activity: Activity, lat: Float, lon: Float): Intent {
            val intent = Intent(activity, SetupActivity::class.java)
            intent.putExtra("state", SETUP_STATE_LOCATION_SETUP)
            intent.putExtra("lat", lat)
            intent.putExtra("lon", lon)
            intent.putExtra("for_settings", true)
            return intent
        }

        fun startHubSetup(activity: Activity, hubSerial: String?, locationId: Int?) {
            val intent = Intent(activity, SetupActivity::class.java)
            intent.putExtra("state", SETUP_STATE_MY_HUB_DEVICE)
            intent.putExtra("hub_serial", hubSerial)
            intent.putExtra("location_id", locationId)
            intent.putExtra("for_settings", true)
            activity.startActivity(intent)
        }

        fun startHubSetupWithSettings(activity: Activity, hubSerial: String?, locationId: Int?) {
            val intent = Intent(activity, SetupActivity::class.java)
            intent.putExtra("state", SETUP_STATE_HUB_SETUP_FROM_SETTINGS)
            intent.putExtra("hub_serial", hubSerial)
            intent.putExtra("location_id", locationId)
            intent.putExtra("for_settings", true)
            activity.startActivity(intent)
        }

        fun startDeviceReplacement(
            activity: Activity,
            hubSerial: String?,
            locationId: Int?,
            deviceToReplaceId: Int?,
            deviceToReplaceSerial: String?
        ) {
            val intent = Intent(activity, SetupActivity::class.java)
            intent.putExtra("state", SETUP_STATE_MY_HUB_DEVICE)
            intent.putExtra("hub_serial", hubSerial)
            intent.putExtra("location_id", locationId)
            // Replacement goes to the same paired-device page as startHubSetup. for_replace_device
            // and the device_to_replace extras tell the two apart.
            intent.putExtra("for_settings", false)
            intent.putExtra("for_replace_device", true)
            intent.putExtra("device_to_replace_id", deviceToReplaceId)
            intent.putExtra("device_to_replace_serial", deviceToReplaceSerial)
            activity.startActivity(intent)
        }

        fun startSetupTaskRoot(activity: Activity) {
            val intent = Intent(activity, SetupActivity::class.java)
            // This makes setup the root of a new task. Finishing it from a top-level page leaves
            // nothing behind.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("state", SETUP_STATE_SETUP_TASK_ROOT)
            activity.startActivity(intent)
        }

        fun startFirstRun(activity: Activity) {
            val intent = Intent(activity, SetupActivity::class.java)
            // SETUP_STATE_LOCATION picks the first page at runtime from the permission and
            // location state.
            intent.putExtra("state", SETUP_STATE_LOCATION)
            activity.startActivity(intent)
        }

        fun startHubSerialSetup(activity: Activity, hubSerial: String?) {
            val intent = Intent(activity, SetupActivity::class.java)
            intent.putExtra("state", SETUP_STATE_HUB_SETUP)
            intent.putExtra("hub_serial", hubSerial)
            activity.startActivity(intent)
        }
    }

    /**
     * System Back takes the same path as the toolbar Up button.
     */
    override fun onBackPressed() {
        handleNavigateUp()
    }

    /**
     * Called when the activity is first created. This is where you should do all your normal static
     * set up: create views, bind data to lists, and so on. This method is passed a Bundle object
     * containing the activities previous frozen state, if there was one.
     *
     * @param savedInstanceState if the activity is being re-initialized after previously being
     * shutdown then this Bundle contains the data it most recently supplied in
     * onSaveInstanceState(Bundle) Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarContainerBinding.inflate(layoutInflater)
        // ViewModelProvider(this) gives the same activity-scoped instance that fragments get from
        // activityViewModels().
        viewModel = ViewModelProvider(this).get(SetupViewModel::class.java)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Apply the system bar insets to the toolbar as margins
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v: View, windowInsets: WindowInsetsCompat ->
            applyWindowInsets(v, windowInsets)
        }
        // A missing "state" extra reads as 0, which is SETUP_STATE_HUB, so a bare intent opens the
        // hub flow.
        val state = intent.getIntExtra("state", 0)
        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_nav_host_fragment) as NavHostFragment
        val navController: NavController = navHostFragment.findNavController()
        val inflater: NavInflater = navController.navInflater
        val args = Bundle()
        val navGraph: NavGraph = inflater.inflate(R.navigation.nav_graph)
        var startDestination: Int? = null
        when (state) {
            SETUP_STATE_HUB -> startDestination = resolveHubDestination()
            SETUP_STATE_LOCATION -> {
                startDestination = resolveLocationDestination()
            }
            SETUP_STATE_MY_HUB_DEVICE -> {
                startDestination = R.id.pairedDeviceFragment
                with(
                    args
                ) {
                    putString(
                        "hub_serial",
                        intent.getStringExtra("hub_serial") ?: ""
                    )
                    // An absent location_id reads as 0.
                    putInt("location_id", intent.getIntExtra("location_id", 0))
                    putBoolean("for_settings", intent.getBooleanExtra("for_settings", false))
                    // Only startDeviceReplacement sets these, so other launches get false, 0 and
                    // "".
                    putBoolean("for_replace_device", intent.getBooleanExtra("for_replace_device", false))
                    putInt("device_to_replace_id", intent.getIntExtra("device_to_replace_id", 0))
                    putString("device_to_replace_serial", intent.getStringExtra("device_to_replace_serial") ?: "")
                }

            }
            SETUP_STATE_HUB_SETUP -> {
                startDestination = R.id.deviceNamingFragment
                args.putString("hub_serial", intent.getStringExtra("hub_serial") ?: "")
            }
            SETUP_STATE_FIRST_RUN_LOCATION -> {
                startDestination = R.id.locationSetupFragment
                args.putBoolean("for_main", true)

            }
            SETUP_STATE_FIRST_RUN_GROUP -> {
                startDestination = R.id.applyToGroupFragment
                args.putBoolean("for_main", true)

            }
            SETUP_STATE_SETUP_TASK_ROOT -> {
                startDestination = R.id.allStationsFragment
            }

            SETUP_STATE_LOCATION_SETUP -> {
                with(
                    args
                ) {
                    // Absent coordinates read as 0.0, 0.0.
                    putFloat("lat", intent.getFloatExtra("lat", 0.0f))
                    putFloat("lon", intent.getFloatExtra("lon", 0.0f))
                    putBoolean("for_settings", intent.getBooleanExtra("for_settings", false))
                }
                startDestination = R.id.locationFormFragment
            }
            SETUP_STATE_HUB_SETUP_FROM_SETTINGS -> {
                startDestination = R.id.deviceReplacementFragment
                with(
                    args
                ) {
                    putString(
                        "hub_serial",
                        intent.getStringExtra("hub_serial") ?: ""
                    )
                    putInt("location_id", intent.getIntExtra("location_id", 0))
                    putBoolean("for_settings", intent.getBooleanExtra("for_settings", false))
                }
            }
        }
        // The start destination must be set on the graph before setGraph, because setGraph opens
        // it with args. A state with no branch gets the instructions page.
        navGraph.setStartDestination(startDestination ?: R.id.intructionFragment)
        // args become the start destination's arguments, so each branch fills only the keys its
        // first page reads.
        navController.setGraph(navGraph, args)
        // Top-level destinations hide the Up button, since Back there finishes the activity.
        // Destinations not listed in the when below keep the previous title.
        navController.addOnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            if (destinationIds.contains(
                    destination.id
                )
            ) {
                hideActionBar()
            } else {
                showActionBar()
            }
            when (destination.id) {
                R.id.addAStationFragment -> setTitle(R.string.station_add_new)
                R.id.addDeviceFragment -> setTitle(R.string.device_add_device)
                R.id.allStationsFragment -> setTitle(R.string.manage_stations)
                R.id.assignDeviceFragment -> setTitle(R.string.assign_device_title)
                // These two titles are literal strings, not resources.
                R.id.deviceReplacementFragment -> title = "Add or Replace Device"
                R.id.deviceConnectShowFragment -> setTitle(R.string.device_naming_header)
                R.id.myHubDevicesListFragment -> setTitle(R.string.my_hub_device_title)
                R.id.detailsFragment -> setTitle(R.string.information)
                R.id.deviceReplacementNamingFragment -> setTitle(R.string.device_swap_title)
                R.id.deviceSwapFragment -> title = "Replace Device"
                R.id.locationSetupFragment -> setTitle(R.string.station_setup_title)
                R.id.locationCompleteGroupFragment -> setTitle(R.string.group_complete)
                R.id.locationFormFragment -> setTitle(R.string.location_details)
                R.id.locationCompleteStationFragment -> setTitle(R.string.station_setup_complete)
                R.id.locationTimezoneFragment -> setTitle(R.string.select_timezone)
                R.id.groupSetupFragment -> setTitle(R.string.create_group)
                R.id.pairedDeviceFragment -> setTitle(R.string.device_search)
                R.id.locationSearchFragment -> setTitle(R.string.location_search_title)
                R.id.locationManualFragment -> setTitle(R.string.search_for_address)
                R.id.myHubDevicesEmptyFragment -> setTitle(R.string.my_hub_device_empty_title)
                R.id.pinDeviceFragment -> setTitle(R.string.device_enter_pin)
                R.id.setupStartFragment -> setTitle(R.string.setup_start_title)
                R.id.warnDeviceConnectFragment -> setTitle(R.string.devices_share_headline)
                R.id.errorFragment -> setTitle(R.string.error)
                R.id.sharedDevicesFragment -> setTitle(R.string.devices_connect_headline)
                R.id.applyToGroupFragment -> setTitle(R.string.devices_connect_headline)
                // The instructions page shows an empty title.
                R.id.intructionFragment -> title = ""
                R.id.browseMyHubDevicesListFragment -> setTitle(R.string.browse_my_hub_devices_title)
                R.id.stationNameFragment -> setTitle(R.string.station_name_title)
                R.id.stationDetailsFragment -> setTitle(R.string.station_details_title)
                R.id.deviceNamingConfirmFragment -> setTitle(R.string.device_name_title)
                R.id.stationSummaryFragment -> setTitle(R.string.station_summary_title)
                R.id.sensorCheckFragment -> setTitle(R.string.sensor_check_title)
                R.id.sensorCheckResultFragment -> setTitle(R.string.sensor_check_title)
                R.id.deviceNamingFragment -> setTitle(R.string.device_name_title)

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is handled here, and super still runs and supplies the return value.
        if(item.itemId == android.R.id.home){
            handleNavigateUp()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Pick the start destination for the hub setup: the hub device list when devices exist,
     * otherwise the instructions.
     */
    private fun resolveHubDestination(): Int {
        // Any stored device, even one, skips the instructions.
        return if (StationManager.getInstance(this).countPairedDevices() > 0L) {
            R.id.myHubDevicesListFragment
        } else {
            R.id.intructionFragment
        }
    }

    /**
     * Pick the start destination for the location setup from the location permission and
     * the location state.
     */
    private fun resolveLocationDestination(): Int {
        val hasPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val locationEnabled = TimeZoneUtils.isLocationServiceEnabled(this)
        val locationAvailable = TimeZoneUtils.isLocationAvailable()
        // Without fine location permission, or with location services off, setup goes to
        // applyToGroupFragment. Only when both hold does location availability choose the manual
        // or the setup page.
        return if (hasPermission && locationEnabled) {
            if (locationAvailable) R.id.locationManualFragment else R.id.locationSetupFragment
        } else {
            R.id.applyToGroupFragment
        }
    }

    /**
     * Hide the app bar
     */
    private fun hideActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
    }

    /**
     * Show the app bar
     */
    private fun showActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    /**
     * Handle navigating up
     */
    private fun handleNavigateUp() {
        val navController = (
            supportFragmentManager.findFragmentById(R.id.fragment_nav_host_fragment) as NavHostFragment
        ).findNavController()
        // If there's a current focus, hide the keyboard from the screen
        this.currentFocus?.let { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Back and Up finish the activity on a top-level destination in destinationIds, or
        // whenever it was launched with SETUP_STATE_LOCATION_SETUP. Otherwise they pop one step, or
        // finish when there is nothing left to pop. A
        // null current destination is not in the list, so it pops.
        if (!destinationIds.contains(
                navController.currentDestination?.id
            ) && intent.getIntExtra(
                "state", 0
            ) != SETUP_STATE_LOCATION_SETUP
        ) {
            if (!navController.navigateUp()) {
                finish()
            }
        } else {
            finish()
        }
    }

}
