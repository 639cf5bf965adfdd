/*
 * Function object that forwards each invocation unchanged to the wrapped callback.
 */
package app.artist.banner

class ForwardingCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
