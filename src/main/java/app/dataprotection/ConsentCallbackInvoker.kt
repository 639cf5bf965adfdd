/*
 * Wraps a no-argument callback as a function object that forwards each call.
 */
package app.dataprotection

class ConsentCallbackInvoker internal constructor(
    private val callback: () -> Unit) : () -> Unit {
        override fun invoke() {
            callback()
        }
}
