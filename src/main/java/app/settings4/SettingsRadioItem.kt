/*
 * Renders one radio option row: a weighted title and a 24 dp icon button. The option's value comes
 * from the action_value custom property. The row is checked when that value equals the current
 * autoPlayVideos device setting, which is held in the SettingsState passed down as data. Pressing
 * an unchecked option emits a SelectOptionAction with that value, and renderGroup turns that
 * action into a settings message.
 */
package app.settings4

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults.colorPaletteProvider
import app.pages.UiDefaults.freshStateProvider
import app.pages.getCustomProperties
import app.pages.getTitle
import app.ui.action.SelectOptionAction
import messages.PendingMessage
import app.ui.structure.ActionButton
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R
import settings.SettingsState

@Composable
fun renderRadioItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val customProps = structure.getCustomProperties()
    val title = structure.getTitle()
    // The data handed down the structure tree is the settings screen state.
    val state = data as SettingsState
    // A missing property becomes an empty string through orEmpty(), so the comparison on the next
    // line never sees null.
    val actionValue = customProps?.get("action_value")?.asString.orEmpty()
    val isChecked = actionValue == state.deviceSettings.autoPlayVideos

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        title?.let {
            Text(
                text = it,
                style = freshStateProvider.current.h4.copy(
                    color = colorPaletteProvider.current.textColor,
                    fontSize =  14.sp,
                    lineHeight = 16.sp
                ),
                modifier = Modifier.weight(1f)
            )
        }
        // Checked rows show the selected drawable tinted with the accent color, and unchecked rows
        // show the unselected drawable in the text color.
        val drawable = if (isChecked) {
            R.drawable.radio_selected
        } else {
            R.drawable.radio_unselected
        }
        val itemColor = if (isChecked) {
            colorPaletteProvider.current.accentColor
        } else {
            colorPaletteProvider.current.textColor
        }
        ActionButton(
            modifier = Modifier.size(24.dp),
            icon = painterResource(id = drawable),
            contentDescription = "select option button",
            tint = itemColor
        ) {
            // Tapping the option that is already selected sends nothing, so reselecting the same
            // value never emits a duplicate action.
            if (!isChecked) {
                onAction?.invoke(SelectOptionAction(actionValue))
            }
        }
    }
}
