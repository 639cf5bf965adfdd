/*
 * Immutable snapshot of the search results, the loading flag and the last submitted query.
 */
package search3

import structure.Structure

data class SearchResultsState(
    val isLoading: Boolean = false,
    val structure: Structure? = null,
    val submittedQuery: String? = null,
    val newQuery: Boolean = false,
) {
    companion object {
        /**
         * Keeps the previous structure while loading, so old results stay visible; only the query,
         * the flag and newQuery change.
         */
        fun startLoading(
            state: SearchResultsState,
            query: String,
            newQuery: Boolean
        ): SearchResultsState {
            return SearchResultsState(
                isLoading = true,
                structure = state.structure,
                submittedQuery = query,
                newQuery = newQuery
            )
        }
    }
}
