/*
 * Collects an item flow from the keyed state source for the selected article and category, stores
 * each emitted item, then calls updateDownloadState on it with the current article model. A null
 * source or null flow ends invoke at once.
 */
package app.artist.banner

import androidx.compose.runtime.MutableState
import app.ui.state.KeyedStateSource
import app.subscription.updateDownloadState
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

internal class ArticleSelectionSubscriber(
    private val repository: KeyedStateSource?,
    private val articleId: MutableState<String?>,
    private val categoryId: MutableState<String?>,
    private val articleState: MutableState<UserObroTroItem?>,
    private val articleModelState: MutableState<ArticleModel?>
) {

    suspend operator fun invoke() {
        val repository = repository ?: return
        repository.fetchWithKey(
            articleId.value ?: "",
            categoryId.value ?: ""
        )?.collect(ArticleModelCollector(articleState, articleModelState))
    }

    internal class ArticleModelCollector(
        private val articleState: MutableState<UserObroTroItem?>,
        private val articleModelState: MutableState<ArticleModel?>
    ) : FlowCollector<UserObroTroItem?> {

        override suspend fun emit(value: UserObroTroItem?) {
            // The item is stored first, so a null emission clears the state and the safe call
            // below skips the update.
            this.articleState.value = value
            articleState.value?.updateDownloadState(articleModelState.value)
        }

    }

}
