/*
 * Renders a UIStructure's paged entries as a grid, a horizontal row or a vertical column. Each
 * composable reads optional settings from the structure, gets a paging flow from
 * rememberPagingFlow, collects it as lazy items, picks an item template substructure and renders
 * each entry through RenderStructure. Loading and error footers follow the entries. The
 * stateHolder argument is used as the scroll state when its type matches, and the grid also reads
 * a tabName from it when it is a map. Nothing is drawn when no app name is provided or no template
 * substructure exists.
 */
package app.paging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import messages.PendingMessage as UiAction
import app.modifiers.horizontalArrangementOf
import app.modifiers.verticalArrangementOf
import app.core.appResources
import app.ui.placeholder.FavoritesEmptyContent as EmptyContent
import app.ui.composables.ErrorContent
import app.modifiers.toJsonObject
import app.modifiers.paddingOf as toPaddingValues
import app.pages.UiDefaults.hiddenProvider as LocalAppName
import app.pages.UiDefaults.emptySetProvider as LocalProperties
import app.pages.LocalUiStateSource as LocalStateSource
import app.pages.getAlwaysReload as alwaysReload
import app.pages.getProperties as config
import app.pages.getContentPadding as paddingSpec
import app.pages.getModifier as styles
import app.render.RenderStructure
import json.layout.toModifier as applyStyles
import json.layout.parseColor
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.findSubstructure
import evtetra.artifact.rendering.ui.model.withTemplate as firstSubstructure
import ro.orange.games.R
import java.util.ArrayList

/**
 * When the structure has its own substructures, those are drawn as static cells in place of the
 * paged entries. Paging still runs, and its loading and error footers are still added after them.
 */
@Composable
public fun ContentGrid(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    stateHolder: Any? = null,
    onItemClick: ((UiAction) -> Unit)? = null,
) {
    // runCatching turns any exception thrown while reading a setting into null, so a malformed
    // value only turns that option off.
    val bool = runCatching { structure.alwaysReload() }.getOrNull()
    val inTab = runCatching { structure.data.get("inTabScreen")?.asBoolean }.getOrNull()
    val analyticsEl = runCatching { structure.config()?.get("analytics") }.getOrNull()
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // A map stateHolder supplies only tabName; the grid state then falls back to a remembered one
    // on the next line.
    val tabName = if (stateHolder is MutableMap<*, *>) stateHolder["tabName"]?.toString() else null
    val gridState = stateHolder as? LazyGridState ?: rememberLazyGridState()
    val entriesKey = structure.getEntriesKey() ?: "entries"
    val gridCols = structure.config()?.get("grid-cols")?.asInt
    val columns = 12 / (gridCols?.takeIf { it != 0 } ?: 6)
    val transparentColor = appResources.getString(R.string.transparent)
    // The default gradient is the same transparent color twice.
    val verticalGradient = structure.getVerticalGradient() ?: listOf(transparentColor, transparentColor)
    val objects = getObjectList(structure, entriesKey)
    // Returning here draws nothing when no flow could be built.
    val lazyItems = rememberPagingFlow(structure, objects, entriesKey, tabName, bool)
        ?.collectAsLazyPagingItems() ?: return
    // The whole grid is replaced by a retry view only when there is no static content to show
    // instead.
    if (structure.substructures.isEmpty() && lazyItems.loadState.refresh is LoadState.Error) {
        ErrorContent({ lazyItems.retry() }, false)
        return
    }
    // An empty result means the refresh has finished without error and has produced no items; only
    // tab names containing onlineTab or androidTab then show the placeholder.
    val isEmptyResult = lazyItems.loadState.refresh !is LoadState.Error &&
        lazyItems.loadState.refresh !is LoadState.Loading &&
        lazyItems.itemCount < 1
    if (isEmptyResult && (tabName?.contains("onlineTab") == true || tabName?.contains("androidTab") == true)) {
        EmptyContent()
        return
    }
    // Template for each paged entry: a substructure named like "itemStructure", else the first one
    val itemStructure = structure.findSubstructure("\\w*itemStructure\\w*")
        ?: structure.firstSubstructure(null)
        ?: return
    val contentPadding = toPaddingValues(structure.paddingSpec(), inTab, true)
    val styledModifier = modifier.applyStyles(structure.styles())
    // A gradient needs at least two colors, so a single parsed color is doubled. For example,
    // "#FFFFFF" becomes [white, white].
    val brushColors = verticalGradient.map { parseColor(it) }.let { if (it.size == 1) it + it else it }
    val verticalSpace = structure.config()?.get("verticalSpace")?.asInt
    val horizontalSpace = structure.config()?.get("horizontalSpace")?.asInt
    // The height is capped at the screen height in dp, and spacing defaults to 14 dp on both axes.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns.coerceAtLeast(1)),
        modifier = styledModifier
            .background(Brush.verticalGradient(brushColors))
            .heightIn(0.dp, screenHeight.dp),
        state = gridState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy((verticalSpace ?: 14).dp),
        horizontalArrangement = Arrangement.spacedBy((horizontalSpace ?: 14).dp),
    ) {
        if (structure.substructures.isEmpty()) {
            // Reading lazyItems[index] also signals paging which items have been accessed, so
            // scrolling near the end triggers the next page. Each cell gets the template with the
            // analytics setting merged into its data.
            items(lazyItems.itemCount) { index ->
                RenderStructure(
                    itemStructure.withProperty("analytics", analyticsEl),
                    lazyItems[index],
                    stateHolder,
                    onItemClick,
                )
            }
        } else {
            // Static cells get no entry data, only the analytics setting.
            items(structure.substructures) { substructure ->
                RenderStructure(
                    substructure.withProperty("analytics", analyticsEl),
                    null,
                    stateHolder,
                    onItemClick,
                )
            }
        }
        // The initial load takes precedence over append states, and its spinner spans the full
        // row.
        if (lazyItems.loadState.refresh is LoadState.Loading) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                CircularProgressIndicator()
            }
        } else if (lazyItems.loadState.append is LoadState.Loading) {
            // Filler cell when the item count is odd
            if (lazyItems.itemCount % 2 > 0) {
                item { Spacer(Modifier) }
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                CircularProgressIndicator()
            }
        } else if (lazyItems.loadState.append is LoadState.Error) {
            // The filler here works the same way as for the append spinner above.
            if (lazyItems.itemCount % 2 > 0) {
                item { Spacer(Modifier) }
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                ErrorContent({ lazyItems.retry() }, false)
            }
        }
    }
}

