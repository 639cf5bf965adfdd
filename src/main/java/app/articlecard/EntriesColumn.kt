/*
 * Lays out the structure's "entries" array as a column with 18dp between items. For each entry it
 * picks a game item or a track item from sectionType, and it passes every item the whole structure
 * together with that entry's own object.
 */
package app.articlecard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import messages.PendingMessage as UiEvent
import app.games.ui.ViewPagerGamesItem
import evtetra.artifact.rendering.ui.model.UIStructure
import app.tracks.ui.TrackItem

@Composable
fun EntriesColumn(
    structure: UIStructure,
    sectionType: String,
    isGame: Boolean,
    onItemClick: ((UiEvent) -> Unit)?
) {
    Column(
        modifier = Modifier.layoutId("Column"),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        val entries: List<JsonObject> =
            structure.data.get("entries")?.asJsonArray?.mapNotNull { it.asJsonObject } ?: emptyList()
        entries.forEach { item->
            if (sectionType == "game") {
                ViewPagerGamesItem(
                    structure = structure,
                    item = item,
                    withPadding = isGame,
                    onAction = onItemClick
                )
            } else {
                TrackItem(
                    structure = structure,
                    item = item,
                    onClick = onItemClick
                )
            }
        }
    }
}
