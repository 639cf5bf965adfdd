/*
 * Lets dispatched blocks start child work on the same serial async dispatcher and await it later.
 */
package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class DispatcherScope internal constructor(private val asyncDispatcher: CoroutineDispatcher) {
    fun <T> async(block: suspend () -> T): AsyncResult<T> =
        AsyncResult(CoroutineScope(asyncDispatcher).async { block() })
}
