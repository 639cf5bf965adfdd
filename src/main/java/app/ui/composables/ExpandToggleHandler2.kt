/*
 * On toggle, passes the item to the callback when true, else the item's parent.
 */
package app.ui.composables

internal class ExpandToggleHandler2(
    private val state: ServiceItem,
    private val callback: (ServiceItem?) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        if (enabled) callback(state) else callback(state.parent)
    }
}
