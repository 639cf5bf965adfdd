/*
 * Chooses which favorites flow of favoritesManager to watch for an article, based on its content
 * type, and turns that flow into liked flags for the caller's collector. invoke converts
 * contentType with PageUtils.toContentType and compares the result with FavoritesContentType
 * values. It then collects the matching flow through the matching per-type collector, passing
 * articleId as that collector's userId.
 */
package app.favorites2

import app.subscription.PageUtils
import com.evtetra.business.content.models.FavoritesContentType
import kotlinx.coroutines.flow.FlowCollector

internal class IsArticleLikedCoroutine(
                                               private val contentType: String,
                                               private val favoritesManager: FavoritesManager,
                                               private val articleId: String
) {


    /**
     * Suspends for as long as the chosen flow keeps emitting, and returns only if that flow
     * completes.
     */
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        val content = PageUtils.toContentType(contentType)

        // OnlineGame and CloudGame both read cloudGamesFlow; a content type that matches no branch
        // returns at once, and the collector receives nothing.
        if (content == FavoritesContentType.Game.value) {
            // game
            favoritesManager.gamesFlowRaw.collect(GameLikedCollector(collector, favoritesManager, articleId))
        } else if (content == FavoritesContentType.OnlineGame.value || content == FavoritesContentType.CloudGame.value){
            // online or cloud game
            favoritesManager.cloudGamesFlow.collect(OnlineGameLikedCollector(collector, favoritesManager, articleId))
        } else if (content == FavoritesContentType.Album.value) {
            // album
            favoritesManager.albumsFlowRaw.collect(AlbumLikedCollector(collector, favoritesManager, articleId))
        } else if (content == FavoritesContentType.Artist.value) {
            // artist
            favoritesManager.artistsFlowRaw.collect(ArtistLikedCollector(collector, favoritesManager, articleId))
        } else if (content == FavoritesContentType.Track.value) {
            // track
            favoritesManager.tracksFlowRaw.collect(TrackLikedCollector(collector, favoritesManager, articleId))
        } else if (content == FavoritesContentType.Playlist.value) {
            // playlist
            favoritesManager.playlistsFlowRaw.collect(PlaylistLikedCollector(collector, favoritesManager, articleId))
        } else if (content == FavoritesContentType.Audiobook.value) {
            // audiobook
            favoritesManager.audiobooksFlowRaw.collect(AudiobookLikedCollector(collector, favoritesManager, articleId))
        }
    }
}
