/*
 * Renders a tab screen: a tab bar over the selected tab's content, plus an optional logo header.
 * DynamicTabRow works out the selected index from the structure's data, from a data map passed in,
 * and from a tab name matched against each tab's hash. It then hands drawing to TabRowContent,
 * which picks a grid renderer or a lazy structure layout and draws the bar on top. The selection
 * lives in top-level state that TabItems reads, so DynamicTabRow must compose before any tab item.
 * A nested scroll connection slides the bar out of view as content scrolls, and a tab change
 * scrolls the list back to the top.
 */
package app.ui.structure

import app.pages.getSubstructures
import app.pages.getData
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.action.CloseAction
import app.ui.action.SelectIndexAction
import messages.PendingMessage as UiAction
import ui.render.StructureRenderer
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.rendererProvider as LocalStructureRenderer
import app.pages.UiStructureProperties
import app.ui.structure.renderLazyStructures as StructureLayout
import kotlin.math.roundToInt

/**
 * Height of the tab bar; also the top padding reserved for the logo header and the furthest the
 * bar can slide up.
 */
val TabRowHeight = 48.dp

// Selection of the most recently composed tab row, shared with the tab items.
lateinit var selectedTabIndex: MutableState<Int>
/**
 * Index seen by the last tab-change effect; being top-level, it is shared by every DynamicTabRow
 * and starts at 0.
 */
var previousTabIndex: Int = 0
/**
 * Template key or hash of the selected tab, reassigned together with selectedTabIndex on each
 * composition of DynamicTabRow.
 */
lateinit var tabName: MutableState<String?>

@Composable
fun DynamicTabRow(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onTabSelected: ((UiAction) -> Unit)? = null
) {

    // The tab list must hold an entry at the selected index, since it is indexed directly below;
    // an empty list throws.
    val tabs = structure.getSubstructures()
    val listState = rememberLazyListState()
    // remember keeps the first value across recompositions, so the structure's selectedTabIndex is
    // read only once, defaulting to 0.
    selectedTabIndex = remember { mutableStateOf(structure.getData()?.get("selectedTabIndex")?.asInt ?: 0) }
    tabName = remember {
        mutableStateOf<String?>(
            UiStructureProperties.getTemplateKey(
                tabs[selectedTabIndex.value]
            )
        )
    }
    val density = LocalDensity.current
    val tabRowHeightPx = with(density) { TabRowHeight.toPx() }
    var offsetState = remember { mutableStateOf(0f) }
    // Moves the tab bar up with the scrolled content, by at most its own height.
    val scrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val delta = available.y
                // available.y is negative when scrolling up, and the sum is clamped to [-height,
                // 0]; at a 96 px height, three scrolls of -40 give -40, -80, then -96, and a later
                // +50 gives -46.
                offsetState.value = (offsetState.value + delta).coerceIn(-tabRowHeightPx, 0f)
                // Returning zero consumes nothing, so the child list still receives the whole
                // scroll.
                return Offset.Zero
            }
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                return Offset.Zero
            }
            override suspend fun onPreFling(available: Velocity): Velocity {
                return Velocity.Zero
            }
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                return Velocity.Zero
            }
        }
    }
    // A map passed as data overrides both values on every composition; a selectedTab value of a
    // type other than Int makes the cast throw.
    if (data is MutableMap<*, *>) {
        val selectedTabValue = data["selectedTab"]
        if (selectedTabValue != null) {
            selectedTabIndex.value = selectedTabValue as Int
        }
        tabName.value = data["tabName"]?.toString()
    }
    val selectedTab = tabs[selectedTabIndex.value]
    // A failing property lookup counts as scrollable, the same as a missing one.
    val scrollable = runCatching {
        UiStructureProperties.getContentPadding(structure)?.get("scrollable")?.asBoolean ?: true
    }.getOrDefault(true)
    val showSearch = runCatching {
        isSearchButtonVisible(structure)
    }.getOrDefault(false)
    // Keyed on the index, so this runs after each change; on a real change it moves the list to
    // its first item and shows the bar fully again.
    LaunchedEffect(selectedTabIndex.value) {
        if (previousTabIndex != selectedTabIndex.value) {
            previousTabIndex = selectedTabIndex.value
            listState.scrollToItem(0, 0)
            offsetState.value = 0f
        }
    }
    Box {
        TabRowContent(
            scrollConnection,
            offsetState,
            scrollable,
            structure,
            onTabSelected,
            selectedTab,
            modifier,
            data,
            listState
        )
        if (isMainToolbarVisible(structure)) {
            LogoHeader(showSearch = showSearch, onAction = onTabSelected ?: {})
        }
        // A tab name given from outside selects the tab with the matching hash.
        val selectedTemplate = tabName.value?.takeIf { it.isNotEmpty() }
        // An empty or absent name matches nothing, so indexOfFirst gives -1 and the current index
        // stays; with hashes a, b, c, name c and index 0, the index becomes 2.
        val index = tabs.indexOfFirst {
            selectedTemplate != null &&
                UiStructureProperties.getContentPadding(it)?.get("hash")?.asString == selectedTemplate
        }.takeIf { it != -1 } ?: selectedTabIndex.value
        // On a change the new index is reported first, then a CloseAction follows.
        if (selectedTabIndex.value != index) {
            selectedTabIndex.value = index
            onTabSelected?.invoke(SelectIndexAction(tabName.value, selectedTabIndex.value))
            onTabSelected?.invoke(CloseAction())
        }
    }
}


