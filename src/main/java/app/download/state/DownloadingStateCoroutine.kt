/*
 * Marks a wallet item as finished by writing a copy with no download id and Playable status to the
 * cache repository. The returned flow is collected so the update runs, and its errors go to
 * handleUserPermissionException. DownloadingStateCoroutine wraps this suspend function as a
 * suspend function object that takes a CoroutineScope.
 */
package app.download.state

import appcontainer.application
import analytics.AppServices as ConnectorHolder
import app.di.ServiceLocator
import app.subscription.handleUserPermissionException
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlin.coroutines.Continuation

suspend fun downloadingStateCoroutine(
    item: UserObroTroItem,
) {
    val application = ConnectorHolder.connector.application
    val client = ConnectorHolder.connector.getConfig()
    ServiceLocator.provideCacheRepository(
        application,
        ConnectorHolder.connector.getSession(),
        client
    ).updateItem(
        item.copy(
            downloadId = null,
            status = ItemStatus.Playable.value
        )
    ).catch { handleUserPermissionException(it) {} }.collect {
    }
}

/** The launch block of downloadingStateCoroutine for [item], as the Java callers build it; [completion] is not used. */
class DownloadingStateCoroutine(private val item: UserObroTroItem, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used. The call suspends until the repository's update flow finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) = downloadingStateCoroutine(item)
}
