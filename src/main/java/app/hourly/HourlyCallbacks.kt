/*
 * Hooks a host implements to react to refresh, retry, selection, error and dismissal.
 */
package app.hourly

interface HourlyCallbacks {
    fun onRefresh()
    fun onRetry()
    fun onSelect()
    fun onError(message: String)
    fun onDismiss()
}
