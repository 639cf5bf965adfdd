/*
 * Composable section built from a UI structure: an optional title, an optional "view all" link, a
 * spacer, and a column of entries. Each child carries a layoutId that a parent layout can use to
 * place it. The link appears only when StructureRenderer resolves a click action for the
 * structure. Clicking the link hands that action to onAction through DebouncedClickAction. Entries
 * render as game items when sectionType is "game" and as track items for any other value,
 * including null.
 */
package app.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage as Action
import app.games.ui.ViewPagerGamesItem
import app.pages.UiDefaults
import ui.render.StructureRenderer
import ro.orange.games.R
import app.tracks.ui.TrackItem

class StructureSection(
    val sectionType: String?,
    val onAction: ((Action) -> Unit)?,
    val structure: UIStructure,
    val isCompact: Boolean
) {
    @Composable
    operator fun invoke() {
        val title: String? = structure.data.get("title")?.asString
        // A missing title leaves out the Text entirely rather than showing an empty one.
        if (title != null) {
            Text(
                title,
                modifier = Modifier.layoutId("Property"),
                style = UiDefaults.freshStateProvider.current.h2.copy(
                    color = UiDefaults.colorPaletteProvider.current.textColor
                )
            )
        }
        val actionViewAll: Action? = StructureRenderer.resolveClickAction(structure)
        if (actionViewAll != null) {
            // The link text comes from a string resource; what it sends is the resolved action,
            // not a fixed one.
            Text(
                stringResource(R.string.viewAll),
                modifier = Modifier
                    .layoutId("View_All")
                    .clickable(onClick = DebouncedClickAction(onAction, actionViewAll)),
                style = UiDefaults.freshStateProvider.current.h4.copy(
                    color = UiDefaults.colorPaletteProvider.current.textColor
                )
            )
        }
        // The spacer has no size modifier here; it only carries the "Spacer" id.
        Spacer(modifier = Modifier.layoutId("Spacer"))
        // Entries are spaced 18 dp apart.
        Column(
            modifier = Modifier.layoutId("Column"),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            // When getEntries returns null, the column is composed with no children.
            StructureRenderer.getEntries(structure)?.forEach { entry ->
                if (sectionType == "game") {
                    ViewPagerGamesItem(
                        structure,
                        entry,
                        isCompact,
                        onAction = onAction
                    )
                } else {
                    TrackItem(structure, entry, onClick = onAction)
                }
            }
        }
    }
}
