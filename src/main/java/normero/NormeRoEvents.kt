package normero

import app.auth.models.ProjectInfo
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.CoroutineContext

// The store's helpers hand their actions to the store's event flow under these names; like
// the store's own tryEmit calls, an action that finds both buffer slots full is dropped.
internal fun MutableSharedFlow<NormeRoAction>.action(action: NormeRoAction): Boolean = tryEmit(action)

internal fun MutableSharedFlow<NormeRoAction>.post(action: NormeRoAction): Boolean = tryEmit(action)

internal fun MutableSharedFlow<NormeRoAction>.trySend(action: NormeRoAction): Boolean = tryEmit(action)

/** The project settings of the app, as the store's helpers ask for them. */
internal fun AppComponent.projectInfo(): ProjectInfo = getConfig()

/**
 * Runs [block] on [dispatcher] with the app's services, as app.connector.runWithDispatcher does,
 * for the store's steps and for blocks that name the scope and the services as parameters.
 */
internal suspend fun <T> runWithDispatcher(
    dispatcher: CoroutineContext,
    block: suspend (CoroutineScope, AppComponent) -> T
): T = app.connector.runWithDispatcher(dispatcher) { component -> block(this, component) }
