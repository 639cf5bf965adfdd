/*
 * Maps a UI event to a new one that carries a configured icon, for field taps and swap taps only.
 */
package app.ui.field

internal class ActionMapper(
    private val trailingIcon: IconPainter?,
    private val swapTrailing: IconPainter?,
    private val resourceTrailing: IconPainter?,
) : (UiEvent) -> UiEvent {
    override fun invoke(event: UiEvent): UiEvent {
        // Starts as the input, so a null icon or any other event type is returned unchanged.
        var result = event
        when (event) {
            is UiEvent.FieldTapped -> trailingIcon?.let { result = UiEvent.FieldTapped(it) }
            is UiEvent.SwapTapped -> {
                // The kind of failure decides which icon replaces the current one
                val swapped = if (event.current.cause is AppIcon.Resource)
                    swapTrailing
                else
                    resourceTrailing
                // The new swap event keeps the original current value next to the chosen icon.
                swapped?.let { result = UiEvent.SwapTapped(it, event.current) }
            }
            else -> {}
        }
        return result
    }
}
