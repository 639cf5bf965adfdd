package app.playlist.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import ui.albums.HeroMetaDataAlbum

/**
 * The playlist page's hero. A playlist is a collection of tracks like an album, so it is drawn by
 * the album hero: cover, track count, duration, favourite, play-all and download, then the tracks.
 */
@Composable
fun HeroMetaDataPlaylist(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) = HeroMetaDataAlbum(structure, modifier, extra, onAction)
