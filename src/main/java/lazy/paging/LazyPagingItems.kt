package lazy.paging

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import y6.f0_2
import y6.o1_2
import y6.o_2
import y6.s1_2
import y6.t_2

/**
 * A class that contains the paginated data to be used in [LazyList] composable
 *
 * For most use cases, [collectAsLazyPagingItems] should be used instead to provide a
 * [LazyPagingItems] instance.
 */
public class LazyPagingItems<T : Any> internal constructor(
  internal val flow: Flow<o1_2<T>>
) {
  internal val snapshot = mutableStateOf(f0_2<T>(0, 0, emptyList()))

  internal val pager: PagingDataController = PagingDataController(Listener(), Dispatchers.Main)

  internal val pagingData = mutableStateOf(
    value = o_2(EmptyPagingConfig.a, EmptyPagingConfig.b, EmptyPagingConfig.c, EmptyPagingConfig, null)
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
    differ.h = true
    differ.i = index
    differ.d?.a(differ.c.a(index))
    val presenter = differ.c
    if (index < 0 || index >= presenter.f()) {
      throw IndexOutOfBoundsException("Index: $index, Size: ${presenter.f()}")
    }
    val storageIndex = index - presenter.c
    if (storageIndex >= 0 && storageIndex < presenter.b) {
      presenter.c(storageIndex)
    }
    return snapshot.value.get(index)
  }

  public fun getPagingData(): o_2 = pagingData.value

  /** Owning local class to listen on collection of paging events. */
  internal inner class Listener : t_2 {
    override fun a(count: Int) {
      if (count > 0) updateSnapshot(this@LazyPagingItems) }
    override fun b(count: Int) {
      if (count > 0) updateSnapshot(this@LazyPagingItems) }
    override fun c(count: Int) {
      if (count > 0) updateSnapshot(this@LazyPagingItems) }
  }

  /** Owning local class to collect paging data and events. */
  internal inner class PagingDataController(listener: Listener, context: MainCoroutineDispatcher) : s1_2<T>(listener, context)

  /**
   * Contains helper functions for [LazyPagingItems].
   */
  private companion object {
    /** Updates paging data to represent a snapshot view of respective pager. */
    private fun <T : Any> updateSnapshot(lazyPagingItems: LazyPagingItems<T>) {
      val presenter = lazyPagingItems.pager.c
      lazyPagingItems.snapshot.value = f0_2(
        presenter.c,
        presenter.d,
        presenter.a.map { it.b }.toList(
        ).flatten()
      )
    }
  }
}
