/*
 * Sends each UI event to the optional callback for its type: field taps, toggle taps or swap taps.
 */
package app.ui.field

internal class EventRouter(
    private val onLeadingClick: ((UiEvent.FieldTapped) -> Unit)?,
    private val onTrailingClick: ((UiEvent.ToggleTapped) -> Unit)?,
    private val onSwapClick: ((UiEvent.SwapTapped) -> Unit)?,
) : (UiEvent) -> Unit {
    override fun invoke(event: UiEvent) {
        // Events of any other type, or whose callback is null, are dropped.
        when (event) {
            is UiEvent.FieldTapped -> onLeadingClick?.invoke(event)
            is UiEvent.ToggleTapped -> onTrailingClick?.invoke(event)
            is UiEvent.SwapTapped -> onSwapClick?.invoke(event)
            else -> {}
        }
    }
}
