/*
 * Intent asking to load suggestions for a named structure and query.
 */
package app.search.suggestions

sealed class SearchIntent {
    data class LoadSuggestions(
        val structure: String,
        val query: String,
    ) : SearchIntent()
}
