package app.favorites

import app.auth2.AuthGateway
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * What adding a favourite needs: the favourites repository and, for premium users, the device
 * check that runs before the change (as in FetchWalletByArticleIdCase).
 */
class FavoritesRepository(val policy: AuthGateway, val httpClient: DeviceControlRepository?)

/** What removing a favourite needs: the favourites repository and, for premium users, the device check. */
class FavoritesRequest(val policy: AuthGateway, val httpClient: DeviceControlRepository?)

/** Throws DeviceFailure when this device is no longer registered; a failed check lets the change go on. */
private suspend fun checkDevice(client: DeviceControlRepository?) {
    if (client == null) return
    val unregistered = try {
        client.checkDeviceRegistered() == null
    } catch (e: DeviceError) {
        false
    }
    if (unregistered) throw DeviceFailure()
}

/**
 * Adds [articleId] to the favourites of [contentType] (the repository's changePassword: POST
 * /like/{type}/{id}, then the list of that type is fetched again); emits once when done.
 * [source] is the screen the request came from; the request itself does not send it.
 */
class AddFavoriteRequest(
    private val repository: FavoritesRepository,
    private val articleId: String,
    private val contentType: String,
    private val source: String?
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        checkDevice(repository.httpClient)
        repository.policy.changePassword(articleId, contentType)
        collector.emit(Unit)
    }
}

/**
 * Removes [articleId] from the favourites of [contentType] (the repository's login: DELETE
 * /like/{type}/{id}, then the stored list drops it); emits once when done.
 */
class FavoritesRemoveRequest(
    private val repository: FavoritesRequest,
    private val articleId: String,
    private val contentType: String
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        checkDevice(repository.httpClient)
        repository.policy.login(articleId, contentType)
        collector.emit(Unit)
    }
}
