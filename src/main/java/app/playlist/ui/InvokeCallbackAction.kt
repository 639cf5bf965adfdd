/*
 * Adapter that runs the wrapped callback each time it is invoked.
 */
package app.playlist.ui

class InvokeCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
