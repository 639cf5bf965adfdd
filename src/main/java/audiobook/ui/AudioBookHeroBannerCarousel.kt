package audiobook.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.artist.banner.showEntries
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * The audiobooks' hero carousel: it cycles through the structure's entries as the music hero
 * does ([showEntries]), with each audiobook's cover, title, author (owner), duration and its play
 * or purchase button.
 */
@Composable
fun AudioBookHeroBannerCarousel(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) = showEntries(structure, modifier, data, onAction)
