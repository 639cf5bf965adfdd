/*
 * Builds the paged stream of JSON entries that StructurePagingSource loads for one structure
 * fragment. When tabSourceId exactly matches one of three tab ids, seven id-list flows from
 * favoritesSource are merged by FavoritesCombiner. Each distinct merged list then restarts paging
 * and keeps only rows whose "id" is in that list. Any other tab id, or a null one, gets the
 * unfiltered pager. Unless disableCaching is set, the result is cached in viewModelScope.
 */
package app.paging

import appcontainer.config
import appcontainer.application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import analytics.AppServices as PackedSizeHelpers
import app.di.ServiceLocator
import app.ui.state.UiStateSource
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class PagingViewModel(
    val rootStructure: String,
    val fragmentId: String,
    val entriesKey: String,
    val pageSize: Int,
    val initialEntries: List<JsonObject>,
    val extras: Map<String, Any?>?,
    val favoritesSource: UiStateSource?,
    tabSourceId: String?,
    disableCaching: Boolean,
) : ViewModel() {

    /**
     * The false argument makes each comparison case-sensitive, and a null tabSourceId matches none
     * of them, so it takes the unfiltered branch.
     */
    val entriesFlow: Flow<PagingData<JsonObject>> = if (tabSourceId.equals("onlineTab", false) || tabSourceId.equals("androidTab", false) || tabSourceId.equals("favouriteTab", false)) {
        // A missing source contributes no favourite ids.
        val onFavouriteAdded = favoritesSource?.errorFlow() ?: flow { emit(emptyList<String>()) }
        // With no source, each fallback emits one empty list, so the merge yields an empty list
        // and the filter below drops every row.
        val onFavouriteRemoved = favoritesSource?.refreshFlow() ?: flow { emit(emptyList<String>()) }
        val onRefreshMediaCache = favoritesSource?.retryFlow() ?: flow { emit(emptyList<String>()) }
        val onRefreshDownloadedArtworks = favoritesSource?.cancelFlow() ?: flow { emit(emptyList<String>()) }
        val onRefreshDownloadedTracks = favoritesSource?.loadingFlow() ?: flow { emit(emptyList<String>()) }
        val onRefreshDownloadedCollections = favoritesSource?.emptyFlow() ?: flow { emit(emptyList<String>()) }
        val onError = favoritesSource?.contentFlow() ?: flow { emit(emptyList<String>()) }

        val combinedFavorites = FavoritesCombiner(arrayOf(onFavouriteAdded, onFavouriteRemoved, onRefreshMediaCache,
            onRefreshDownloadedArtworks, onRefreshDownloadedTracks,
            onRefreshDownloadedCollections, onError))
        // Equal consecutive merged lists are skipped. On a changed list, flatMapLatest cancels the
        // previous pager and starts a new one from the first page, so adding a single id reloads
        // from the start.
        val favouritesFlow = combinedFavorites.distinctUntilChanged()
            .flatMapLatest { ids ->
                // Keep only the entries whose id is among the favourite ids.
                pagingFlow().map { pagingData ->
                    pagingData.filter { row -> ids.contains(row.get("id").asString) }
                }
            }

        // cachedIn keeps the loaded pages in viewModelScope, so a new collector, as after a
        // configuration change, reuses them instead of reloading.
        if (disableCaching) favouritesFlow else favouritesFlow.cachedIn(viewModelScope)
    } else {
        val pagingFlowData: Flow<PagingData<JsonObject>> = pagingFlow()
        if (disableCaching) {
            pagingFlowData
        } else {
            pagingFlowData.cachedIn(viewModelScope)
        }
    }

    fun pagingFlow(): Flow<PagingData<JsonObject>> {
        // Fetches ahead when one page remains, e.g. pageSize 20 loads more 20 items before the
        // end; the first load is one page too, as the source's offsets (page * size) count pages.
        val pagerConfig = PagingConfig(pageSize = pageSize, prefetchDistance = pageSize, initialLoadSize = pageSize)
        // Each call builds a new Pager. Its factory runs on every invalidation and creates a fresh
        // source, which reads the connector config at that moment and gets the same initialEntries
        // and extras.
        return Pager(
            config = pagerConfig,
            pagingSourceFactory = {
                val config = PackedSizeHelpers.connector.config
                StructurePagingSource(
                    rootStructure = rootStructure,
                    fragmentId = fragmentId,
                    entriesKey = entriesKey,
                    fetcher = ServiceLocator.provideReminderStore(
                        PackedSizeHelpers.connector.application,
                        config
                    ),
                    preloadedEntries = initialEntries,
                    queryParams = extras
                )
            }
        ).flow
    }
}
