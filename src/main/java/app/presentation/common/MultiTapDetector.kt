package app.presentation.common

import android.view.MotionEvent
import android.view.View
import timber.log.Timber

/**
 * Class to detect multi-tap.
 *
 * Sample usage:
 * ```
 *     val detector = MultiTapDetector(container, requiredTaps = 4, tapTimeout = 500) {
 *          // On multi-tap completed, e.g. 4 taps
 *          Toast.makeText(this, "Got multi-tap", Toast.LENGTH_SHORT).show()
 *      }
 * ```
 *
 * @param view The view to detect multi-taps on.
 * @param requiredTaps Number of taps required.
 * @param tapTimeout If second tap is not made within this timeout, start single-tap from zero.
 * @param callback Lambda to execute when multi-taps are completed.
 */
class MultiTapDetector(
    view: View,
    private val requiredTaps: Int,
    private val tapTimeout: Long,
    callback: () -> Unit
) {
    private var tapCount = 0
    private var lastTapTime = 0L

    init {
        Timber.d("Init Multi-tap detector")
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener { v, event ->
            handleTouch(callback, v, event)
        }
    }

    companion object

    private fun handleTouch(callback: () -> Unit, view: View, event: MotionEvent): Boolean {
        Timber.d("Motion event ${event.action}")
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // DOWN must be consumed, or the view receives no UP for this gesture.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val currentTime = System.currentTimeMillis()
                // A gap longer than tapTimeout restarts counting at this tap; with a timeout of
                // 500, taps at 0 and 600 ms give a count of 1, not 2.
                if (tapCount == 0 || currentTime - lastTapTime > tapTimeout) {
                    // Start the timer for multi-tap detection
                    Timber.d("Multi-tap started")
                    lastTapTime = currentTime
                    tapCount = 1
                } else {
                    // Continue with the multi-tap
                    lastTapTime = currentTime
                    tapCount++
                    Timber.d("Multi-tap continued. Count is $tapCount")
                }

                // Fires only on the exact count; tapCount is not reset here, so further quick taps
                // pass requiredTaps and fire nothing until a pause restarts at 1.
                if (tapCount == requiredTaps) {
                    // Execute the callback if required taps count is reached
                    callback()
                    return true
                } else {
                    // Every tap that does not complete the count still reports a click to the
                    // view.
                    view.performClick()
                }
            }
        }

        return false
    }
}
