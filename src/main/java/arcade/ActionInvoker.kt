/*
 * Adapts a dismiss callback into a function object that forwards each call.
 */
package arcade

internal class ActionInvoker(private val onDismiss: () -> Unit) : Function0<Unit> {
    override operator fun invoke() {

        onDismiss()
    }
}
