/*
 * Wraps a Boolean callback as a function object that passes each value through unchanged.
 */
package app.subscription

class BooleanCallbackForwarder(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        callback(visible)
    }
}
