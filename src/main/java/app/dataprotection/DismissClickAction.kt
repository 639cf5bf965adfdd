/*
 * Wraps an acknowledge callback as a Function0, and invoking it forwards to onAcknowledge.
 */
package app.dataprotection

class DismissClickAction(
    val onAcknowledge: () -> Unit
) : Function0<Unit> {

    override fun invoke() {
        onAcknowledge()
    }
}
