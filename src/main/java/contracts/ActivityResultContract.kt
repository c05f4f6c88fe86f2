/*
 * Describes a typed activity request: build the launch Intent from the input, parse the returned
 * code and Intent into the output, or answer at once through a synchronous result.
 */
package contracts

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null
    class SynchronousResult<T>(val value: T)
}
