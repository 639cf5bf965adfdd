package dispatch

import kotlinx.coroutines.Deferred

/**
 * Holds a Deferred started by DispatcherScope.async.
 */
internal class AsyncResult<T> internal constructor(val deferred: Deferred<T>)
