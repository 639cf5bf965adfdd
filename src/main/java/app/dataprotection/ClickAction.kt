/*
 * Function object whose invoke simply forwards to the wrapped action.
 */
package app.dataprotection

class ClickAction(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
