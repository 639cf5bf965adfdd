package dispatch

import kotlinx.coroutines.Deferred

/**
 * Holds a Deferred started by DispatcherScope.async.
 */
internal class AsyncResult<T> internal constructor(val deferred: Deferred<T>) {
    /** Suspends until the block has finished; its value, or its failure rethrown. */
    suspend fun await(): T = deferred.await()
}
