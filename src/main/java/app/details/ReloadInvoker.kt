/*
 * Runs the wrapped bookmark handler when invoked.
 */
package app.details

class ReloadInvoker(
    private val callback: ToggleBookmarkHandler
) : (() -> Unit) {

    override fun invoke() {
        callback()
    }
}
