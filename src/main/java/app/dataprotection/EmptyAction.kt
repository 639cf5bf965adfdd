package app.dataprotection

/**
 * Shared callback that does nothing, for parameters that require a () -> Unit.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {
//Do Nothing
    }
}
