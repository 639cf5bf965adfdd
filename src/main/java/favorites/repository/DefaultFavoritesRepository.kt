/*
 * Serves AuthGateway by pairing the remote FavoritesService with the local
 * FavoritesPersistenceSource. Every flow getter re-emits one local observation stream and never
 * calls the network. Mutations go remote first and only then touch local state: login updates
 * remotely and prunes a local list, getSavedAccounts fetches and caches, and changePassword
 * deletes remotely, then refetches through getSavedAccounts. logout only clears local lists, one
 * for each FavoritesContentType value.
 */
package favorites.repository

import app.auth2.AuthGateway
import app.exceptions.CauseException
import app.exceptions.PlainException
import com.evtetra.business.content.models.FavoritesContentType
import app.network.FavoritesService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.ApiException
import persistence2.FavoritesPersistenceSource

class DefaultFavoritesRepository(
    private val remoteSource: FavoritesService,
    internal val localStore: FavoritesPersistenceSource
) : AuthGateway {
    override suspend fun login(from: String, to: String) {
        // If this remote call throws, the local list is left unchanged.
        remoteSource.updateProfile(from, to)
        localStore.loadPlaylist(to)?.let { current ->
            val mutable = current.toMutableList()
            // Iterating the untouched original while removing from the copy drops every
            // occurrence: [a, b, a] with from = a saves [b].
            current.forEach {
                if (it == from) {
                    mutable.remove(it)
                }
            }
            localStore.saveItems(list = mutable, contentType = to)
        }
    }

    override fun getOnlineGameFlow(): Flow<List<String>?> =
        flow { localStore.observeHistory().collect { emit(it) } }

    override fun getGameFlow(): Flow<List<String>?> =
        flow { localStore.observeSubscriptions().collect { emit(it) } }

    override fun getAlbumFlow(): Flow<List<String>?> =
        flow { localStore.observeSearch().collect { emit(it) } }

    override fun getTrackFlow(): Flow<List<String>?> =
        flow { localStore.observePlaylists().collect { emit(it) } }

    override fun getPlaylistFlow(): Flow<List<String>?> =
        flow { localStore.observeFavorites().collect { emit(it) } }

    override fun getCloudGameFlow(): Flow<List<String>?> =
        flow {
            localStore.observeOffline().collect { emit(it) }
        }

    override suspend fun logout() {
        for (favoritesType in FavoritesContentType.values()) {
            // Writes an empty list for each type rather than removing its entry.
            localStore.saveItems(list = emptyList(), contentType = favoritesType.value)
        }
    }

    override fun getArtistFlow(): Flow<List<String>?> =
        flow {
            localStore.observeRecent().collect { emit(it) }
        }

    override fun getAudiobookFlow(): Flow<List<String>?> =
        flow { localStore.observeDownloads().collect { emit(it) } }

    override suspend fun getSavedAccounts(destinationUuid: String): List<String> {
        return runCatching {
            val result = remoteSource.loadProfileCache(destinationUuid)
            // The cache is written only after a successful fetch, and a failing save also lands in
            // getOrElse.
            localStore.saveItems(result, destinationUuid)
            result
        }.getOrElse { ex ->
            println(ex)
            // ApiException becomes PlainException and any other failure becomes CauseException;
            // both carry the original as cause plus its stack trace text.
            when (ex) {
                is ApiException -> {
                    throw PlainException(remoteStackTrace = ex.stackTraceToString(), cause = ex)
                }

                else -> throw CauseException(
                    remoteStackTrace = ex.stackTraceToString(), cause = ex
                )
            }
        }
    }

    override suspend fun changePassword(oldPassword: String, uuid: String) {
        // A failed delete is rethrown to the caller. Only a successful delete triggers the refetch.
        runCatching {
            remoteSource.deleteProfile(oldPassword, uuid)
        }.onSuccess {
            // A failure in this refetch escapes onSuccess directly, already wrapped by
            // getSavedAccounts.
            getSavedAccounts(destinationUuid = uuid)
        }.getOrThrow()
    }
}
