/*
 * Reads the carousel's shared states during composition and passes their values, together with the
 * item at the selected index and two remembered click handlers, to showArticleDetails. Because
 * each value is read inside invoke, a change to any of these states recomposes this block.
 */
package app.artist.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import messages.PendingMessage as ArticleAction
import ui.render.ThrottledAction as rememberActionHandler
import app.artist.banner.ForwardingAction as ForwardingClickAction
import app.artist.banner.ConditionalAction as ConditionalClickAction
import app.games.ui.getIntValue as getCurrentIndex
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel

internal class HeroBannerCarouselContent(
    private val onPreviousClick: () -> Unit,
    private val onPlayPauseClick: () -> Unit,
    private val onNextClick: () -> Unit,
    private val onArticleChanged: ((ArticleAction) -> Unit)?,
    private val onContentClick: () -> Unit,
    private val title: MutableState<String>,
    private val subtitle: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val playbackState: MutableState<UserObroTroItem?>,
    private val selectedIndex: MutableState<Int>,
    private val items: JsonArray,
    private val imageUrl: MutableState<String>,
    private val artistName: MutableState<String>,
    private val genre: MutableState<String>,
    private val releaseYear: MutableState<String>,
    private val duration: MutableState<String>,
    private val category: MutableState<String>,
    private val extras: MutableState<JsonElement?>,
    private val articleModel: MutableState<ArticleModel?>
) {

    @Composable
    operator fun invoke() {

        val title = title.value
        // remember is keyed on onPreviousClick, so the forwarding action is rebuilt only when a
        // different callback is passed.
        val titleHandler = rememberActionHandler(
            remember(onPreviousClick) { ForwardingClickAction(onPreviousClick) }
        )
        val subtitle = subtitle.value
        val subtitleHandler = rememberActionHandler(
            remember(onPlayPauseClick, onNextClick) {
                // The isLoading state object itself is handed over, not a snapshot of its value,
                // and it is not one of the remember keys.
                ConditionalClickAction(onPlayPauseClick, onNextClick, isLoading)
            }
        )
        val isPlaying = isPlaying.value
        val playbackState = playbackState.value
        // getCurrentIndex turns the selected-index state into a position in items; Gson's get
        // throws when that position is out of range, and asJsonObject throws when the entry is not
        // a JSON object.
        val item = items.get(getCurrentIndex(selectedIndex)).asJsonObject
        val isLoading = isLoading.value
        val imageUrl = imageUrl.value
        val artistName = artistName.value
        val genre = genre.value
        val releaseYear = releaseYear.value
        val duration = duration.value
        val category = category.value
        val extras = extras.value
        // Arguments bind by name, not by local: isPlaying fills isFavorite, isLoading fills
        // isFullTrack, imageUrl fills artistName, and each later string moves one named slot
        // along, down to extras as price. articleModel must be set before this composes, since the
        // !! throws on null.
        showArticleDetails(
            title,
            titleHandler,
            subtitle,
            subtitleHandler,
            onTrackClick = onArticleChanged,
            isFavorite = isPlaying,
            articleModel = articleModel.value!!,
            walletItem = playbackState,
            entry = item,
            isFullTrack = isLoading,
            artistName = imageUrl,
            collectionName = artistName,
            duration = genre,
            releaseDate = releaseYear,
            owner = duration,
            numberOfTracks = category,
            price = extras,
            openArtistDetails = onContentClick
        )

    }

}
