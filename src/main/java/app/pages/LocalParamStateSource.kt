package app.pages

import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.state.ParamStateSource

/**
 * Where the structures being drawn fetch other structures by name (the renderer's source; see
 * showDynamicOverlay); null outside a renderer.
 */
val LocalParamStateSource = staticCompositionLocalOf<ParamStateSource?> { null }
