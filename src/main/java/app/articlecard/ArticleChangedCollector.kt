/*
 * Loads a Boolean flow for the selected div and page and writes each value into favState.
 */
package app.articlecard

import androidx.compose.runtime.MutableState
import app.ui.state.UiStateSource

class ArticleChangedCollector(
    private val repository: UiStateSource?,
    private val selectedDivId: MutableState<String>,
    private val pageId: MutableState<String>,
    private val favState: MutableState<Boolean>
) {
    suspend fun collect() {
        val repo = repository ?: return
        // A missing repository or a null flow leaves favState untouched; otherwise the call
        // suspends until the flow completes.
        repo.fetchResource(selectedDivId.value, pageId.value)
            ?.collect(FavoriteStateCollector(favState))
    }
}
