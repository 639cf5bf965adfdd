/*
 * Wraps a no-argument callback in a function object that just runs it.
 */
package app.dataprotection

internal class ActionInvoker(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
