/*
 * Renders one pager page from an explicit structure or, when that is null, from the list source at
 * initialPage. When animation is on, the page state is wrapped with the pager state in an
 * AnimationController.
 */
package app.ui.structure

import androidx.compose.runtime.Composable
import messages.PendingMessage
import com.google.accompanist.pager.PagerState
import evtetra.artifact.rendering.ui.model.UIStructure

class StructurePage(
    private val structure: UIStructure?,
    private val pageSource: StructureListData,
    private val initialPage: Int,
    private val animated: Boolean,
    private val pagerState: PagerState,
    private val pageState: Any?,
    private val pageCount: Int,
    private val onPageAction: (PendingMessage) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // With structure null, initialPage must be a valid index into pageSource.items.
        val result = structure
            ?: pageSource.items[initialPage]
        // Either way the value goes to renderStructure as pendingMessage, so its type depends on
        // animated.
        val controller = if (animated)
            AnimationController(pagerState, pageState, pageCount)
        else
            pageState
        
        renderStructure(
            structure = result,
            pendingMessage = controller,
            onPageAction = onPageAction
        )
    }
}
