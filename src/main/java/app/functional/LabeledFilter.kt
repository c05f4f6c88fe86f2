/*
 * Declares a named, described filter that decides whether any value, including null, is accepted.
 */
package app.functional

interface LabeledFilter<T> : HistoryLabel {
    val name: String
    val description: String
    fun accepts(value: Any?): Boolean
}
