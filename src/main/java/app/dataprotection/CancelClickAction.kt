/*
 * Wraps a cancel callback as a Function0, and invoking it forwards to onCancel.
 */
package app.dataprotection

class CancelClickAction(val onCancel: () -> Unit) : Function0<Unit> {

    override fun invoke() {
        onCancel()
    }
}
