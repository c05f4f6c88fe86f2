/*
 * Models the status screen's rows as a closed set: a header, an online state with optional
 * troubleshooting details, a titled value row, and a separator. A when over StatusItem must cover
 * all four.
 */
package com.braravio.smartweather.presentation.status

sealed class StatusItem {
    data class Header(
        val text: String = ""
    ) : StatusItem()

    data class OnlineStatus(
        val online: Boolean,
        val title: String = "",
        val message: String = "",
        val showTroubleshootingLink: Boolean = false,
        val showTroubleshootingMessage: Boolean = false,
        val url: String = ""
    ) : StatusItem()

    data class DataRow(
        val titleId: Int = 0,
        val value: String = ""
    ) : StatusItem()

    object Separator : StatusItem()
}
