package app.favorites

import app.auth2.AuthGateway
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The favourites as the user data sync fetches them (app.store.SyncUserDataFlow): one content type's,
 * fetched and stored locally by the favourites repository ([AuthGateway.getSavedAccounts]).
 */
class FavoritesRemoteSource(private val repository: AuthGateway) {
    /** The favourite ids of [contentType], once fetched and stored. */
    fun getFavorites(contentType: String): Flow<List<String>> = flow { emit(repository.getSavedAccounts(contentType)) }
}
