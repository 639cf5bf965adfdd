/*
 * A store effect that, for a PermissionException, runs the permission use case on the current
 * article's id and drains its flow. For any other error it calls retry instead.
 */
package normero

import kotlinx.coroutines.flow.collect
import appcontainer.AppComponent as Connector
import errors.PermissionException
import kotlinx.coroutines.CoroutineScope
import app.di.ServiceLocator
import player.ArticlePlayerState

internal data class PermissionExceptionHandler(
    val error: Throwable,
    val playerState: ArticlePlayerState,
    val retry: () -> Unit
) : StoreEffect() {
    override suspend fun invoke(scope: CoroutineScope, connector: Connector) {

        if (error is PermissionException) {
            val projectInfo = connector.projectInfo()
            val flow = ServiceLocator.permissionUseCase(
                connector.requireContentRepository(),
                connector.getGeoLocationRepository(),
                projectInfo
            ).execute(
                playerState.state.value
                    .article
                    .id
            )
            // collect() with no action suspends until the flow completes, discards every value and
            // lets any exception propagate.
            flow.collect()
        } else {
            retry()
        }
    }
}
