/*
 * Renders a structure's child items as a horizontal pager, reading flags from its data and custom
 * properties to choose circular scrolling, animation and padding. A snapshot flow on the current
 * page tracks whether the last page is showing, which narrows the side padding for the "game"
 * template, and in circular mode jumps away from page 0. Each page maps its raw index to an item
 * by modulo, copies reserved properties and the title from the parent, exposes its position
 * through a composition local and hands the result to StructurePage.
 */
package app.ui.structure

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.idleProvider as LocalHorizontalPagerState
import app.pages.getCustomProperties
import app.pages.getTemplateKey as getItemTemplate
import app.pages.getModifier
import app.pages.getTemplateKey
import app.pages.getTitle
import app.pages.reservedKeys
import app.jobs.readPadding as getContentPadding
import messages.PendingMessage
import json.layout.toModifier as applyModifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import evtetra.artifact.rendering.ui.model.HorizontalPagerState
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.withTemplate

@OptIn(ExperimentalPagerApi::class)
@Composable
fun HorizontalViewPager(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    pageData: Any? = null,
    onPageAction: ((PendingMessage) -> Unit)? = null,
) {
    // runCatching turns a missing or non-boolean value into null; circular is later compared with
    // true, so null means not circular.
    val inTabScreen = runCatching { structure.data.get("inTabScreen")?.asBoolean }.getOrNull()
    val circular = runCatching { structure.getCustomProperties()?.get("circular")?.asBoolean }.getOrNull()
    val animationsEnabled =
        runCatching { structure.getCustomProperties()?.get("animate")?.asBoolean }.getOrNull() ?: false

    val itemsState = StructureListData(structure)

    val isLastPage = remember { mutableStateOf(false) }

    // A var because the "game" template may replace it below once the last page is reached.
    var contentPadding = getContentPadding(structure, inTabScreen)

    // isLastPage is written by the effect below, so this branch takes effect on the recomposition
    // after the pager lands on the last item.
    if (isLastPage.value && structure.getTemplateKey() == "game") {
        contentPadding = PaddingValues(
            start = 35.dp,
            top = contentPadding.calculateTopPadding(),
            end = 25.dp,
            bottom = contentPadding.calculateBottomPadding()
        )
    }

    // In circular mode the pager starts far from 0 so it can be swiped back many times: with 5
    // items it opens on page 500, and 500 % 5 gives item 0.
    val pagerState = rememberPagerState(
        initialPage = if (circular == true) itemsState.items.size * 100 else 0
    )

    // Keyed on the remembered pager state, so one collector runs for the pager's lifetime.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            val isLast = page == itemsState.items.size - 1
            isLastPage.value = isLast
            // Page 0 shows item 0, and so does page size*100, so the jump keeps the same content
            // while restoring room to swipe back.
            if (page == 0 && circular == true) {
                pagerState.scrollToPage(itemsState.items.size * 100)
            }
        }
    }

    // The empty check comes first so the page content, which takes index modulo the item count, is
    // never asked for a page when the list is empty.
    val itemCount = if (itemsState.items.isEmpty()) {
        0
    } else if (circular == true) {
        Int.MAX_VALUE
    } else {
        itemsState.items.size
    }

    val finalModifier = modifier.applyModifier(structure.getModifier()).wrapContentHeight(Alignment.Top)

    HorizontalPager(
        state = pagerState,
        count = itemCount,
        modifier = finalModifier,
        itemSpacing = 16.dp,
        contentPadding = contentPadding,
        content = { index ->
            val itemPos = index % itemsState.items.size
            val originalItem = itemsState.items[itemPos]
            var rendered = if (structure.getCustomProperties()?.get("useViewPagerWithoutHeader")?.asBoolean == true) {
                originalItem.withTemplate(structure.getItemTemplate())
            } else if (structure.getCustomProperties()?.get("useViewPager")?.asBoolean == true) {
                originalItem.withTemplate(null)
            } else {
                originalItem.withTemplate(null)
            }

            reservedKeys.forEach { key ->
                val parentProps = structure.getCustomProperties()
                // Each reserved key present on the parent is copied onto the page item's custom
                // properties.
                if (parentProps != null && parentProps.has(key) && rendered != null) {
                    val renderedProps = rendered.getCustomProperties()
                    renderedProps?.add(key, structure.getCustomProperties()?.get(key))
                }

                // Checked on every pass of the loop, but the title is added only while the item
                // still has none, so at most once.
                if (structure.getTitle() != null && (rendered?.getTitle()) == null && rendered != null) {
                    rendered.data.addProperty("title", structure.getTitle())
                }
            }

            val viewPagerIndex = itemsState.items[0]
            val totalPages =
                viewPagerIndex.data.get("entries")?.asJsonArray?.size() ?: 0

            CompositionLocalProvider(
                LocalHorizontalPagerState provides HorizontalPagerState(
                    itemPos,
                    itemsState.items.size,
                    totalPages
                )
            ) {
                // Receives both the wrapped item position and the raw pager index; a missing
                // action callback becomes a no-op.
                StructurePage(
                    rendered, itemsState, itemPos, animationsEnabled, pagerState,
                    pageData, index, onPageAction ?: {}
                )
            }
        }
    )
}
