package data.source

import app.result.DataResult

/**
 * Declares a source that loads a wrapped result and reports a count.
 */
interface CountedSource<T> {
    fun load(): DataResult<T>

    fun getCount(): Int
}
