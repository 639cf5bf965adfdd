package lazy.paging

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import androidx.paging.CombinedLoadStates
import androidx.paging.DifferCallback
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.paging.PagingDataDiffer

/**
 * A class that contains the paginated data to be used in [LazyList] composable
 *
 * For most use cases, [collectAsLazyPagingItems] should be used instead to provide a
 * [LazyPagingItems] instance.
 */
public class LazyPagingItems<T : Any> internal constructor(
  internal val flow: Flow<PagingData<T>>
) {
  internal val snapshot = mutableStateOf(ItemSnapshotList<T>(0, 0, emptyList()))

  internal val pager: PagingDataController = PagingDataController(Listener(), Dispatchers.Main)

  internal val pagingData = mutableStateOf(
    value = CombinedLoadStates(EmptyPagingConfig.refresh, EmptyPagingConfig.prepend, EmptyPagingConfig.append, EmptyPagingConfig, null)
  )

  /**
   * Gets the instance of the item at index [index]. This method can return null if the item is
   * represented as placeholders.
   *
   * @param index the index of the item in the dataset
   * @return the item at [index] if its loaded, null otherwise
   */
  public operator fun get(index: Int): T? {
    // Records the access and forwards a hint before reading from the snapshot.
    val differ = pager
    differ.lastAccessedIndexUnfulfilled = true
    differ.lastAccessedIndex = index
    differ.hintReceiver?.accessHint(differ.presenter.accessHintForPresenterIndex(index))
    val presenter = differ.presenter
    if (index < 0 || index >= presenter.size) {
      throw IndexOutOfBoundsException("Index: $index, Size: ${presenter.size}")
    }
    val storageIndex = index - presenter.placeholdersBefore
    if (storageIndex >= 0 && storageIndex < presenter.storageCount) {
      presenter.getFromStorage(storageIndex)
    }
    return snapshot.value.get(index)
  }

  public fun getPagingData(): CombinedLoadStates = pagingData.value

  /** Owning local class to listen on collection of paging events. */
  internal inner class Listener : DifferCallback {
    override fun onChanged(count: Int) {
      if (count > 0) updateSnapshot(this@LazyPagingItems) }
    override fun onInserted(count: Int) {
      if (count > 0) updateSnapshot(this@LazyPagingItems) }
    override fun onRemoved(count: Int) {
      if (count > 0) updateSnapshot(this@LazyPagingItems) }
  }

  /** Owning local class to collect paging data and events. */
  internal inner class PagingDataController(listener: Listener, context: MainCoroutineDispatcher) : PagingDataDiffer<T>(listener, context)

  /**
   * Contains helper functions for [LazyPagingItems].
   */
  private companion object {
    /** Updates paging data to represent a snapshot view of respective pager. */
    private fun <T : Any> updateSnapshot(lazyPagingItems: LazyPagingItems<T>) {
      val presenter = lazyPagingItems.pager.presenter
      lazyPagingItems.snapshot.value = ItemSnapshotList(
        presenter.placeholdersBefore,
        presenter.placeholdersAfter,
        presenter.pages.map { it.data }.toList(
        ).flatten()
      )
    }
  }
}
