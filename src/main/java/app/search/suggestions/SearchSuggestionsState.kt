/*
 * Suggestion screen state; starts as loading, with no structure or query.
 */
package app.search.suggestions

import structure.Structure

data class SearchSuggestionsState(
    val isLoading: Boolean = true,
    val noSuggestions: Boolean = false,
    val structure: Structure? = null,
    val query: String? = null,
)
