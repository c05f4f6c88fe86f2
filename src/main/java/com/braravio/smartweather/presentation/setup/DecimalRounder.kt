/*
 * Rounds a Float to six decimal places, half up, by parsing its string form, so 0.1f becomes
 * Double 0.1, not 0.10000000149.
 */
package com.braravio.smartweather.presentation.setup

import java.math.BigDecimal
import java.math.RoundingMode

class DecimalRounder {
    companion object Factory {
        public fun toRoundedDouble(value: Float): Double {
            val bigDecimal = BigDecimal(value.toString())
            val rounded = bigDecimal.setScale(6, RoundingMode.HALF_UP)
            return rounded.toDouble()
        }
    }
}
