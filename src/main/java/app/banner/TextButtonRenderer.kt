/*
 * Draws a full-width row with a label and a bordered button, both read from a UI structure's
 * custom JSON properties. Pressing the button sends an OpenPathAction for the configured path,
 * under "static-content/", through the optional onEvent callback, wrapped in ThrottledAction.
 */
package app.banner

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.pages.UiStructureProperties
import app.ui.action.OpenPathAction
import messages.PendingMessage
import app.ui.text.stringResourceByName
import app.ui.theme.AppTheme
import evtetra.artifact.rendering.ui.model.UIStructure
import ui.render.ThrottledAction

@Composable
fun renderTextButton(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    onEvent: ((PendingMessage) -> Unit)? = null
) {
    val props = UiStructureProperties.getCustomProperties(structure)

    // runCatching turns a failed read, such as props not being an object or the value not being a
    // string, into null, and a missing key gives null too; either way the label falls back to an
    // empty string.
    val txtLabel = runCatching {
        props?.asJsonObject?.get("txtLabel")?.asString
    }.getOrNull() ?: ""

    val btnLabel = runCatching {
        props?.asJsonObject?.get("btnLabel")?.asString
    }.getOrNull() ?: ""

    // A malformed entry yields an empty path, a missing one yields null
    val path = runCatching {
        props?.asJsonObject?.get("path")?.asString
    }.getOrElse { "" }

    // Remembered against onEvent and path, so the click lambda is only rebuilt when one of them
    // changes. With no onEvent, a click does nothing.
    val onClick = remember(onEvent, path) {
        {
            // A missing "path" key leaves path null, so the click sends no action.
            if (path != null) {
                onEvent?.invoke(OpenPathAction("static-content/$path"))
            }
        }
    }
    val throttledAction = ThrottledAction(onClick)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 23.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Labels are resource names resolved by stringResourceByName, not literal text.
        Text(
            text = stringResourceByName(txtLabel),
            style = AppTheme.typography.h4.copy(color = AppTheme.colors.primaryText)
        )
        // The corner radius is 2 pixels converted to dp at the current density. At density 2.0
        // that gives 1.dp, not 2.dp.
        Button(
            onClick = throttledAction,
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.accent,
                    shape = RoundedCornerShape(with(LocalDensity.current) { 2.toDp() })
                )
                .height(40.dp),
            elevation = null,
            colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.buttonBackground)
        ) {
            // The label uses the accent color, the same color as the button's border.
            Text(
                text = stringResourceByName(btnLabel),
                modifier = Modifier.wrapContentSize(),
                style = AppTheme.typography.h4.copy(color = AppTheme.colors.accent)
            )
        }
    }
}
