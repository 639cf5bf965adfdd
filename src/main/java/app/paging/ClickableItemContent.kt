/*
 * Renders one lazy list item by setting the JSON item as the structure's "itemData" property and
 * rendering that, with the item key as data and clicks sent to the callback.
 */
package app.paging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import messages.PendingMessage
import app.ui.structure.renderStructure
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure

internal class ClickableItemContent(
    private val structure: UIStructure,
    private val itemKey: Any?,
    private val onItemClick: (PendingMessage) -> Unit,
) : @Composable (LazyItemScope, JsonObject?) -> Unit {

  @Composable
  override fun invoke(scope: LazyItemScope, item: JsonObject?) {
    // A null item renders nothing for this slot.
    item?.let {
      val structWithItemData = structure.withProperty("itemData", it)
      renderStructure(structWithItemData, data = itemKey, onAction = onItemClick)
    }
  }
}
