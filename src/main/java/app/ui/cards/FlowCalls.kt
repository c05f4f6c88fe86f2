@file:JvmName("FlowCalls")

package app.ui.cards

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the first value of a flow (one fetch) to a Retrofit callback on the main thread, for Java
 * callers written against Retrofit's callback style. There is no Call, so both get null for it.
 */
fun <T : Any> enqueueFirst(flow: Flow<T>, callback: Callback<T>) {
    MainScope().launch(Dispatchers.Main) {
        val result = runCatching { flow.first() }
        result.onSuccess { callback.onResponse(null, Response.success(it)) }
        result.onFailure { callback.onFailure(null, it) }
    }
}
