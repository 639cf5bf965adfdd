/*
 * Function object that calls the wrapped callback each time it is invoked.
 */
package app.artist.banner

class ForwardingAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
