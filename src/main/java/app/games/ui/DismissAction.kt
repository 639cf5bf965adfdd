/*
 * Forwards every invocation to the wrapped click handler, adding nothing.
 */
package app.games.ui

class DismissAction(val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
