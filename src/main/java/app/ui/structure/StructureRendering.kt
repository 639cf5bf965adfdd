package app.ui.structure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import messages.PendingMessage
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.UIState
import evtetra.artifact.rendering.ui.model.UIStructure
import app.pages.PageStructures
import app.pages.UiDefaults
import app.pages.LocalParamStateSource
import ui.render.StructureRenderer
import androidx.navigation.NavController
import androidx.compose.ui.platform.LocalContext
import app.structure3.ContentSource
import androidx.navigation.NavHostController

/**
 * Loads the structure at [structureUrl] once and shows the view matching its current loading state.
 */
@Composable
public fun showDynamicStructure(
    structureUrl: String,
    modifier: Modifier = Modifier,
    argument: Any? = null,
    onMessage: ((PendingMessage) -> Unit)? = null,
    loading: @Composable () -> Unit = UiDefaults.rendererProvider.current?.loadingView ?: PagerLambdas.emptyContentCache,
    errorView: @Composable (() -> Unit) -> Unit = UiDefaults.rendererProvider.current?.errorView ?: PagerLambdas.contentCache
) {
    val state = remember { mutableStateOf<UIState>(UIState.Initiating) }
    val coroutineScope = rememberCoroutineScope()
    val coreRenderer = UiDefaults.rendererProvider.current

    // Keyed on a constant, so loading runs once per entry into composition; a later structureUrl
    // change does not reload.
    LaunchedEffect(true) {
        // With no renderer provided, nothing loads and state stays Initiating, which draws
        // nothing.
        coreRenderer?.let {
            with(PageStructures) { it.loadStructure(structureUrl, StructureStateUpdater(state)) }
        }
    }

    when (state.value) {
        UIState.Initiating -> {}
        UIState.Loading -> loading()
        is UIState.Ready -> CompositionLocalProvider(UiDefaults.structureUrlProvider provides structureUrl) {
            (state.value as UIState.Ready).view(modifier, argument, onMessage ?: {})
        }
        // The retry runs in the remembered scope, which is cancelled when this composable leaves
        // composition.
        UIState.Error -> errorView {
            coroutineScope.launch(block = StructureLoader(coreRenderer, structureUrl, state))
        }
        else -> {}
    }
}

@Composable
public fun showStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    argument: Any? = null,
    onMessage: ((PendingMessage) -> Unit)? = null
) {
    val coreRenderer = UiDefaults.rendererProvider.current
    // Without a renderer in composition, nothing is shown.
    coreRenderer?.createContent(structure)?.invoke(modifier, argument, onMessage ?: {})
}

@Composable
public fun showDynamicOverlay(
    structure: UIStructure,
    dynamicEngine: StructureRenderer,
    modifier: Modifier = Modifier,
    argument: Any? = null,
    onMessage: ((PendingMessage) -> Unit)? = null,
    navController: NavHostController? = null,
) {
    // Collecting currentState recomposes whenever the overlay changes; a null overlay draws
    // nothing.
    val overlay = dynamicEngine.currentState.collectAsState().value
    // Makes dynamicEngine the renderer, so the nested showStructure uses it rather than any outer
    // one.
    CompositionLocalProvider(
        UiDefaults.rendererProvider provides dynamicEngine,
        LocalParamStateSource provides dynamicEngine.style,
        UiDefaults.shownProvider provides navController
    ) {
        // The overlay is emitted before the structure.
        overlay?.composable?.invoke()
        showStructure(structure, modifier, argument, onMessage)
    }
}

/**
 * Draws [structure] with [renderer] (by default the renderer in composition) over the page, as
 * [showDynamicOverlay] does; nothing without a structure. The screens name its arguments in
 * several ways: [document] and [page] are the structure, [horAlignment], [density] and [pageHost]
 * the renderer, [state], [argument] and [header] the value handed to the structure's content (the
 * first given one counts), [onAction], [actionHandler] and [action] the message callback.
 */
@Composable
public fun renderDynamicOverlay(
    structure: UIStructure? = null,
    renderer: StructureRenderer? = null,
    state: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
    navController: NavController? = null,
    argument: Any? = null,
    header: Any? = null,
    horAlignment: StructureRenderer? = null,
    actionHandler: ((PendingMessage) -> Unit)? = null,
    document: UIStructure? = null,
    density: StructureRenderer? = null,
    action: ((PendingMessage) -> Unit)? = null,
    page: UIStructure? = null,
    pageHost: StructureRenderer? = null,
) {
    val target = structure ?: document ?: page ?: return
    val engine = renderer ?: horAlignment ?: density ?: pageHost ?: UiDefaults.rendererProvider.current ?: return
    showDynamicOverlay(
        target, engine, Modifier, state ?: argument ?: header, onAction ?: actionHandler ?: action,
        navController as? NavHostController
    )
}

/** As the function above, for the structure it is called on; [queryParams] is the value and [onPlay] the callback too. */
@Composable
public fun UIStructure.renderDynamicOverlay(
    renderer: StructureRenderer,
    state: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
    navController: NavController? = null,
    argument: Any? = null,
    queryParams: Any? = null,
    onPlay: ((PendingMessage) -> Unit)? = null,
) = renderDynamicOverlay(this, renderer, state ?: argument ?: queryParams, onAction ?: onPlay, navController)

/**
 * Draws one structure with the renderer in composition (see [showStructure]); where none is
 * provided yet, with the application's renderer (the application is the ContentSource).
 */
@Composable
public fun renderSingleStructure(
    uiStructure: UIStructure,
    modifier: Modifier = Modifier,
    argument: Any? = null,
    onEvent: ((PendingMessage) -> Unit)? = null
) {
    if (UiDefaults.rendererProvider.current != null) {
        showStructure(uiStructure, modifier, argument, onEvent)
    } else {
        val source = LocalContext.current.applicationContext as? ContentSource
        val renderer = remember(source) { source?.getContent() }
        CompositionLocalProvider(UiDefaults.rendererProvider provides renderer) {
            showStructure(uiStructure, modifier, argument, onEvent)
        }
    }
}

/**
 * Draws one structure with the renderer in composition; see [showStructure]. The screens name the
 * value they hand down to the structure and their message callback in several ways: [data],
 * [state], [pageData], [value], [pendingMessage] and [filters] are that value (the first given
 * one counts), [onAction], [onClick], [onEvent], [onPageAction] and [onItemClick] that callback.
 */
@Composable
public fun renderStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
    state: Any? = null,
    pageData: Any? = null,
    value: Any? = null,
    pendingMessage: Any? = null,
    filters: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null,
    onEvent: ((PendingMessage) -> Unit)? = null,
    onPageAction: ((PendingMessage) -> Unit)? = null,
    onItemClick: ((PendingMessage) -> Unit)? = null,
) = renderSingleStructure(
    structure,
    modifier,
    data ?: state ?: pageData ?: value ?: pendingMessage ?: filters,
    onAction ?: onClick ?: onEvent ?: onPageAction ?: onItemClick,
)
