/*
 * Passes the captured value to whatever callback the holder has at call time, and does nothing if
 * it has none.
 */
package app.consent3

internal class CallbackInvocation<T>(
    private val holder: CallbackHolder<T>,
    private val value: T
) : () -> Unit {
    override fun invoke() {
        holder.callback?.invoke(value)
    }
}
