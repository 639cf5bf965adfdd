package app.ui.composables

import w6.k_2

class CallbackAction(
    private val action: (() -> Unit)?,
    private val fallbackAction: k_2?
) : () -> Unit {
    /**
     * action wins over fallbackAction; with both null, invoking does nothing.
     */
    override fun invoke() {
        when {
            action != null -> action.invoke()
            fallbackAction != null -> fallbackAction.n()
        }
    }
}
