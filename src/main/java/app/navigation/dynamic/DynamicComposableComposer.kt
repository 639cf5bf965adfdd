/*
 * Turns a ComposableDestinationSpec into a SelectionHolder.Destination whose content renders a
 * dynamic structure. assembleComposable maps the spec's arguments through NavArgumentMapper and
 * its deep-link patterns through NavDeepLinkBuilder in coroutines on the Default dispatcher. It
 * then creates the destination with the navigator taken from the NavController's provider and
 * attaches the route, arguments and deep links. The StructureRenderer supplies the component
 * registry and action handler that the content uses each time it composes.
 */
package app.navigation.dynamic

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.ComposeNavigator as SelectionHolder
import app.navigation.mapping.DeepLinkMapper
import app.navigation.runtime.NavController
import app.navigation.runtime.NavDeepLinkBuilder
import app.navigation.spec.ComposableDestinationSpec
import app.pages.UiDefaults
import app.ui.structure.renderDynamicStructure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ui.render.StructureRenderer

class DynamicComposableComposer(
    context: Context,
    private val dynamicEngine: StructureRenderer,
    private val navController: NavController
) {
    private val argumentMapper = NavArgumentMapper(context)
    private val deepLinkMapper = DeepLinkMapper()

    suspend fun assembleComposable(destination: ComposableDestinationSpec): SelectionHolder.Destination = withContext(Dispatchers.Default) {
        // All argument jobs are awaited before any deep-link job is launched, so the two groups
        // run one after the other, each in parallel within itself. Awaiting in list order keeps
        // the spec's argument order.
        val deferredArguments = destination.arguments.map { arg ->
            async {
                argumentMapper.createNavArgument(arg)
            }
        }
        val arguments = deferredArguments.map { it.await() }

        val deferredDeepLinks = destination.deepLinks.map {
            async {
                // Each deep link is built from its uri pattern in the spec.
                NavDeepLinkBuilder(it).build()
            }
        }
        val deepLinks = deferredDeepLinks.map { it.await() }
        val holderNavigator = navController.navigatorProvider.getNavigator(SelectionHolder::class.java)

        // The content receives the back stack entry and provides it as LocalSelectionContext, so
        // the structure rendered inside can read it.
        val selectionHolder = SelectionHolder.Destination(holderNavigator) { entry ->
            CompositionLocalProvider(
                UiDefaults.LocalSelectionContext provides entry
            ) {
                renderDynamicStructure(
                    destination.name,
                    componentRegistry = dynamicEngine.componentRegistry,
                    actionHandler = dynamicEngine.actionHandler
                )
            }
        }
        selectionHolder.route = destination.route()
        arguments.forEach { (name, argument) ->
            selectionHolder.addArgument(name, argument)
        }
        deepLinks.forEach { deepLink ->
            selectionHolder.addDeepLink(deepLink)
        }
        selectionHolder
    }
}
