/*
 * Runs the wrapped article-link handler when invoked.
 */
package app.details

class SelectionInvoker(
    private val callback: ArticleLinkHandler
) : (() -> Unit) {

    override fun invoke() {
        callback()
    }
}
