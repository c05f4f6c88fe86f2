/*
 * Runs the setup screen that makes Bluetooth ready before hub setup goes on. The primary button
 * starts a two-stage flow. First comes a runtime permission request under code 11. If every grant
 * succeeds, its callback fires the system enable-Bluetooth intent under BT_SHOW_PRIV, and that
 * intent's result is handled in a coroutine. On success, Bluetooth monitoring starts and the
 * forMain argument picks the exit: relaunch MainActivity and finish the host activity, or navigate
 * to the next setup step. The binding is created and read only in onCreateView.
 */
package com.braravio.smartweather.presentation.setup

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bluetooth.BluetoothHelper
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import app.binding.CardItemBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.station.manager.StationManager
import app.weather.TimeZoneUtils

/**
 * Hub setup step that asks for the Bluetooth permissions and for Bluetooth to be enabled,
 * then continues the setup or returns to the main screen.
 */
class HubSetupBluetoothFragment : Fragment() {
    private val viewModel by navArgs<HubSetupBluetoothFragmentArgs>()
    
    private var binding: CardItemBinding? = null
    
    /**
     * Turns the system bar insets into margins on the root view so the content stays clear of the
     * status and navigation bars. Returning CONSUMED stops the insets from reaching child views.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.leftMargin = insets.left
        mlp.topMargin = insets.top
        mlp.rightMargin = insets.right
        mlp.bottomMargin = insets.bottom
        v.layoutParams = mlp // Re-apply the modified layout params
        return WindowInsetsCompat.CONSUMED
    }
    
    /**
     * Request Bluetooth permissions.
     * This will trigger onRequestPermissionsResult() callback.
     */
    private fun requestBluetoothPermissions() {
        // Below Android 12 nothing is requested, so onRequestPermissionsResult is not called and
        // the flow goes no further from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(
                arrayOf(
                    android.Manifest.permission.BLUETOOTH_CONNECT,
                    android.Manifest.permission.BLUETOOTH_SCAN
                ),
                11
            )
        }
    }
    
    /**
     * Requests enabling Bluetooth once all requested permissions were granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 11 matches requestBluetoothPermissions. Other codes only reach the superclass call
        // below.
        if (requestCode == 11) {
            // Check if all permissions granted
            var permissionsEnabled = true
            // A single denied permission blocks the enable request. An empty grantResults array
            // leaves the flag true, so enabling is still requested.
            for (grant in grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    permissionsEnabled = false
                    break
                }
            }
            if (permissionsEnabled) {
                requestEnableBluetooth()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    
    /**
     * Request to enable Bluetooth.
     * Uses startActivityForResult() to handle the result in onActivityResult().
     */
    private fun requestEnableBluetooth() {
        // The enable intent's outcome comes back to onActivityResult under BT_SHOW_PRIV, which is
        // kept apart from the permission code 11.
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BT_SHOW_PRIV)
    }
    
    /**
     * Handler for the Bluetooth enable request result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored, and super is not called.
        if (requestCode == BT_SHOW_PRIV) {
            handleBtEnableRequest(resultCode)
        }
    }
    
    private fun handleBtEnableRequest(resultCode: Int) {
        lifecycleScope.launch {
            // Waits 100 ms before acting on the result. Any result other than RESULT_OK leaves the
            // user on this screen with nothing started.
            delay(100)
            if (resultCode == Activity.RESULT_OK) {
                // Monitoring is started before onSetupComplete is called, and both receive the
                // fragment's current context.
                StationManager.getInstance(context).startBluetoothMonitoring(context)
                BluetoothHelper.onSetupComplete(context)

                // Called from the main screen: go back there, otherwise continue the setup
                if (viewModel.forMain) {
                    val intent = Intent(context, MainActivity::class.java)
                    startActivity(intent)
                    activity?.finish()
                } else {
                    findNavController().navigate(HubSetupBluetoothFragmentDirections.actionHubSetupBluetoothFragmentToNextStep())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        // Back is hidden on this step, and the primary button is relabelled to start the Bluetooth
        // flow.
        binding!!.buttons.backButton.visibility = View.INVISIBLE
        binding!!.buttons.primaryButton.setText(R.string.text_setup);

        // Show Exit button when called from main menu
        if (viewModel.forMain) {
            // Without forMain, the secondary button is left as the layout defines it.
            binding!!.buttons.secondaryButton.visibility = View.VISIBLE
            binding!!.buttons.secondaryButton.setText(R.string.text_exit)
        }

        binding!!.imageView.setImageResource(R.drawable.ic_action_bluetooth)
        binding!!.subtitleText.setText(R.string.text_btDescription)
        binding!!.titleText.setText(R.string.text_btPairHub)
        
        // The helper's answer decides between asking for the permissions first and going straight
        // to the enable request.
        binding!!.buttons.primaryButton.setDebouncedClickListener {
            if (TimeZoneUtils.hasBluetoothConnectPermission(context)) {
                requestBluetoothPermissions()
            } else {
                requestEnableBluetooth()
            }
        }

        // Exit button navigates to main
        binding!!.buttons.secondaryButton.setOnClickListener { navigateToMain(it) }
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, ::applyWindowInsets)

        return binding!!.root
    }
    
    /**
     * Gives the same exit as the forMain success path: it starts MainActivity and finishes the
     * host activity, skipping the rest of the setup.
     */
    private fun navigateToMain(view: View) {
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        activity?.finish()
    }
    
    companion object {
        // Request code for the Bluetooth enable request
        private const val BT_SHOW_PRIV = 10
    }
}