/**
 * Lays out entries in a single lazy row; unlike the grid, it passes no tab name and does not
 * inject the analytics setting.
 */
@Composable
public fun ContentRow(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    stateHolder: Any? = null,
    onItemClick: ((UiAction) -> Unit)? = null,
) {
    val bool = runCatching { structure.alwaysReload() }.getOrNull()
    val inTab = runCatching { structure.data.get("inTabScreen")?.asBoolean }.getOrNull()
    // When stateHolder is not a LazyListState, a remembered state is used.
    val listState = stateHolder as? LazyListState ?: rememberLazyListState()
    val entriesKey = structure.getEntriesKey() ?: "entries"
    val lazyItems = rememberPagingFlow(
        structure,
        getObjectList(structure, entriesKey),
        entriesKey,
        alwaysReload = bool,
    )?.collectAsLazyPagingItems() ?: return
    val itemStructure = structure.findSubstructure("\\w*itemStructure\\w*")
        ?: structure.firstSubstructure(null)
        ?: return
    val contentPadding = toPaddingValues(structure.paddingSpec(), inTab, false)
    val rowModifier = modifier.applyStyles(structure.styles())
    // The horizontalArrangement setting is converted to a JsonObject before it is mapped to an
    // Arrangement.
    val alignKey = structure.config()?.get("horizontalArrangement")?.let { toJsonObject(it) }
    val arrangement = horizontalArrangementOf(alignKey)
    LazyRow(
        modifier = rowModifier,
        state = listState,
        contentPadding = contentPadding,
        horizontalArrangement = arrangement,
    ) {
        items(lazyItems.itemCount) { index -> val item = lazyItems[index]
            RenderStructure(itemStructure, item, stateHolder, onItemClick)
        }
        // Footers are added after all entries.
        addStateItems(lazyItems)
    }
}

/**
 * Lays out entries in a lazy column with the same pipeline as ContentRow.
 */
