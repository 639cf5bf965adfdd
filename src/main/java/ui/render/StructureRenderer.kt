package ui.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pages.ComponentRendererFactory
import app.pages.NoOpActionHandler
import app.ui.action.ActionHandler
import app.ui.content.ContentProvider
import messages.PendingMessage
import app.ui.content.PendingMessages
import app.ui.renderer.CustomRenderer
import app.ui.state.ParamStateSource
import kotlinx.coroutines.flow.MutableStateFlow
import evtetra.artifact.rendering.ui.model.UIStructure
import structures.buildClickTracker as readClickTracker
import structures.resolveClickAction as readClickAction
import structures.getEntries as readEntries

/**
 * 用于创建可渲染动态 UI 结构的 Composable 内容的渲染器。
 */
class StructureRenderer(
    val loadingView: @Composable () -> Unit = {},
    val errorView: @Composable ((() -> Unit)) -> Unit = {},
    internal val style: ParamStateSource? = null,
    private val customRenderer: CustomRenderer? = null,
    private val contentProvider: ContentProvider? = null,
    pendingMessages: PendingMessages? = null,
) {
    // This is created on first use only, so it is never built if the custom renderer handles every
    // structure.
    private val defaultRenderer: CustomRenderer by lazy {
        ComponentRendererFactory()
    }
    private val defaultEventHandler: NoOpActionHandler by lazy {
        NoOpActionHandler()
    }

    /** The optional handler of the structures' taps (see DynamicTextButton): the content provider. */
    internal val handler: ContentProvider? get() = contentProvider

    /** The handler every tap reaches after the optional one; it ignores them. */
    internal val defaultHandler: NoOpActionHandler get() = defaultEventHandler

    // Holds null until a render state has been set.
    internal val currentState: MutableStateFlow<CustomRenderState?> = MutableStateFlow(null)

    // This is lazy because the handler receives this renderer, and it is created on first access.
    val actionHandler: ActionHandler by lazy {
        ActionHandler(this)
    }

    /** The renderers by template that [createContent] consults: the custom one first, then the default one. */
    val componentRegistry: CustomRenderer = object : CustomRenderer {
        override fun createContent(structure: UIStructure) = this@StructureRenderer.createContent(structure)
    }

    /**
     * 从指定的 [UIStructure] 创建一个 Composable 内容函数。
     *
     * @param structure 要转换为 Composable 内容的 UI 结构。
     * @return 一个用于渲染内容的 Composable 函数。
     */
    fun createContent(structure: UIStructure): @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
        // 首先尝试使用自定义渲染器
        customRenderer?.let { renderer ->
            renderer.createContent(structure)?.let { return it }
        }

        // 如果自定义渲染器未处理该结构，则使用默认渲染器
        return defaultRenderer.createContent(structure) ?: { _, _, _ -> }
    }

    companion object {
        /** The click tracker read from [structure]'s properties; see UIStructure.buildClickTracker. */
        fun buildClickTracker(structure: UIStructure) = structure.readClickTracker()

        /** The message a tap on [structure] sends, from its clickUrl; see UIStructure.resolveClickAction. */
        @Composable
        fun resolveClickAction(structure: UIStructure) = structure.readClickAction()

        /** The entries listed in [structure]'s data; see UIStructure.getEntries. */
        @Composable
        fun getEntries(structure: UIStructure) = structure.readEntries()
    }
}
