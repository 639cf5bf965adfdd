/*
 * Wraps a no-argument callback as a function object that calls it on each invoke.
 */
package app.search

class ActionCallbackForwarder(private val callback: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
