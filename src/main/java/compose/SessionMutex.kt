/*
 * Lets each new session replace the previous one. The new session is published in the atomic
 * reference first. The older session's coroutine scope is then cancelled and awaited before block
 * runs. The session's value stays readable through getSessionValue while its block runs.
 */
package compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.atomic.AtomicReference

@JvmInline
value class SessionMutex<T> private constructor(
    private val reference: AtomicReference<Session<T>?>
) {
    constructor() : this(AtomicReference(null))

    fun getSessionValue(): T? = reference.get()?.value

    // Starts a new session, cancels and awaits the previous one, then runs block with the new session's value
    suspend fun <R> withSessionCancellingPrevious(
        sessionStarter: (CoroutineScope) -> T,
        block: suspend (T) -> R,
    ): R = coroutineScope {
        val value = sessionStarter(this)
        val session = Session(coroutineContext.job, value)
        reference.getAndSet(session)?.job?.cancelAndJoin()
        try {
            block(session.value)
        } finally {
            // Clears the slot only if it still holds this session, so a newer session that already
            // took over is not wiped out.
            reference.compareAndSet(session, null)
        }
    }

    private class Session<T>(
        val job: Job,
        val value: T,
    )
}
