/*
 * Supplies a shared click handler that does nothing when invoked.
 */
package plancard

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
