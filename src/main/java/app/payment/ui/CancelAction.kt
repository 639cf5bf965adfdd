/*
 * Wraps a cancel callback as a function object that forwards each call.
 */
package app.payment.ui

class CancelAction(
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancel()
    }
}
