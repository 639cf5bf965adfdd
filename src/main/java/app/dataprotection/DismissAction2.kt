/*
 * Function object whose invoke just forwards to the wrapped action lambda.
 */
package app.dataprotection

class DismissAction2 (private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
