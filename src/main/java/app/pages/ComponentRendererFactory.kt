/*
 * Selects, by exact match on a structure's template string, a composable that draws that
 * structure, or returns null when no template matches. Some branches call a page composable
 * directly, some build one of the single-structure renderer classes and invoke it at once, and
 * some defer to a handler held in a nullable global. Every returned lambda captures only the
 * structure; the modifier, data and message callback arrive each time it is called.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.ui.rendering.StructureRendererFactory
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Chooses how a structure is drawn from its template string alone. The renderer classes are called
 * from inline lambdas: a class that implements the composable function type itself gets a wrong
 * bridge method from the Compose compiler (AbstractMethodError when called through the type).
 */
internal class ComponentRendererFactory : StructureRendererFactory {
    /**
     * The lambda is built once per call to create, but its body runs on every composition, so a
     * renderer class such as TextRenderer is constructed afresh each time and is never held by the
     * returned value. Handler branches read STRUCTURE_MENU_HANDLER or
     * EventHandlerRegistry.EVENT_HANDLER inside the body, so a handler set after create still
     * takes effect, and while it is null the lambda draws nothing instead of failing. The event
     * handler receives structure.model rather than the structure itself.
     */
    override fun create(structure: UIStructure): (@Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit)? {
        // Matching is case-sensitive and whole-string: "carousel" yields a lambda that builds
        // CarouselRenderer(structure) and calls it with the given arguments, while "Carousel" or
        // an unlisted name such as "android.button" falls to the else branch and returns null.
        // Both "items-list-handler" and "horizontal-scrollable" route to the same event handler,
        // and the composable a template reaches is set only by this table, so "android.spacer",
        // for example, goes to RenderHeader.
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
            "android.navHost" -> ({ modifier, data, onMessage -> NavHostRenderer(structure)(modifier, data, onMessage) })
            "android.scaffold" -> ({ modifier, data, onMessage -> ScaffoldRenderer(structure)(modifier, data, onMessage) })
            "android.topAppBar" -> ({ modifier, data, onMessage -> TopAppBarRenderer(structure)(modifier, data, onMessage) })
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
            "carousel" -> ({ modifier, data, onMessage -> CarouselRenderer(structure)(modifier, data, onMessage) })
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
            "vertical-list" -> ({ modifier, data, onMessage -> VerticalListRenderer(structure)(modifier, data, onMessage) })
            "horizontal-list" -> ({ modifier, data, onMessage -> HorizontalListRenderer(structure)(modifier, data, onMessage) })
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
            "android.itemTemp" -> ({ modifier, data, onMessage -> ItemTemplateRenderer(structure)(modifier, data, onMessage) })
            "android.text" -> ({ modifier, data, onMessage -> TextRenderer(structure)(modifier, data, onMessage) })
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
            "android.image" -> ({ modifier, data, onMessage -> ImageRenderer(structure)(modifier, data, onMessage) })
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
