package app.games.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.Article
import com.google.android.exoplayer2.Player
import ui.render.ThrottledAction

/*
 * The article fields under the names the trailer cards read them by.
 */

/** The article's videos (trailers and gameplay videos). */
val Article.videos: List<ArtWorkData> get() = trailers

/** The article's pictures: screenshots first, then banners and covers. */
val Article.artWorks: List<ArtWorkData> get() = screenshots + banners + covers

/** The artwork's class, e.g. "VIDEO_TRAILER". */
val ArtWorkData.group: String? get() = artworkClass

/** The game's publisher, as its developer name. */
val Article.publisher: String? get() = developerName

/** The minimum age the game is rated for. */
val Article.ageRestriction: Int? get() = contentRating

/** The URL of the game's icon. */
val Article.iconUrl: String? get() = icon?.url

/**
 * A click action kept across recompositions that runs [onClick] at most once within 500 ms of
 * any other throttled click.
 */
@Composable
fun rememberClickAction(onClick: () -> Unit): () -> Unit = remember(onClick) { ThrottledAction(onClick) }

/** The player's state as the video analytics report it: "playing", "paused", "buffering" or "ended". */
fun playbackDetails(player: Player): String = when {
    player.isPlaying -> "playing"
    player.playbackState == Player.STATE_BUFFERING -> "buffering"
    player.playbackState == Player.STATE_ENDED -> "ended"
    else -> "paused"
}

/** The trailer card's caption (its title line): [CaptionText] with the modifier first. */
@Composable
fun AppTextLabel(modifier: Modifier, text: String) = CaptionText(text, modifier)

/** The trailer card's secondary caption (publisher, genre, age): [SmallCaptionText]. */
@Composable
fun TrailerPlaceholderLabel(modifier: Modifier, text: String) = SmallCaptionText(text, modifier)
