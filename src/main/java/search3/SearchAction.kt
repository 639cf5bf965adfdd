/*
 * Requests the search store handles: a plain query load or a filtered load.
 */
package search3

sealed class SearchAction {
    data class LoadSearchResults(val query: String) : SearchAction()
    data class FilterSearchResults(val query: String, val filters: Map<String, Int>) : SearchAction()
}
