package app.download.state

import analytics.AppServices as ConnectorHolder
import app.di.ServiceLocator
import app.subscription.handleUserPermissionException
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.catch

/**
 * Marks the item downloadable again and clears its download id. Failures go to
 * handleUserPermissionException with an empty block, and collect drives the returned flow to
 * completion.
 */
internal suspend fun updateDownloadableState(item: UserObroTroItem) {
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
