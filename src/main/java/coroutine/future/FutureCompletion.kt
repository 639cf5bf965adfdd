package coroutine.future

import app.jobs.m0_2
import v2.b_2
import java.util.concurrent.CancellationException

internal class FutureCompletion(private val future: b_2<Any>, private val deferred: m0_2<Any?>)
    : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        if (t != null) {
            if (t is CancellationException) {
                // Cancelling the deferred cancels the future; references are dropped once it took effect.
                future.d = true
                val waiter = future.b
                if (waiter == null) {
                    return
                }
                if (waiter.C.cancel(true)) {
                    future.a = null
                    future.b = null
                    future.c = null
                }
                return
            }
            future.d = true
            val waiter = future.b
            if (waiter == null) {
                return
            }
            if (waiter.C.s(t)) {
                future.a = null
                future.b = null
                future.c = null
            }

        } else {
            val result = deferred.p()
            future.d = true
            val waiter = future.b
            if (waiter == null) {
                return
            }
            if (waiter.C.p(result)) {
                future.a = null
                future.b = null
                future.c = null
            }
        }
    }

}
