/*
 * queryInput holds typed text; SubmitQuery copies it into submittedQuery.
 */
package search

data class SearchState(
    val queryInput: String? = null,
    val submittedQuery: String? = null
)
