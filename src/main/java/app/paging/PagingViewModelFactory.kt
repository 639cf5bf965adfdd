/*
 * Builds the paging view model from values fixed at construction, under the model's own parameter
 * names. Preloaded entries become the initial entries, query parameters the extras, the state
 * source the favorites source and the cache key the tab source id, while the preloaded flag turns
 * caching off.
 */
package app.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.state.UiStateSource
import com.google.gson.JsonObject

internal class PagingViewModelFactory(
    private val rootStructure: String,
    private val fragmentId: String,
    private val entriesKey: String,
    private val pageSize: Int,
    private val preloadedEntries: ArrayList<JsonObject>,
    private val queryParams: Map<String, Any?>?,
    private val pagingConfig: UiStateSource?,
    private val cacheKey: String?,
    private val isPreloaded: Boolean,
) : ViewModelProvider.NewInstanceFactory() {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
      PagingViewModel(
          rootStructure = rootStructure,
          fragmentId = fragmentId,
          entriesKey = entriesKey,
          pageSize = pageSize,
          initialEntries = preloadedEntries,
          extras = queryParams,
          favoritesSource = pagingConfig,
          tabSourceId = cacheKey,
          disableCaching = isPreloaded,
      )
          as T
}
