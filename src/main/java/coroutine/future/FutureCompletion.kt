/*
 * Completion handler that settles a CallbackToFutureAdapter completer from a Deferred's outcome: a
 * CancellationException cancels the future, any other throwable fails it, and a null cause sets
 * the deferred's value.
 */
package coroutine.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

internal class FutureCompletion(private val future: CallbackToFutureAdapter.Completer<Any>, private val deferred: Deferred<Any?>)
    : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        if (t != null) {
            if (t is CancellationException) {
                // Cancelling the deferred cancels the future; references are dropped once it took effect.
                future.setCancelled()
                return
            }
            future.setException(t)

        } else {
            // getCompleted needs the deferred to have finished already, so this handler has to run
            // after completion.
            val result = deferred.getCompleted()
            future.set(result)
        }
    }

}
