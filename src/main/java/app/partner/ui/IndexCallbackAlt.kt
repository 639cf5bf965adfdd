/*
 * Turns an index callback into a no-argument action bound to one index.
 */
package app.partner.ui

internal class IndexCallbackAlt(
    private val index: Int,
    private val callback: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() = callback(index)
}
