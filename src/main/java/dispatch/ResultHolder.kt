/*
 * Stores a dispatched block's outcome and at most one pending failure handler and one pending
 * success handler. A handler registered after completion runs at once.
 */
package dispatch

internal class ResultHolder<T> {
    var result: Result<T>? = null
    var onError: ((Throwable) -> Unit)? = null
    var onSuccess: ((T) -> Unit)? = null

    @Synchronized
    fun whenFailed(block: (Throwable) -> Unit) {
        val currentResult = result
        if (currentResult != null) {
            currentResult.exceptionOrNull()?.let(block)
        } else {
            // A second registration before completion replaces the first.
            onError = block
        }
    }

    @Synchronized
    fun whenSucceeded(block: (T) -> Unit): ResultHolder<T> {
        val currentResult = result
        if (currentResult != null) {
            currentResult.onSuccess(block)
        } else {
            onSuccess = block
        }
        return this
    }
}
