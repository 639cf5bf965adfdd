/*
 * Wraps a callback as a no-argument function object that forwards each call.
 */
package app.dataprotection

class InvokeCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
