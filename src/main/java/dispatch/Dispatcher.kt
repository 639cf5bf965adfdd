/*
 * Runs blocks one at a time on a single-parallelism view of the async dispatcher and passes each
 * outcome to a ResultHolder. Handlers can be attached to the holder before or after the block
 * ends. dispatchMain runs plain blocks one at a time on a similar view of the main dispatcher.
 */
package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class Dispatcher(
    mainDispatcher: CoroutineDispatcher,
    asyncDispatcher: CoroutineDispatcher
) {
    private val mainDispatcher = mainDispatcher.limitedParallelism(1)
    private val asyncDispatcher = asyncDispatcher.limitedParallelism(1)

    fun <T> dispatch(block: suspend DispatcherScope.() -> T): ResultHolder<T> {
        val resultHolder = ResultHolder<T>()
        CoroutineScope(asyncDispatcher).launch {
            val result = runCatching {
                DispatcherScope(asyncDispatcher).block()
            }
            // An AssertionError is rethrown out of the coroutine and never reaches the holder, so
            // no handler sees it and result stays null.
            result.exceptionOrNull()?.let { if (it is AssertionError) throw it }
            // The result is stored before the handlers are checked, so handlers registered
            // afterwards run immediately. The holder's lock keeps a registration from falling
            // between the two.
            synchronized(resultHolder) {
                resultHolder.result = result
                // Each handler is cleared before it runs, so it fires at most once.
                resultHolder.onError?.let { block ->
                    resultHolder.onError = null
                    result.exceptionOrNull()?.let(block)
                }
                resultHolder.onSuccess?.let { block ->
                    resultHolder.onSuccess = null
                    result.onSuccess(block)
                }
            }
        }
        return resultHolder
    }

    fun dispatchMain(block: () -> Unit) {
        CoroutineScope(mainDispatcher).launch {
            block()
        }
    }
}
