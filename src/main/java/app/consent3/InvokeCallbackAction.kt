/*
 * Wraps a callback with no arguments as a function object that calls it when invoked.
 */
package app.consent3

internal class InvokeCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
