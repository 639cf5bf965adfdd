/*
 * Binds a fixed index to an index callback, giving a no-argument action.
 */
package app.partner.ui

internal class IndexCallback(
    private val index: Int,
    private val callback: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() = callback(index)
}
