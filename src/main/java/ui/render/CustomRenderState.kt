package ui.render

import androidx.compose.runtime.Composable

/**
 * What a renderer draws over its structures (a dialog or sheet an action opened); see
 * StructureRenderer.currentState.
 */
class CustomRenderState(val composable: (@Composable () -> Unit)?)
