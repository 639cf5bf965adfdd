package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.ui.rendering.StructureRendererFactory
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Chooses how a structure is drawn from its template string alone. Inline lambdas and the renderer
 * classes share one function type, so any branch can switch between the two forms without the
 * caller noticing.
 */
internal class ComponentRendererFactory : StructureRendererFactory {
    /**
     * Returns null for any template not listed, so the caller must handle a structure with no
     * renderer. The structure is captured when the renderer is created, and every call to create
     * builds a new renderer object.
     */
    override fun create(structure: UIStructure): (@Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit)? {
        // Matching is exact and case-sensitive, so a template string that differs only in case
        // falls through to null. Under "root", a null STRUCTURE_MENU_HANDLER draws nothing and
        // raises no error. The same holds for a null EventHandlerRegistry.EVENT_HANDLER.
        // "items-list-handler" and "horizontal-scrollable" take the same path, and they pass
        // structure.model rather than the structure itself.
        return when (structure.template) {
            "root" -> {
                ({ modifier, data, onMessage ->
                    STRUCTURE_MENU_HANDLER?.RenderMenuList(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            "tabs" -> {
                ({ modifier, data, onMessage ->
                    RenderTabs(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            "items-list-handler" -> {
                ({ modifier, data, onMessage ->
                    EventHandlerRegistry.EVENT_HANDLER?.invoke(
                        structure.model,
                        modifier,
                        data,
                        onMessage
                    )
                })
            }
            "vertical-scrollable" -> {
                ({ modifier, data, onMessage ->
                    RenderContent(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            "horizontal-scrollable" -> {
                ({ modifier, data, onMessage ->
                    EventHandlerRegistry.EVENT_HANDLER?.invoke(
                        structure.model,
                        modifier,
                        data,
                        onMessage
                    )
                })
            }
            "android.navHost" -> NavHostRenderer(structure)
            "android.scaffold" -> ScaffoldRenderer(structure)
            "android.topAppBar" -> TopAppBarRenderer(structure)
            "android.bottomNav" -> {
                ({ modifier, data, onMessage ->
                    RenderBottomSheet(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            "carousel" -> CarouselRenderer(structure)
            "android.spacer" -> {
                ({ modifier, data, onMessage ->
                    RenderHeader(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            "android.textButton" -> {
                ({ modifier, data, onMessage ->
                    RenderDialog(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            "vertical-list" -> VerticalListRenderer(structure)
            "horizontal-list" -> HorizontalListRenderer(structure)
            "android.column" -> {
                ({ modifier, data, onMessage ->
                    Card(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            "android.row" -> {
                ({ modifier, data, onMessage ->
                    RenderGridList(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            "android.itemTemp" -> ItemTemplateRenderer(structure)
            "android.text" -> TextRenderer(structure)
            "android.horizontalViewPager" -> {
                ({ modifier, data, onMessage ->
                    Banner(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            "android.image" -> ImageRenderer(structure)
            "android.box" -> {
                ({ modifier, data, onMessage ->
                    RenderFooter(
                        structure = structure,
                        modifier = modifier,
                        data = data,
                        onMessage = onMessage
                    )
                })
            }
            else -> null
        }
    }
}