@Composable
fun TabRowContent(
    nestedScrollConnection: NestedScrollConnection,
    offsetState: MutableState<Float>,
    scrollable: Boolean,
    structure: UIStructure,
    onTabSelected: ((UiAction) -> Unit)?,
    selectedTab: UIStructure,
    modifier: Modifier,
    data: Any?,
    listState: LazyListState
) {
    // Later children of a Box draw on top, so the tab bar overlays the content, and the nested
    // scroll modifier feeds the content's scrolling into offsetState.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = if (isMainToolbarVisible(structure)) TabRowHeight else 0.dp)
            .nestedScroll(nestedScrollConnection)
    ) {
        val last = selectedTab.getSubstructures().lastOrNull()
        // A tab whose last substructure uses the grid template is drawn by the renderer from the
        // composition local; with no renderer, no content is drawn.
        if (selectedTab.getSubstructures().isNotEmpty() && last?.template == "grid") {
            val gridRenderer: StructureRenderer? = LocalStructureRenderer.current
            val gridContent = gridRenderer?.let {
                val gridItem = selectedTab.getSubstructures().last()
                // Marks the item's data as inside a tab screen before the renderer builds its
                // content.
                gridItem.getData().addProperty("inTabScreen", true)
                it.createContent(gridItem)
            }
            if (gridContent != null) {
                val gridScrollable = UiStructureProperties.getContentPadding(structure)?.get("scrollable")?.asBoolean
                // Only an explicit false passes data; a missing flag passes the list state, which
                // matches the default of scrollable.
                gridContent(modifier, if (gridScrollable == false) data else listState, onTabSelected ?: {})
            }
        } else {
            selectedTab.getData().addProperty("inTabScreen", true)
            StructureLayout(
                selectedTab,
                modifier.then(Modifier.semantics(properties = TabSemantics)),
                if (!scrollable) data else listState,
                onTabSelected
            )
        }
        val colors = LocalAppColors.current
        var tabBarModifier = modifier.fillMaxWidth().background(colors.tabBarBackground)
        // Only a scrollable bar follows offsetState; the other stays fixed in place.
        if (scrollable) {
            tabBarModifier = modifier.then(
                Modifier.offset { IntOffset(0, offsetState.value.roundToInt()) }
                    .fillMaxWidth()
                    .background(colors.tabBarBackground)
            )
        }
        Box(modifier = tabBarModifier) {
            // A non-scrollable screen gets a fixed-width TabRow, a scrollable one a
            // ScrollableTabRow with no edge padding.
            if (!scrollable) {
                TabRow(
                    selectedTabIndex = selectedTabIndex.value,
                    containerColor = Color.Transparent,
                    contentColor = colors.tabBarContent
                ) {
                    TabItems(structure, onTabSelected)
                }
            } else {
                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex.value,
                    containerColor = Color.Transparent,
                    contentColor = colors.tabBarContent,
                    edgePadding = 0.dp
                ) {
                    TabItems(structure, onTabSelected)
                }
            }
        }
    }
}

@Composable
fun TabItems(
    structure: UIStructure,
    onTabSelected: ((UiAction) -> Unit)?
) {
    // Selection reads the top-level selectedTabIndex; a click only reports its index and tab name
    // through onTabSelected and does not change selectedTabIndex itself.
    structure.getSubstructures().forEachIndexed { index, item ->
        StructureItem(
            structure = item,
            isSelected = index == selectedTabIndex.value,
            onClick = {
                onTabSelected?.invoke(SelectIndexAction(tabName.value, index))
            })
    }
}

/**
 * A missing padding map or flag means false; unlike the search flag in DynamicTabRow, a failing
 * lookup here is not caught.
 */
fun isMainToolbarVisible(structure: UIStructure): Boolean {
    return UiStructureProperties.getContentPadding(structure)?.get("mainToolbarVisible")?.asBoolean ?: false
}

fun isSearchButtonVisible(structure: UIStructure): Boolean {
    return UiStructureProperties.getContentPadding(structure)?.get("showSearchButton")?.asBoolean ?: false
}
