package normero

import app.auth.models.ProjectInfo
import appcontainer.AppComponent
import app.connector.asyncInScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.CoroutineContext

// The store's helpers hand their actions to the store's event flow under these names; like
// the store's own tryEmit calls, an action that finds both buffer slots full is dropped.
internal fun MutableSharedFlow<NormeRoAction>.action(action: NormeRoAction): Boolean = tryEmit(action)

internal fun MutableSharedFlow<NormeRoAction>.post(action: NormeRoAction): Boolean = tryEmit(action)

internal fun MutableSharedFlow<NormeRoAction>.trySend(action: NormeRoAction): Boolean = tryEmit(action)

internal fun MutableSharedFlow<NormeRoAction>.dispatch(action: NormeRoAction): Boolean = tryEmit(action)

internal fun MutableSharedFlow<NormeRoAction>.offer(action: NormeRoAction): Boolean = tryEmit(action)

/** Starts [block] in [scope] with the app's services, for steps that name the scope and the services as parameters. */
internal fun <T> asyncInScope(scope: CoroutineScope, block: suspend (CoroutineScope, AppComponent) -> T): kotlinx.coroutines.Deferred<T> =
    scope.asyncInScope { component -> block(this, component) }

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
