package consent.ui

/**
 * Transition parameters for the first-layer popup.
 *
 * Usage:
 * - `LayoutSpec.Compact` makes the views visible
 * - `LayoutSpec.Expanded` makes the views invisible
 *
 * @property variant mode passed to the fade transition
 * @property padding visibility applied to the transitioned views
 * @property defaultHeight value passed to the slide transition
 */
sealed class LayoutSpec(val variant: Int, val padding: Int) {
    /**
     * Fixed at 80 for every spec; only variant and padding differ between Compact and Expanded.
     */
    val defaultHeight = 80

    object Compact : LayoutSpec(variant = 1, padding = 0)
    object Expanded : LayoutSpec(variant = 2, padding = 4)
}
