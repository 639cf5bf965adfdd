/*
 * Builds a navigation host from a JSON graph description. dynamicNavHost parses the JSON into a
 * NavGraphModel, then assembles a NavGraphBuilder in a one-time effect and stores it in state.
 * Nothing is shown until that state is filled; the next recomposition applies the caller's
 * graphBuilder and shows NavHost. structureNavHost reads the "navGraph" property of a UIStructure
 * and provides a nav controller before delegating.
 */
package app.ui.structure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import evtetra.artifact.rendering.ui.model.UIStructure
import app.modifiers.toJsonObject
import app.navigation.dynamic.DynamicGraphComposer
import app.navigation.model.NavGraphModel
import app.ui.common.LocalNavigationProvider as LocalNavController
import app.pages.UiDefaults.rendererProvider as LocalStructureRenderer
import app.pages.getProperties
import app.serialization.gson
import messages.PendingMessage as UiEvent

@Composable
fun dynamicNavHost(
    rawGraph: JsonObject,
    modifier: Modifier = Modifier,
    graphBuilder: NavGraphBuilder.(NavHostController) -> Unit = NoOpNavCallback
) {
    // Without a structure renderer in composition, nothing is drawn.
    val assembler = LocalStructureRenderer.current ?: return
    val navGraph = remember { mutableStateOf<NavGraphBuilder?>(null) }
    val context = LocalContext.current
    // A controller already provided higher up is reused; otherwise a new one is remembered here.
    val navController = LocalNavController.current ?: rememberNavController()

    // The key is a constant, so this runs once per entry into composition, and a later rawGraph
    // value does not restart it.
    LaunchedEffect(true) {
        val loader = DynamicGraphComposer(context, assembler, navController)
        val graphData = gson.fromJson(rawGraph, NavGraphModel::class.java)
        // The graph is assembled off the main thread
        val assembled = withContext(Dispatchers.Default) {
            loader.assembleGraph(graphData)
        }
        // Writing the state triggers the recomposition that reaches the block below.
        navGraph.value = assembled
    }

    navGraph.value?.let { builtGraph ->
        graphBuilder(builtGraph, navController)
        NavHost(
            navController = navController,
            graph = builtGraph.build(),
            modifier = modifier
        )
    }
}

@Composable
fun structureNavHost(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onEvent: ((UiEvent) -> Unit)? = null
) {
    val navController = LocalNavController.current ?: rememberNavController()
    // Returns without drawing when the structure has no properties or no "navGraph" entry.
    val json = structure.getProperties()?.get("navGraph")?.toJsonObject() ?: return
    // Providing the controller makes the lookup inside dynamicNavHost return this same instance.
    CompositionLocalProvider(LocalNavController provides navController) {
        dynamicNavHost(json, modifier)
    }
}
