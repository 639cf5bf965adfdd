package app.download.state

import analytics.AppServices as ConnectorHolder
import app.di.ServiceLocator
import app.subscription.handleUserPermissionException
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlin.coroutines.Continuation

/**
 * Returns only after the flow finishes; whatever it emits is ignored.
 */
internal suspend fun updateInstallableState(item: UserObroTroItem) {
    // The repository is obtained from ServiceLocator with the connector's application, session and
    // config.
    ServiceLocator.provideCacheRepository(
        ConnectorHolder.connector.getApplication(),
        ConnectorHolder.connector.getSession(),
        ConnectorHolder.connector.getConfig(),
    ).updateStatus(item.copy( status = ItemStatus.Installable.value))
        .catch { cause ->
            handleUserPermissionException(cause) {}
        }
        .collect {}
}

/** The launch block of updateInstallableState for [item], as the Java callers build it; [completion] is not used. */
class InstallableStateUpdateJob(private val item: UserObroTroItem, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateInstallableState(item)
}
