package app.download.state

import analytics.AppServices as ConnectorHolder
import app.di.ServiceLocator
import app.subscription.handleUserPermissionException
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.catch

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
