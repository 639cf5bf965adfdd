/*
 * Forwards each invoke call unchanged to the no-argument callback it wraps.
 */
package app.dataprotection

internal class ClickForwarder(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
