/*
 * Collects a boolean flow from the state source for the current article id and title, and writes
 * each emitted value into the loading state; a null source or null flow returns at once.
 */
package app.artist.banner

import androidx.compose.runtime.MutableState
import app.ui.state.UiStateSource
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleChangedSubscriber(
    private val repository: UiStateSource?,
    private val articleId: MutableState<String>,
    private val articleTitle: MutableState<String>,
    private val isLoading: MutableState<Boolean>
) {

    suspend operator fun invoke() {
        val repository = repository ?: return
        // Id and title are read once when invoke starts, so later changes to them do not restart
        // this collection, which suspends until the flow completes.
        repository.fetchResource(articleId.value, articleTitle.value)?.collect(BooleanStateCollector(isLoading))
    }

    internal class BooleanStateCollector(
        private val isLoading: MutableState<Boolean>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            isLoading.value = value
        }

    }

}
