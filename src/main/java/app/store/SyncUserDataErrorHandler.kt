/*
 * Handles a sync exception only by printing it to standard output, without rethrowing it.
 */
package app.store

internal object SyncUserDataErrorHandler {
    fun handle(exception: Throwable) {
        println("exception --> $exception")
    }
}
