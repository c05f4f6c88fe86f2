/*
 * Holds one labelled, display-ready condition value, plus a rainCheck flag that can be set after
 * creation.
 */
package com.braravio.smartweather.presentation.home

data class ConditionItem(
    val label: String,
    val value: String,
    var rainCheck: Boolean = false
) {
    override fun toString(): String =
        "MoreCurrentCondition(label=$label, value=$value, rainCheck=$rainCheck)"
}
