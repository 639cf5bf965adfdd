/*
 * Turn-taking contract: await blocks until the caller's turn, and release passes the turn on.
 */
package dispatch

internal interface Waiter {
    fun await()
    fun release()
}
