/*
 * Wraps an index callback so it can be passed as a named handler type.
 */
package app.partner.ui

internal class IntSelectionHandler(private val onIndexSelected: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(index: Int) = onIndexSelected(index)
}
