/*
 * Collects a flow of nullable items that the keyed store fetches for the cached key and selection,
 * and stores each emission in the shared state. A non-null item is passed with the article model
 * to the download-state update. invoke suspends until the flow ends, and does nothing when the key
 * or the store is null.
 */
package app.details

import androidx.compose.runtime.MutableState
import app.subscription.ArticleFiles
import app.subscription.updateDownloadState
import app.ui.state.KeyedStateSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel

// Suspending effect body: mirrors the flow from the data store into [state] and updates the article from it.
class ArticleModelLoadEffect(
  private val cache: String?,
  private val dataStore: KeyedStateSource?,
  private val selection: String,
  private val observer: ArticleModel,
  private val state: MutableState<UserObroTroItem?>
) {
  suspend operator fun invoke() {
    var flow: Flow<UserObroTroItem?>? = null
    var db: KeyedStateSource? = null
    var key = cache
    if (key != null) {
      db = dataStore
      flow = db?.fetchWithKey(key, selection)
      flow?.collect(ArticleModelStateCollector(observer, state))
    }
  }

  class ArticleModelStateCollector(
    private val observer: ArticleModel,
    private val state: MutableState<UserObroTroItem?>
  ) : FlowCollector<UserObroTroItem?> {
    override suspend fun emit(value: UserObroTroItem?) {
      state.value = value
      // Reads back the value just written, so a null emission clears the state but skips the
      // download-state update.
      var item = state.value
      item?.let { ArticleFiles.updateDownloadState(it, observer) }
    }
  }
}
