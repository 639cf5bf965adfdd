/*
 * Runs the wrapped action on invoke only when built with enabled true.
 */
package app.ui.composables

private class ConditionalInvoke(
    private val action: () -> Unit,
    private val enabled: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        if (enabled) {
            action()
        }
    }
}
