/*
 * Shared do-nothing callback for places that need a () -> Unit.
 */
package app.ui.composables

object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
