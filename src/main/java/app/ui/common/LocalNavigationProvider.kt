package app.ui.common

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

/**
 * The navigation controller of the structure page being drawn; null outside one (StructureScreen
 * and the dynamic overlays provide it).
 */
val LocalNavigationProvider = staticCompositionLocalOf<NavHostController?> { null }
