/*
 * Adapts a click callback into a function object that forwards each call.
 */
package arcade

internal class CallbackInvoker(private val onClick: () -> Unit) : Function0<Unit> {
    override operator fun invoke() {

        onClick()
    }
}
