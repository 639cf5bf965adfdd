/*
 * Wraps a confirm callback as a Function0, and invoking it forwards to onConfirm.
 */
package app.dataprotection

class ConfirmClickAction(val onConfirm: () -> Unit) : Function0<Unit> {

    override fun invoke() {
        onConfirm()
    }
}
