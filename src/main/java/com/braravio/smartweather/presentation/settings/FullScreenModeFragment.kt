/*
 * A settings screen with two tappable sections. The top section passes a value to a MainViewModel
 * that belongs to the hosting activity. The bottom section opens DashboardActivity, but only on
 * screens at least 600dp wide. The view model is resolved through three supplier objects, each of
 * which reads from requireActivity(). onCreateView inflates the binding and wires the toolbar and
 * both click handlers. onResume logs a screen view.
 */
package com.braravio.smartweather.presentation.settings

import analytics.ScreenViewLogger
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import app.binding.ScrollContentBinding2
import app.weather.TimeZoneUtils.setupToolbar
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.dashboard.DashboardActivity
import com.braravio.smartweather.presentation.home.MainViewModel
import ui.showMessage

class FullScreenModeFragment : Fragment() {

    // Shared with the hosting activity
    private val viewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        ViewModelStoreSupplier(this),
        ViewModelCreationExtrasSupplier(null, this),
        ViewModelFactorySupplier(this)
    )

    private lateinit var binding: ScrollContentBinding2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollContentBinding2.inflate(inflater, container, false)

        // This runs before the up-button call below, which acts on whatever support action bar the
        // activity has at that point.
        setupToolbar(activity as AppCompatActivity?, binding.toolbar.toolbar)
        binding.toolbar.text.setText(R.string.full_screen_mode)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.topSection.setOnClickListener { onModeButtonClick(it) }
        binding.bottomSection.setOnClickListener { onDashboardButtonClick(it) }

        return binding.root
    }

    private fun onModeButtonClick(view: View) {
        // The fragment does not navigate itself; it only hands the value 4 to the activity-scoped
        // view model.
        viewModel.setNavigation(4)
    }

    private fun onDashboardButtonClick(view: View) {
        // The width is checked on every tap. A 411dp-wide phone gets the message, while an
        // 800dp-wide screen starts the activity. Because the value comes from the current
        // configuration, the result can change after a rotation.
        if (resources.configuration.screenWidthDp < 600) {
            showMessage(context, "", "This mode is only available for tablets.")
        } else {
            startActivity(Intent(requireContext(), DashboardActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Log the screen view event
        if (context != null) {
            // The null check above matters because this runs on every resume, not just the first.
            ScreenViewLogger.logScreenView(context, "FullScreenModeFragment")
        }
    }
}
