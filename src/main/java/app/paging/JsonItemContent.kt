/*
 * Renders one grid cell of a paged JSON feed. The item is looked up by index in the paging items,
 * and the analytics value is added to the structure's customProperties when both exist. The item
 * is then attached as "itemData" and rendered with the item key and click callback.
 */
package app.paging

import app.pages.getData
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.ui.structure.renderStructure
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Grid item content that injects the paged item into the structure's itemData property.
 */
internal class JsonItemContent(
    private val itemSource: LazyPagingItems<JsonObject>,
    private val structure: UIStructure,
    private val analytics: JsonElement?,
    private val itemKey: Any?,
    private val onItemClick: (Any?) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {

  @Composable
  override fun invoke(
      scope: LazyGridItemScope,
      index: Int,
  ) {
    // A null slot, one not yet loaded, renders nothing.
    val item = itemSource[index] ?: return

    val analyticsCustom = analytics
    val itemStruct = structure
    val customProps = itemStruct.getData().getAsJsonObject("customProperties")
    // When customProperties is absent, no analytics are attached.
    if (analyticsCustom != null) {
      customProps?.add("analytics", analyticsCustom)
    }
    itemStruct.withProperty("customProperties", customProps)
    val structWithItemData = structure.withProperty("itemData", item)

    renderStructure(structure = structWithItemData, data = itemKey, onAction = onItemClick)
  }
}
