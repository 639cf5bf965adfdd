/*
 * Suspends while collecting a Boolean flow that the data store fetches for the cached key and the
 * selection, and writes each emitted value into the expanded state through the nested collector.
 */
package app.details

import androidx.compose.runtime.MutableState
import app.ui.state.UiStateSource
import kotlinx.coroutines.flow.FlowCollector

// Suspending effect body: mirrors the flow from the data store into [isExpanded].
class ArticleInfoLoadEffect(
  private val isExpanded: MutableState<Boolean>,
  private val cache: String?,
  private val selection: String,
  private val dataStore: UiStateSource?
) {
  suspend operator fun invoke() {
    var info = cache
    // With no cached key or no data store, nothing is collected and the state keeps its current
    // value.
    if (info != null) {
      var dataStore1: UiStateSource? = dataStore
      val flow = dataStore1?.fetchResource(info, selection)
      flow?.collect(ArticleInfoStateCollector(isExpanded))
    }
  }

  class ArticleInfoStateCollector(
    private val isExpanded: MutableState<Boolean>
  ) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
      isExpanded.value = value
    }
  }
}
