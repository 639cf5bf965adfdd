package favorites.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import persistence2.FavoritesPersistenceSource

// The stored favourite id lists of each content type, as the repository's streams read them:
// the same flows the repository's getXFlow() use, without the "nothing stored yet" null.

fun FavoritesPersistenceSource.onlineGames(): Flow<List<String>> = observeHistory()

fun FavoritesPersistenceSource.cloudGames(): Flow<List<String>> = observeOffline().filterNotNull()

fun FavoritesPersistenceSource.artists(): Flow<List<String>> = observeRecent().filterNotNull()

fun FavoritesPersistenceSource.tracks(): Flow<List<String>> = observePlaylists().filterNotNull()

fun FavoritesPersistenceSource.playlists(): Flow<List<String>> = observeFavorites().filterNotNull()

fun FavoritesPersistenceSource.audiobooks(): Flow<List<String>> = observeDownloads().filterNotNull()
