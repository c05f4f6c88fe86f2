/*
 * Adds a click listener that ignores taps arriving within delay milliseconds (600 by default) of
 * the last handled one.
 */
package com.braravio.smartweather.presentation.setup

import android.os.SystemClock
import android.view.View

fun View.setDebouncedClickListener(delay: Long = 600L, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < delay) return
            action()
            // Stamped after action returns, so with a handled click ending at 1000, a tap at 1500
            // is dropped and one at 1600 runs.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
