/*
 * Composable that draws the search bar from the current search state. The live input is shown as
 * the editable query, and the last submitted query is shown as the hint.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import search.SearchState
import ro.orange.games.R

class SearchFieldContent(
    private val searchState: SearchState,
    private val onQueryChange: (String) -> Unit,
    private val onSearch: () -> Unit,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The placeholder is read from resources during composition, so it follows the current
        // locale.
        val placeholder = stringResource(R.string.searchPlaceholder)

        // Clearing the field calls onClose and submitting calls onSearch, while each text edit
        // goes straight to onQueryChange.
        SearchBar(
            placeholder = placeholder,
            query = searchState.queryInput,
            hint = searchState.submittedQuery,
            onQueryChange = onQueryChange,
            onClear = onClose,
            onSubmit = onSearch
        )
    }
}
