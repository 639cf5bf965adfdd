package app.subscription

import kotlin.coroutines.cancellation.CancellationException

/** Decides whether a step's failure reaches its error callback: a cancelled step reports none. */
object CoroutineErrorCatcher {
    fun catchError(error: Throwable, onError: () -> Unit) {
        if (error !is CancellationException) onError()
    }
}
