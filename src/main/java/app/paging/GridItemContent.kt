/*
 * Renders one grid cell from a prebuilt list of structures. The entry at the index is flagged as a
 * grid item and gets the analytics value in its customProperties when both exist. It is then
 * rendered with the parent structure's template key, or an empty key when none is found.
 */
package app.paging

import app.pages.getData
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.ui.structure.renderStructure
import app.pages.getTemplateKey
import com.google.gson.JsonElement
import evtetra.artifact.rendering.ui.model.UIStructure

internal class GridItemContent(
    private val entries: List<UIStructure>,
    private val analytics: JsonElement?,
    private val structure: UIStructure,
    private val itemKey: Any?,
    private val onItemClick: (Any?) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {

  @Composable
  override fun invoke(
      scope: LazyGridItemScope,
      index: Int,
  ) {
    // Throws if the index is outside entries, so the grid's item count must match this list.
    val entry = entries[index]
    entry.getData().addProperty("gridItem", true)

    val analyticsCustom = analytics
    val itemStruct = entry
    val customProps = itemStruct.getData().getAsJsonObject("customProperties")
    if (analyticsCustom != null) {
      customProps?.add("analytics", analyticsCustom)
    }

    itemStruct.withProperty("customProperties", customProps)

    renderStructure(
        entry.copy(template = structure.getTemplateKey() ?: ""),
        data = itemKey,
        onAction = onItemClick,
    )
  }
}
