/*
 * Builds a tab as a ConstraintLayout whose height scales with the pager's first-page entry count,
 * holding a TabItem and, for "game" lists not on the last page, a divider. TabsLayout reads the
 * pager from a composition local, derives the compact flag and passes it down as isSelected.
 * TabItem then wraps the structure's section in a second ConstraintLayout padded by list type. The
 * private extensions rename the pager fields used for sizing and for the last-page test.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import messages.PendingMessage
import app.pages.UiDefaults
import app.pages.getListType
import evtetra.artifact.rendering.ui.model.HorizontalPagerState
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.composables.ViewAllConstraintSet as TabItemConstraints

/**
 * Outer container: sizes the tab from the pager and forwards onAction unchanged to TabItem.
 */
@Composable
fun TabsLayout(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val listType = getListType(structure)
    val isCompactState = remember { mutableStateOf(false) }
    val pagerState: HorizontalPagerState? = UiDefaults.idleProvider.current
    // Without a pager the scale is 0, so the layout below gets zero height.
    val widthScale = pagerState?.itemCount ?: 0
    val widthMultiplier = if (listType == "game") 85 else 55
    // Example: three first-page entries in a game list give 3 * 85 = 255, which is used below as
    // the height in dp.
    val totalWidth = widthScale * widthMultiplier
    // True when the pager shows its last page (also when there is no pager at all)
    isCompactState.value = pagerState?.currentPage == pagerState?.pageCount?.minus(1)
    // ItemConstraintSet finds the children by the layout ids "Item" and "Divider", so the ids
    // given in content must match those strings.
    val constraintSet = ConstraintSet(ItemConstraintSet)
    val palette = UiDefaults.colorPaletteProvider.current
    val tabModifier = Modifier.fillMaxWidth().background(palette.tabBackground).height(totalWidth.dp)
    ConstraintLayout(
        modifier = tabModifier,
        constraintSet = constraintSet,
        content = {
            TabItem(
                modifier = Modifier.layoutId("Item"),
                structure = structure,
                isSelected = isCompactState.value,
                onAction = onAction
            )
            if (!isCompactState.value && listType == "game") {
                // The divider appears only in game lists while the pager is not on its last page;
                // in every other case no child carries the "Divider" id.
                Divider(
                    modifier = Modifier.layoutId("Divider"),
                    color = UiDefaults.colorPaletteProvider.current.divider
                )
            }
        }
    )
}

/**
 * Inner layout: isSelected serves as the compact flag passed on to StructureSection.
 */
@Composable
fun TabItem(
    modifier: Modifier,
    structure: UIStructure,
    isSelected: Boolean,
    onAction: ((PendingMessage) -> Unit)?
) {
    val listType = getListType(structure)
    // Game lists pass 35f padding to the constraint builder, and all other list types pass 0f.
    val itemPadding = if (listType == "game") 35f else 0f
    // Keyed on both inputs, so the constraint object is rebuilt only when the selection or the
    // padding changes.
    val constraintSet = remember(isSelected, itemPadding) { TabItemConstraints(itemPadding, isSelected) }
    // StructureSection returns composable content, which is invoked at once inside this layout's
    // content.
    ConstraintLayout(
        modifier = modifier.fillMaxWidth(),
        constraintSet = ConstraintSet(constraintSet),
        content = {
            StructureSection(
                structure = structure,
                isCompact = isSelected,
                onAction = onAction,
                sectionType = listType
            )()
        }
    )
}

/** The number of entries the pager's tab holds. */
private val HorizontalPagerState.itemCount get() = firstPageItemCount

/** The page the pager shows. */
private val HorizontalPagerState.currentPage get() = pageNum

/** The number of pages of the pager. */
private val HorizontalPagerState.pageCount get() = count
