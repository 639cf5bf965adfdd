package app.ui.composables

/**
 * Fills a required click callback where a tap should do nothing.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
