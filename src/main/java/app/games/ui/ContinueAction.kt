/*
 * Wraps a click handler as a function that forwards each call.
 */
package app.games.ui

class ContinueAction(val onClick: () -> Unit) : () -> Unit {

    override fun invoke() {
        onClick.invoke()
    }
}
