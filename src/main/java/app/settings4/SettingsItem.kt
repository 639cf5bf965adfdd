/*
 * Renders a read-only settings row from a UI structure: the title and an optional static value sit
 * at opposite ends of one row, and an optional subtitle goes below it. Every text uses the themed
 * h4 style with its color and sizes overridden, primary color in the row and secondary color for
 * the subtitle.
 */
package app.settings4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults
import app.pages.getCustomProperties
import app.pages.getModifier
import app.pages.getSubTitle
import app.pages.getTitle
import messages.PendingMessage
import app.ui.modifier.mergeWith
import androidx.compose.ui.unit.dp
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun SettingsItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val itemTitle = structure.getTitle()
    val subTitle = structure.getSubTitle()
    // The value comes from the static_value custom property; if the properties or that key are
    // missing, it is null and no value text is drawn.
    val value = structure.getCustomProperties()?.get("static_value")?.asString

    // Palette and typography come from composition locals, so the row follows whichever theme is
    // provided above it.
    val c = UiDefaults.colorPaletteProvider.current
    val textStyle = UiDefaults.freshStateProvider.current.h4

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the title to the start and the value to the end; the structure's own
        // modifier is merged after the full width and 24dp bottom padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .mergeWith(structure.getModifier()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            itemTitle?.let { title ->
                Text(
                    text = title,
                    style = textStyle.copy(
                        color = c.primaryText,
                        lineHeight = 16.sp,
                        fontSize = 14.sp
                    )
                )
            }

            value?.let { text ->
                Text(
                    text = text,
                    style = textStyle.copy(
                        color = c.primaryText,
                        lineHeight = 16.sp,
                        fontSize = 14.sp
                    )
                )
            }
        }

        // The subtitle sits outside the row, under it, with a taller 21sp line height.
        subTitle?.let { text ->
            Text(
                text = text,
                style = textStyle.copy(
                    color = c.secondaryText,
                    lineHeight = 21.sp,
                    fontSize = 14.sp
                )
            )
        }
    }
}
