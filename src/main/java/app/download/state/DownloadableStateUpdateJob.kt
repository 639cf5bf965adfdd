/*
 * Resets a cached item to the Downloadable status with its download id cleared, by running the
 * repository's updateStatus flow to completion. Errors raised inside that flow are passed to
 * handleUserPermissionException.
 */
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
 * Suspends until the update flow finishes; emitted values are discarded, since only the stored
 * change matters.
 */
internal suspend fun updateDownloadableState(item: UserObroTroItem) {
    // The repository comes from ServiceLocator, given the application, session and config of
    // ConnectorHolder.connector.
    ServiceLocator.provideCacheRepository(
        ConnectorHolder.connector.getApplication(),
        ConnectorHolder.connector.getSession(),
        ConnectorHolder.connector.getConfig(),
    ).updateStatus(item.copy(downloadId = null, status = ItemStatus.Downloadable.value))
        .catch { cause ->
            handleUserPermissionException(cause) {}
        }
        .collect {}
}

/** The launch block of updateDownloadableState for [item], as the Java callers build it; [completion] is not used. */
class DownloadableStateUpdateJob(private val item: UserObroTroItem, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateDownloadableState(item)
}
