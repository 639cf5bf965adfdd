/*
 * Singleton callback that does nothing when invoked.
 */
package app.dataprotection

internal object NoOpCallback: () -> Unit {
    override fun invoke() {}
}
