/*
 * Forwards each invocation to the wrapped action, adding no behavior of its own.
 */
package app.partner.ui

internal class InvokeAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action.invoke()
}
