/*
 * Builds a NavGraphBuilder from a NavGraphSpec by assembling every child concurrently on the
 * Default dispatcher. Composable children go through DynamicComposableComposer. Nested graph specs
 * recurse into assembleGraph and are built. The results are added in spec order to a builder that
 * carries the graph's start destination and route.
 */
package app.navigation.dynamic

import android.content.Context
import app.navigation.runtime.NavController
import app.navigation.runtime.NavGraphBuilder
import app.navigation.spec.ComposableDestinationSpec
import app.navigation.spec.NavGraphSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ui.render.StructureRenderer

class DynamicGraphComposer(
    context: Context,
    dynamicEngine: StructureRenderer,
    private val navController: NavController,
) {
    private val composableComposer = DynamicComposableComposer(context, dynamicEngine, navController)

    suspend fun assembleGraph(graph: NavGraphSpec): NavGraphBuilder = withContext(Dispatchers.Default) {
        // Any other destination type maps to null, and mapNotNull drops it, so such specs are left
        // out of the graph without an error.
        val deferredDestinations = graph.destinations.map { destination ->
            when (destination) {
                is ComposableDestinationSpec -> async {
                    composableComposer.assembleComposable(destination)
                }
                is NavGraphSpec -> async {
                    assembleGraph(destination).build()
                }
                else -> null
            }
        }
        val destinations = deferredDestinations.mapNotNull { it?.await() }

        return@withContext NavGraphBuilder(
            navController.navigatorProvider,
            graph.startDestination,
            graph.route
        ).apply {
            destinations.forEach {
                addDestination(it)
            }
        }
    }
}
