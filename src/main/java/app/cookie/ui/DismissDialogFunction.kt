/*
 * Dismisses the held dialog if there is one and clears the reference, so repeat calls do nothing.
 */
package app.cookie.ui

class DismissDialogFunction(
    private val state: DialogState
) : () -> Unit {
    override fun invoke() {
        state.dialog?.dismiss()
        state.dialog = null
    }
}
