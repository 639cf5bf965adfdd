package app.tracks.ui

import androidx.compose.runtime.Composable
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * One track row of a list that sits inside a collection's page (the album hero's tracks): the
 * [TrackItem] of [item]; its taps go to [onAction]. [isNested] says the row is drawn inside another
 * renderer's column rather than as a list of its own; the row looks the same either way.
 */
@Composable
fun StructureItem(
    structure: UIStructure,
    item: JsonObject,
    onAction: ((PendingMessage) -> Unit)? = null,
    @Suppress("UNUSED_PARAMETER") isNested: Boolean = false,
) = TrackItem(structure, item, onClick = onAction)
