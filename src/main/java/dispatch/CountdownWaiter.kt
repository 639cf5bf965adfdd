/*
 * Lets callers pass one at a time in arrival order. Each await takes a numbered ticket and spins
 * until served reaches it, and release advances served. After 15 seconds the waiter advances
 * served itself and throws MessageException.
 */
package dispatch

import consent.error.MessageException

internal class CountdownWaiter : Waiter {

    @Volatile
    private var ticket: Int = 0
    @Volatile
    private var served: Int = 0

    override fun await() {
        val arrivedAt: Int = synchronized(this) {
            if (ticket == 0) served = 1
            ticket += 1
            ticket
        }
        val awaitedAt: Long = System.currentTimeMillis()
        while (System.currentTimeMillis() - awaitedAt < FIFTEEN_SEC) {
            if (arrivedAt == served) return
        }

        release()
        throw MessageException()
    }

    override fun release() {
        synchronized(this) { served += 1 }
    }

    companion object {
        private const val FIFTEEN_SEC = 1000L * 15
    }
}
