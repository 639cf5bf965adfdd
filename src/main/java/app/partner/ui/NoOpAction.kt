/*
 * Shared action whose invocation does nothing, for slots that require some callback.
 */
package app.partner.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
