/*
 * Decodes the playing track's JSON into an ArticleModel and copies its fields into the full
 * player's Compose states. It then launches a child coroutine in the receiver scope that mirrors
 * the repository's Boolean flow into loadingState. The function returns without waiting on that
 * flow, and with empty track JSON no state changes.
 */
package app.musicplayer

import androidx.activity.y_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.player.MusicPlayerState
import app.ui.state.UiStateSource
import app.utils.formatDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.fromCollectionInfo
import evtetra.artifact.rendering.ui.model.fromJson as fromJson2
import evtetra.artifact.rendering.ui.model.toJson2

internal suspend fun CoroutineScope.fullPlayerArticleSync(
    playbackState: State<MusicPlayerState>,
    articleState: MutableState<ArticleModel?>,
    articleTitleState: MutableState<String?>,
    collectionTitleState: MutableState<String?>,
    collectionImageState: MutableState<String?>,
    collectionIdState: MutableState<String?>,
    collectionTypeState: MutableState<String?>,
    descriptionImageWidth: Int,
    descriptionImageState: MutableState<String?>,
    artistJsonState: MutableState<String?>,
    musicRepository: UiStateSource?,
    loadingState: MutableState<Boolean>,
) {
    // Empty JSON means there is no track, so every state keeps its old value.
    if (playbackState.value.playingTrackJson.isNotEmpty()) {
        val article = fromJson2(playbackState.value.playingTrackJson)
        articleState.value = article

        articleTitleState.value = article.artistName
        collectionTitleState.value = article.title

        // A null releaseYear gives a null date; otherwise the default format is tried first, and
        // the explicit pattern is used only if it throws.
        val stringDate = article.releaseYear?.let {
            try {
                it.formatDate(null)
            } catch (e: Exception) {
                // fall back to an explicit date pattern
                it.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'")
            }
        }
        collectionImageState.value = stringDate

        collectionIdState.value = article.collectionInfo?.name
        collectionTypeState.value = article.collectionInfo?.let {
            // Example: contentType FULL_TRACK_MUSIC serializes the collection as ALBUM; any other
            // value, including null, uses AUDIO_BOOK.
            val baseAlbum = if (article.contentType == "FULL_TRACK_MUSIC")
                "ALBUM"
            else null

            fromCollectionInfo(
                it,
                baseAlbum ?: "AUDIO_BOOK"
            ).toJson2()
        }
        // A missing image URL yields an empty string rather than null.
        descriptionImageState.value =
            article.imageUrl?.let { y_2.buildImageUrl(it, descriptionImageWidth, null, null, null, 28) } ?: ""

        // Set the artist info if available
        artistJsonState.value = article.artistId?.let {
            ArticleModel(id = it, title = article.artistName, contentType = "ARTIST")
                .toJson2()
        }

        // A null repository skips collection; a missing id or contentType is sent as an empty
        // string.
        launch {
            musicRepository?.fetchResource(
                article.id ?: "",
                article.contentType ?: ""
            )?.collect {
                loadingState.value = it
            }
        }
    }
}
