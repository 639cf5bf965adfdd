/*
 * Keeps eight lists of string ids, one per FavoritesContentType, in the app's DataStore as JSON
 * text, and exposes each list as a shared flow that replays its latest value. On construction,
 * each list is read once on the IO dispatcher and emitted into its flow. saveItems writes the JSON
 * first and then emits the new list to the matching flow. All emits share emitLock, so a slow
 * initial load cannot overwrite a value that a save has already emitted.
 */
package persistence2

import persistence2.PlatformPersistence.dataStore
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evtetra.business.content.models.FavoritesContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import nn.DataSource

class FavoritesPersistenceSource(
    private val application: Application
) : DataSource {
    /**
     * With replay = 1, a new collector gets the current list at once. DROP_OLDEST keeps emit from
     * ever suspending on slow collectors. Unlike the other flows, this one holds a non-null list.
     */
    private val onlineGamesState = MutableSharedFlow<List<String>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * This flow and the six below it carry null while no entry exists for their type in DataStore.
     */
    private val cloudGamesState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val gamesState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val albumState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val artistState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val trackState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val playlistState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val audiobookState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Makes the replay-cache check in emitLoaded and the emits in saveItems atomic with respect to
     * each other.
     */
    private val emitLock = Mutex()

    /**
     * Emits only if the flow has no value yet. For example, if saveItems for Track emits before
     * Track's initial load finishes, the replay cache already holds the saved list, so the loaded
     * list is dropped.
     */
    private suspend fun <T> emitLoaded(state: MutableSharedFlow<T>, value: T) =
        emitLock.withLock { if (state.replayCache.isEmpty()) state.emit(value) }

    init {
        // Each list loads in its own scope on the IO dispatcher. Collectors see no value for a
        // type until its load or a save emits, and the loads may finish in any order.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // When nothing is stored yet, the elvis turns the missing entry into an empty list.
            emitLoaded(onlineGamesState, loadPlaylist(FavoritesContentType.OnlineGame.value) ?: listOf())
        }
        CoroutineScope(Job() + Dispatchers.IO).launch {
            emitLoaded(cloudGamesState, loadPlaylist(FavoritesContentType.CloudGame.value))
        }
        CoroutineScope(Job() + Dispatchers.IO).launch {
            emitLoaded(gamesState, loadPlaylist(FavoritesContentType.Game.value))
        }
        CoroutineScope(Job() + Dispatchers.IO).launch {
            emitLoaded(albumState, loadPlaylist(FavoritesContentType.Album.value))
        }
        CoroutineScope(Job() + Dispatchers.IO).launch {
            emitLoaded(artistState, loadPlaylist(FavoritesContentType.Artist.value))
        }
        CoroutineScope(Job() + Dispatchers.IO).launch {
            emitLoaded(trackState, loadPlaylist(FavoritesContentType.Track.value))
        }
        CoroutineScope(Job() + Dispatchers.IO).launch {
            emitLoaded(playlistState, loadPlaylist(FavoritesContentType.Playlist.value))
        }
        CoroutineScope(Job() + Dispatchers.IO).launch {
            emitLoaded(audiobookState, loadPlaylist(FavoritesContentType.Audiobook.value))
        }
    }

    /**
     * Each observe method returns one content type's flow, paired as written here, for example
     * favorites with Playlist and history with OnlineGame. Because the flows are mutable, callers
     * can emit into them directly and bypass emitLock.
     */
    override fun observeFavorites(): MutableSharedFlow<List<String>?> = playlistState

    override fun observeHistory(): MutableSharedFlow<List<String>> = onlineGamesState

    override fun observeDownloads(): MutableSharedFlow<List<String>?> = audiobookState

    override fun observeSubscriptions(): MutableSharedFlow<List<String>?> = gamesState

    override fun observeRecent(): MutableSharedFlow<List<String>?> = artistState

    override fun observeOffline(): MutableSharedFlow<List<String>?> = cloudGamesState

    override fun observePlaylists(): MutableSharedFlow<List<String>?> = trackState

    override fun observeSearch(): MutableSharedFlow<List<String>?> = albumState

    /**
     * The key is "_favorites" followed by contentType. A contentType that matches none of the
     * eight values is still written to DataStore but reaches no flow.
     */
    override suspend fun saveItems(list: List<String>, contentType: String) {
        application.dataStore.edit { preferences ->
            preferences[stringPreferencesKey("_favorites$contentType")] = Json.encodeToString(list)
        }
        // Runs only after edit returns, so a failed write emits nothing.
        emitLock.withLock { if (contentType == FavoritesContentType.OnlineGame.value) {
            onlineGamesState.emit(list)
        } else if (contentType == FavoritesContentType.CloudGame.value) {
            cloudGamesState.emit(list)
        } else if (contentType == FavoritesContentType.Game.value) {
            gamesState.emit(list)
        } else if (contentType == FavoritesContentType.Album.value) {
            albumState.emit(list)
        } else if (contentType == FavoritesContentType.Artist.value) {
            artistState.emit(list)
        } else if (contentType == FavoritesContentType.Track.value) {
            trackState.emit(list)
        } else if (contentType == FavoritesContentType.Playlist.value) {
            playlistState.emit(list)
        } else if (contentType == FavoritesContentType.Audiobook.value) {
            audiobookState.emit(list)
        } }
    }

    /**
     * Reads a single snapshot via first(). Returns null when the key is absent. Text that is not a
     * JSON string list makes decodeFromString throw.
     */
    override suspend fun loadPlaylist(contentType: String): List<String>? {
        return application.dataStore.data.map { preferences -> preferences[stringPreferencesKey("_favorites$contentType")] }
            .first()
            ?.let { Json.decodeFromString<List<String>>(it) }
    }

}
