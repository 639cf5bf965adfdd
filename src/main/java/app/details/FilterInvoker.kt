/*
 * Runs the wrapped artist-filter handler when invoked.
 */
package app.details

class FilterInvoker(
    private val callback: ArtistFilterHandler
) : (() -> Unit) {

    override fun invoke() {
        callback()
    }
}
