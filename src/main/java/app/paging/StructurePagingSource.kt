/*
 * Pages a JSON entry list with integer page keys, either by slicing a preloaded list or by
 * fetching a fragment of a root structure with offset and limit parameters. load turns the page
 * key into an offset and serves the slice when the preloaded list covers the whole window.
 * Otherwise it fetches, reads the array under the entries key and wraps it in a page. Pages link
 * only forward, and an empty fetch ends paging. getRefreshKey maps the anchor position back to the
 * key of the page holding it.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.connector.runWithDispatcher
import app.device.DeviceFailure
import app.di.ServiceLocator
import app.params.paramsOf
import app.structure4.DefaultFetchFragment as DefaultFragmentFetcher
import app.structure4.FragmentFetcher
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import structure.Structure

internal class StructurePagingSource(
    private val rootStructure: String,
    private val fragmentId: String,
    private val entriesKey: String,
    fetcher: DefaultFragmentFetcher,
    private val preloadedEntries: List<JsonObject>,
    private val queryParams: Map<String, Any?>?,
) : PagingSource<Int, JsonObject>() {

  private val fetcher: FragmentFetcher = fetcher

  override fun getRefreshKey(state: PagingState<Int, JsonObject>): Int? {
    return state.anchorPosition?.let { anchorPosition ->
      val anchorPage =
          if (state.pages.all { it.data.isEmpty() }) {
            null
          } else {
            // Walk the loaded pages to find the one holding the anchor position
            var pageIndex = 0
            // The pages never report items before them, so there are no leading placeholders.
            var indexInPage = anchorPosition
            // Example: with two pages of 10 and an anchor of 15, 15 exceeds index 9, so 10 is
            // subtracted and page 1 is chosen at position 5.
            while (pageIndex < state.pages.lastIndex &&
                indexInPage > state.pages[pageIndex].data.lastIndex) {
              indexInPage -= state.pages[pageIndex].data.size
              pageIndex++
            }
            if (indexInPage < 0) state.pages.first() else state.pages[pageIndex]
          }
      // load always sets prevKey to null, so the result is nextKey minus one, the page's own key;
      // a final page with a null nextKey yields null.
      anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }
  }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JsonObject> {
    val page = params.key ?: 0
    val pageSize = params.loadSize
    val offset = page * pageSize

    // Try to serve from preloaded entries first
    val fromPreloaded =
        try {
          // Example: page 2 with load size 20 reads entries 40 to 59; with fewer than 60
          // preloaded, subList throws and the fetch below runs.
          preloadedEntries.subList(offset, offset + pageSize)
        } catch (e: Exception) {
          null
        }

    if (fromPreloaded != null) {
      return LoadResult.Page(data = fromPreloaded, prevKey = null, nextKey = page + 1)
    }

    // Fetch more data from API
    return try {
      val baseParams = buildMap { queryParams?.let { putAll(it) } }
      val params =
          paramsOf(
              "offset" to offset,
              "limit" to pageSize,
          ) + baseParams

      val structure: Structure? =
          (
              fetcher.fetch(rootStructure, fragmentId, params).catch { throwable ->
                if (throwable is DeviceFailure) {
                  runWithDispatcher(Dispatchers.Default) { component ->
                    val account = component.getConfig()
                    (
                        ServiceLocator.provideSessionManager(
                                component.getApplication(), component.getSession(), account)
                            .invoke(true)).collect()
                  }
                }
                // Any upstream failure becomes an IOException and thus a LoadResult.Error; a
                // DeviceFailure first collects the session manager's flow on the Default
                // dispatcher.
                throw IOException()
              }).firstOrNull()
      val gson = Gson()
      val entriesJson = structure?.data?.get(entriesKey)
      val entries =
        gson.fromJson(gson.toJson(entriesJson), JsonArray::class.java)?.mapNotNull { it.asJsonObject }
        ?.takeIf { it.isNotEmpty() }

      LoadResult.Page(data = entries.orEmpty(), prevKey = null, nextKey = entries?.let { page + 1 })
    } catch (e: IOException) {
      LoadResult.Error(e)
    } catch (e: Exception) {
      LoadResult.Error(e)
    }
  }
}