@Composable
public fun ContentColumn(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    stateHolder: Any? = null,
    onItemClick: ((UiAction) -> Unit)? = null,
) {
    val bool = runCatching { structure.alwaysReload() }.getOrNull()
    val inTab = runCatching { structure.data.get("inTabScreen")?.asBoolean }.getOrNull()
    // The tabType setting is passed where rememberPagingFlow expects the tab name.
    val string = runCatching { structure.config()?.get("tabType")?.asString }.getOrNull()
    val listState = stateHolder as? LazyListState ?: rememberLazyListState()
    val entriesKey = structure.getEntriesKey() ?: "entries"
    val lazyItems = rememberPagingFlow(
        structure,
        getObjectList(structure, entriesKey),
        entriesKey,
        string,
        bool,
    )?.collectAsLazyPagingItems() ?: return
    val itemStructure = structure.findSubstructure("\\w*itemStructure\\w*")
        ?: structure.firstSubstructure(null)
        ?: return
    val contentPadding = toPaddingValues(structure.paddingSpec(), inTab, false)
    val columnModifier = modifier.applyStyles(structure.styles())
    val alignKey = structure.config()?.get("verticalArrangement")?.let { toJsonObject(it) }
    val arrangement = verticalArrangementOf(alignKey)
    LazyColumn(
        modifier = columnModifier,
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = arrangement,
    ) {
        items(lazyItems.itemCount) { index -> val item = lazyItems[index]
            RenderStructure(itemStructure, item, stateHolder, onItemClick)
        }
        addStateItems(lazyItems)
    }
}

// Footer items for the refresh/append load states of a paged list
private fun LazyListScope.addStateItems(items: LazyPagingItems<JsonObject>) {
    // Refresh is checked first, so during the initial load only one spinner appears. A refresh
    // error adds no footer here.
    if (items.loadState.refresh is LoadState.Loading) {
        item { CircularProgressIndicator() }
    } else if (items.loadState.append is LoadState.Loading) {
        item { CircularProgressIndicator() }
    } else if (items.loadState.append is LoadState.Error) {
        item { ErrorContent({ items.retry() }, false) }
    }
}

/**
 * Names the data array that holds the inline entries; the same key is also passed to the view
 * model.
 */
public fun UIStructure.getEntriesKey(): String? {
    return config()?.get("entriesKey")?.asString
}

/**
 * Splits on commas without trimming. For example, "#FFF,#000" yields two strings, and a value with
 * no comma yields one.
 */
public fun UIStructure.getVerticalGradient(): List<String>? {
    return config()?.get("verticalGradient")?.asString?.split(",")
}

/**
 * A missing key gives an empty list. Gson's asJsonArray and asJsonObject throw if the value is not
 * an array or an element is not an object. The result is a new mutable list.
 */
public fun getObjectList(structure: UIStructure, key: String): ArrayList<JsonObject> {
    val objects = structure.data.get(key)?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
    return ArrayList(objects)
}

/**
 * Builds or reuses the PagingViewModel for this structure and returns its entries flow.
 */
@Composable
public fun rememberPagingFlow(
    structure: UIStructure,
    items: ArrayList<JsonObject>,
    entriesKey: String,
    tabName: String? = null,
    alwaysReload: Boolean?,
): Flow<PagingData<JsonObject>>? {
    // Without an app name no flow is built, and every caller then returns without drawing.
    val appName = LocalAppName.current ?: return null
    val id = structure.id
    // One view model per structure and inline entry list
    val viewModelKey = "$id${items.hashCode()}"
    // The page size defaults to 10 entries.
    val pageSize = structure.getPageSize() ?: 10
    val factory = PagingViewModelFactory(
        appName,
        id,
        entriesKey,
        pageSize,
        items,
        LocalProperties.current,
        LocalStateSource.current,
        tabName,
        alwaysReload ?: false,
    )
    // viewModel returns any instance already stored under this key and uses the factory only to
    // create a new one, so later changes to tabName or alwaysReload for the same key do not reach
    // an existing view model.
    val pagingViewModel: PagingViewModel = viewModel(key = viewModelKey, factory = factory)
    return pagingViewModel.entriesFlow
}

public fun UIStructure.getPageSize(): Int? {
    return config()?.get("pageSize")?.asInt
}

/**
 * The data is deep-copied before the property is added, so the receiver's JSON is never changed.
 * JsonObject.add replaces an existing key, and a null value returns the same instance.
 */
internal fun UIStructure.withProperty(key: String, value: JsonElement?): UIStructure {
    return if (value != null) {
        this.copy(
            data = data.deepCopy().also { deepCopy -> deepCopy.add(key, value) },
        )
    } else {
        this
    }
}
