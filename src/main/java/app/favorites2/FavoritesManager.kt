/*
 * Keeps the user's favorites for each content type in its own state flow and serves them to the
 * UI. At construction, one favorites flow is built per FavoritesContentType. Each list that flow
 * emits is copied into the matching state flow by a coroutine in the given scope, so updates
 * arrive only while that scope is active. The UiStateSource getters hand out those state flows
 * directly. fetchResource turns a content type string and an article id into a live flag for
 * whether the id is a favorite. OnlineGame and CloudGame share one flow.
 */
package app.favorites2

import appcontainer.config
import appcontainer.application
import analytics.AppServices as PackedSizeHelpers
import app.di.ServiceLocator
import app.favorites.FavoritesCases
import app.favorites.getFavorites
import app.ui.state.UiStateSource
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.FavoritesContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FavoritesManager(private val scope: CoroutineScope) : UiStateSource {

    /**
     * Pairs a content type with the flow of favorite ids for it; both fields are mutable and
     * default to no type and an empty flow.
     */
    data class FavoritesModel(
            var type: FavoritesContentType? = null,
            var items: Flow<List<String>> = emptyFlow()
    )


    private var onlineGamesFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    /**
     * Starts as the very same instance as onlineGamesFlow, so writes through either are seen by
     * both unless one var is later reassigned; each other Raw field pairs with its private flow
     * the same way.
     */
    internal var cloudGamesFlow: MutableStateFlow<List<String>> = onlineGamesFlow

    private var gamesFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    internal var gamesFlowRaw: MutableStateFlow<List<String>> = gamesFlow

    private var albumsFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    internal var albumsFlowRaw: MutableStateFlow<List<String>> = albumsFlow

    private var artistsFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    internal var artistsFlowRaw: MutableStateFlow<List<String>> = artistsFlow

    private var tracksFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    internal var tracksFlowRaw: MutableStateFlow<List<String>> = tracksFlow

    private var playlistsFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    internal var playlistsFlowRaw: MutableStateFlow<List<String>> = playlistsFlow

    private var audiobooksFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    internal var audiobooksFlowRaw: MutableStateFlow<List<String>> = audiobooksFlow

    /**
     * Plain membership test; a null entry in values never matches, because item is non-null.
     */
    internal fun containsString(values: List<String?>, item: String): Boolean =
            item in values

    init {
        // Builds one model per enum value, each with its own FavoritesCases and a retry policy
        // obtained from ServiceLocator.
        val models = FavoritesContentType.values().map {
            FavoritesModel(
                    type = it,
                    items = FavoritesCases(ServiceLocator.provideRetryPolicy(PackedSizeHelpers.connector.application, PackedSizeHelpers.connector.config)).getFavorites(it)
            )
        }

        // Each content type's favorites are collected in turn into its own state flow.
        combine(models.asFlow()) { current ->
            scope.launch {
                current.map { model ->
                    model.items.collect { items ->
                        when (model.type) {
                            FavoritesContentType.Game -> gamesFlow.value = items
                            // Both game kinds write to one flow, so whichever emitted last sets
                            // its contents.
                            FavoritesContentType.OnlineGame, FavoritesContentType.CloudGame -> onlineGamesFlow.value = items
                            FavoritesContentType.Album -> albumsFlow.value = items
                            FavoritesContentType.Artist -> artistsFlow.value = items
                            FavoritesContentType.Track -> tracksFlow.value = items
                            FavoritesContentType.Playlist -> playlistsFlow.value = items
                            FavoritesContentType.Audiobook -> audiobooksFlow.value = items
                            else -> Unit
                        }
                    }
                }
            }
        }.launchIn(scope)

    }

    /**
     * Each getter returns one live state flow: this one gives artists, contentFlow audiobooks,
     * emptyFlow playlists, errorFlow games, loadingFlow tracks, refreshFlow online games and
     * retryFlow albums.
     */
    override fun cancelFlow(): MutableStateFlow<List<String>> = artistsFlow

    override fun contentFlow(): MutableStateFlow<List<String>> = audiobooksFlow

    override fun emptyFlow(): MutableStateFlow<List<String>> = playlistsFlow

    override fun errorFlow(): MutableStateFlow<List<String>> = gamesFlow

    override fun fetchResource(articleId: String, contentType: String): Flow<Boolean> = flow {
        // The type is an enum name ("Album") or the wire value its callers read from the article
        // ("ALBUM"). An unknown type emits a single false and the flow then completes.
        val favorites = when (FavoritesContentType.values().firstOrNull { it.name == (ContentType.fromValue(contentType)?.name ?: contentType) }) {
            FavoritesContentType.Game -> gamesFlow
            FavoritesContentType.OnlineGame, FavoritesContentType.CloudGame -> onlineGamesFlow
            FavoritesContentType.Album -> albumsFlow
            FavoritesContentType.Artist -> artistsFlow
            FavoritesContentType.Track -> tracksFlow
            FavoritesContentType.Playlist -> playlistsFlow
            FavoritesContentType.Audiobook -> audiobooksFlow
            else -> null
        }
        if (favorites == null) {
            emit(false)
        } else {
            // Re-emits on every change of the chosen state flow; for example, with albums
            // ["a1","a2"], articleId "a2" yields true, and removing "a2" later yields false.
            emitAll(favorites.map { containsString(it, articleId) })
        }
    }

    override fun loadingFlow(): MutableStateFlow<List<String>> = tracksFlow

    override fun refreshFlow(): MutableStateFlow<List<String>> = onlineGamesFlow

    override fun retryFlow(): MutableStateFlow<List<String>> = albumsFlow
}
