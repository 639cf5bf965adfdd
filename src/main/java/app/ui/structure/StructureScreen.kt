/*
 * Builds a Material Scaffold from one structure. Each slot (top bar, bottom bar, drawer and body)
 * is filled by a lambda that looks up its own named substructure and renders it with the shared
 * state and callback.
 */
package app.ui.structure

import app.ui.structure.TopBarContentLambda as ScaffoldTopBarLambda
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.ui.common.LocalNavigationProvider
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun StructureScreen(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
) {
    // An existing controller from an outer provider is reused. Otherwise a new one is remembered.
    // Providing it below means BottomNavBar, which draws nothing without a controller, always
    // finds one inside this screen.
    val navController = LocalNavigationProvider.current ?: rememberNavController()

    CompositionLocalProvider(LocalNavigationProvider provides navController) {
        Scaffold(
            modifier = modifier,
            topBar = { ScaffoldTopBarLambda(structure, state, onAction)() },
            bottomBar = { ScaffoldBottomNavLambda(structure, state, onAction)() },
            drawerContent = { ScaffoldDrawerLambda(structure, state, onAction)(this) },
            content = { innerPadding -> ScaffoldContentLambda(structure, state, onAction)(innerPadding) },
        )
    }
}
