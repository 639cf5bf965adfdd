/*
 * Picks one repository flow by content type and collects it, wrapping the caller's collector in
 * the matching per-type adapter. The call suspends until the chosen flow completes, so it keeps
 * running for as long as that flow stays open.
 */
package app.favorites

import com.evtetra.business.content.models.FavoritesContentType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the favorite ids of [contentType] to [collector]; a missing list is emitted as empty.
 */
suspend fun TrackFavoritesCoroutine(
    case: FavoritesCases,
    contentType: FavoritesContentType,
    collector: FlowCollector<List<String>>
) = when (contentType) {
    // A content type not listed in these branches falls to the else branch, which returns at once
    // and emits nothing.
    FavoritesContentType.OnlineGame ->
        case.repository.getOnlineGameFlow().collect(OnlineGameListCollector(collector))

    FavoritesContentType.CloudGame ->
        case.repository.getCloudGameFlow().collect(CloudGameListCollector(collector))

    FavoritesContentType.Game ->
        case.repository.getGameFlow().collect(GameListCollector(collector))

    FavoritesContentType.Album ->
        case.repository.getAlbumFlow().collect(AlbumListCollector(collector))

    FavoritesContentType.Artist ->
        case.repository.getArtistFlow().collect(ArtistListCollector(collector))

    FavoritesContentType.Track ->
        case.repository.getTrackFlow().collect(TrackListCollector(collector))

    FavoritesContentType.Playlist ->
        case.repository.getPlaylistFlow().collect(PlaylistListCollector(collector))

    FavoritesContentType.Audiobook ->
        case.repository.getAudiobookFlow().collect(AudiobookListCollector(collector))

    else -> Unit
}
