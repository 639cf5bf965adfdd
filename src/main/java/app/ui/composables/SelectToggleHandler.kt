/*
 * Reports the chosen item on toggle: the item itself when switched on, its parent when off.
 */
package app.ui.composables

internal class SelectToggleHandler(
    private val state: ServiceItem,
    private val onSelect: (ServiceItem?) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        if (enabled) {
            onSelect(state)
        } else {
            onSelect(state.parent)
        }
    }
}
