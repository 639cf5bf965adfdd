/*
 * Every action SearchStore accepts; each one either rewrites SearchState fields, emits a
 * navigation effect, or records the article as a recent search.
 */
package search

import kotlinx.serialization.json.JsonObject

sealed class SearchIntent {
    data class ChangeQuery(val query: String?) : SearchIntent()
    data object ResetSearch : SearchIntent()
    data object ClearSubmittedQuery : SearchIntent()
    data object SubmitQuery : SearchIntent()
    /**
     * true makes submittedQuery null; false sets it to an empty string.
     */
    data class SubmitQuerySuccessfully(val makeNull: Boolean) : SearchIntent()
    data class OpenItemOptions(val article: JsonObject) : SearchIntent()
    data class OpenSearchItem(val article: JsonObject) : SearchIntent()
    data class AddToRecentSearch(val article: JsonObject) : SearchIntent()
}
