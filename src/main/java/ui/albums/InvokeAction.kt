/*
 * Wraps a no-argument action in a function object that simply runs it.
 */
package ui.albums

class InvokeAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
