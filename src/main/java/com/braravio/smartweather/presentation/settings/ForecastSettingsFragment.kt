/*
 * Shows a Compose settings screen for the forecast mini map, hosted in a Fragment. One row cycles
 * the mini map display mode. When that mode is AUTO, a second row opens a dialog with a picker for
 * the precipitation chance threshold. Both values start from LocationPreferences and are kept in
 * remembered Compose state that drives recomposition. User actions write them back to
 * LocationPreferences. Back navigation pops the fragment back stack, or finishes the activity when
 * the stack is empty.
 */
package com.braravio.smartweather.presentation.settings

import accountmanagement.Picker
import accountmanagement.SettingRow
import accountmanagement.rememberPickerState
import analytics.ScreenViewLogger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.braravio.smartweather.R
import app.presentation.common.ScreenFrame
import id.LocationPreferences
import widgets.SectionHeader

class ForecastSettingsFragment : Fragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // The view is built in code rather than inflated, so the inflater and container go unused and
    // the whole UI comes from setContent.
    return ComposeView(requireContext()).apply {
      setContent {
        ScreenFrame(
          title = stringResource(R.string.setting_heading_forecasts),
          onBack = {
            // Leave the activity when there is nothing left on the back stack
            if (parentFragmentManager.backStackEntryCount == 0) {
              activity?.finish()
            } else {
              parentFragmentManager.popBackStack()
            }
          },
        ) {
          ForecastSettingsScreen()
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so returning to this screen logs another view; the null check skips
    // logging while the fragment is detached.
    if (context != null) ScreenViewLogger.logScreenView(context, "ForecastSettingsFragment")
  }

  @Composable
  fun ForecastSettingsScreen() {
    // Each preference is read once, when the composition first remembers it. Later changes to
    // LocationPreferences made elsewhere do not reach this screen until it is recreated.
    val dialogVisible = remember { mutableStateOf(false) }
    val miniMapMode = remember {
      mutableStateOf(LocationPreferences(requireContext()).miniMapDisplayMode)
    }
    val thresholdState =
      remember {
        mutableIntStateOf(LocationPreferences(requireContext()).miniMapPrecipChanceThreshold)
      }
    val pickerState = rememberPickerState()

    if (dialogVisible.getDialogVisible()) {
      // Dismissing only updates the on-screen threshold from the picker. The OK button does the
      // same and also writes the value to preferences.
      AlertDialog(
        onDismissRequest = {
          dialogVisible.value = false
          thresholdState.setThreshold(pickerState.text.toInt())
        },
        confirmButton = {
          TextButton(onClick = {
            dialogVisible.value = false
            thresholdState.setThreshold(pickerState.text.toInt())
            LocationPreferences(requireContext()).miniMapPrecipChanceThreshold =
              thresholdState.getThreshold()
          }) {
            Text(text = stringResource(R.string.text_ok))
          }
        },
        text = {
          Surface(modifier = Modifier.wrapContentWidth().wrapContentHeight(), content = {
            Column(
              modifier = Modifier.padding(8.dp),
              verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
              Text(text = stringResource(R.string.setting_subhead_mini_map_picker_title))
              // There are eleven entries, "0" to "100" in steps of 10. Each entry's index is its
              // value divided by 10, which is what initialIndex relies on.
              val items = (0..10).map { (it * 10).toString() }
              // The picker opens at the stored threshold's index. For example, 30 / 10 gives index
              // 3, which is "30". Integer division maps a stored 35 to index 3 as well.
              Picker(
                items = items,
                state = pickerState,
                initialIndex = thresholdState.getThreshold() / 10,
                visibleItemsCount = 3,
                modifier = Modifier.padding(16.dp),
                textStyle = LocalTextStyle.current.copy(fontSize = 16.sp),
              )
            }
          })
        },
      )
    }

    Column(modifier = Modifier) {
      SectionHeader(stringResource(R.string.setting_subhead_mini_map))
      // Each tap advances to the next mode and saves it immediately. Because the state changes,
      // the label and the AUTO-only row below recompose.
      SettingRow(
        text = stringResource(R.string.setting_mini_map_visibility_title),
        setting = modeLabel(miniMapMode.getMiniMapMode()),
        container = MaterialTheme.colorScheme.surface,
        onClick = {
          miniMapMode.setMiniMapMode(nextMiniMapMode(miniMapMode.getMiniMapMode()))
          LocationPreferences(requireContext()).miniMapDisplayMode =
            miniMapMode.getMiniMapMode()
        },
      )
      // The threshold row and its dialog can only be reached in AUTO mode.
      if (miniMapMode.getMiniMapMode() == LocationPreferences.MiniMapDisplayMode.AUTO) {
        // A tap shows the dialog and rewrites the current, unchanged threshold to preferences. The
        // value the user picks is saved only by the dialog's OK button.
        SettingRow(
          text = stringResource(R.string.setting_subhead_mini_map_picker_title),
          setting = formatPercent(thresholdState.getThreshold()),
          container = MaterialTheme.colorScheme.surfaceVariant,
          onClick = {
            dialogVisible.setDialogVisible(true)
            LocationPreferences(requireContext()).miniMapPrecipChanceThreshold =
              thresholdState.getThreshold()
          },
        )
      }
    }
  }

  /**
   * These extension accessors read and write the remembered state's value. Writing that value
   * triggers recomposition of the readers.
   */
  private fun MutableState<LocationPreferences.MiniMapDisplayMode>.getMiniMapMode(): LocationPreferences.MiniMapDisplayMode = value
  private fun MutableState<LocationPreferences.MiniMapDisplayMode>.setMiniMapMode(value: LocationPreferences.MiniMapDisplayMode) {
    this.value = value
  }
  /**
   * The when covers all three constants without an else branch, so adding a mode would require a
   * new label here.
   */
  private fun modeLabel(mode: LocationPreferences.MiniMapDisplayMode): String = when (mode) {
    LocationPreferences.MiniMapDisplayMode.AUTO -> getString(R.string.ForecastSettingsMiniMapValueAuto)
    LocationPreferences.MiniMapDisplayMode.ALWAYS -> getString(R.string.ForecastSettingsMiniMapValueAlways)
    LocationPreferences.MiniMapDisplayMode.NEVER -> getString(R.string.ForecastSettingsMiniMapValueNever)
  }

  // Cycles through the display modes in declaration order, wrapping around at the end
  private fun nextMiniMapMode(value: LocationPreferences.MiniMapDisplayMode): LocationPreferences.MiniMapDisplayMode {
    // With the three modes, ordinal 2 gives (2 + 1) % 3 = 0, which wraps to the first constant.
    val values = LocationPreferences.MiniMapDisplayMode.values()
    return values[(value.ordinal + 1) % values.size]
  }

  /**
   * These accessors wrap intValue so the threshold is read and written the same way throughout the
   * screen.
   */
  private fun MutableIntState.getThreshold(): Int = intValue
  private fun MutableIntState.setThreshold(value: Int) {
    this.intValue = value
  }
  private fun MutableState<Boolean>.getDialogVisible(): Boolean = value
  private fun MutableState<Boolean>.setDialogVisible(value: Boolean) {
    this.value = value
  }

  /**
   * Only the top value is shown as exact: 100 gives "100%", while 30 gives ">30%" and 0 gives
   * ">0%".
   */
  fun formatPercent(value: Int): String = if (value == 100) "$value%" else ">$value%"

}
