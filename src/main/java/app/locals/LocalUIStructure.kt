package app.locals

import androidx.compose.runtime.staticCompositionLocalOf
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * The app's configuration structure (`/structure/configurations`), as the nav host provides it;
 * null until it is loaded.
 */
val LocalUIStructure = staticCompositionLocalOf<UIStructure?> { null }
