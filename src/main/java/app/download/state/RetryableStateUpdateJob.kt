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
 * Unlike updateDownloadableState, this keeps the download id. Failures from the update flow go to
 * handleUserPermissionException with an empty block, and collect drives the returned flow.
 */
internal suspend fun updateRetryableState(item: UserObroTroItem) {
    // Only the status is reset; the download id is kept.
    ServiceLocator.provideCacheRepository(
        ConnectorHolder.connector.getApplication(),
        ConnectorHolder.connector.getSession(),
        ConnectorHolder.connector.getConfig(),
    ).updateStatus(item.copy(status = ItemStatus.Downloadable.value))
        .catch { cause ->
            handleUserPermissionException(cause) {}
        }
        .collect {}
}

/** The launch block of updateRetryableState for [item], as the Java callers build it; [completion] is not used. */
class RetryableStateUpdateJob(private val item: UserObroTroItem, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateRetryableState(item)
}
