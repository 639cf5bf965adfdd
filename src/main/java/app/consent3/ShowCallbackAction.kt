/*
 * Defers the callback by wrapping it in InvokeCallbackAction and posting it to the core's events()
 * instead of calling it directly.
 */
package app.consent3

internal class ShowCallbackAction(
    private val controller: ConsentController,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        controller.core.events().post(InvokeCallbackAction(callback))
    }
}
