/*
 * Renders a settings group as a full-width column: an optional title, then each child structure
 * drawn through renderStructure with the same data. Child actions are translated before they leave
 * the group. Only a SelectOptionAction inside a group whose action_control is "auto_play_videos"
 * becomes an AutoPlayVideosAction carrying the selected value, which is then passed to onAction.
 * Any other action, or a group with another or no control, is dropped.
 */
package app.settings4

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults.colorPaletteProvider
import app.pages.UiDefaults.freshStateProvider
import app.pages.getCustomProperties
import app.pages.getTitle
import app.pages.parentAlignment
import app.ui.action.AutoPlayVideosAction
import app.ui.action.SelectOptionAction
import app.ui.alignment.align
import messages.PendingMessage
import app.ui.structure.renderStructure
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun renderGroup(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val customProps = structure.getCustomProperties()
    val title = structure.getTitle()
    // The control name is read from the group's own custom properties, not from the child, so
    // every child in the group shares one translation.
    val actionControl: String? = customProps?.get("action_control")?.asString
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
            .padding(start = 4.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        title?.let {
            Text(
                text = it,
                style = freshStateProvider.current.h4.copy(
                    color = colorPaletteProvider.current.textColor,
                    fontSize =  14.sp,
                    lineHeight = 16.sp
                )
            )
        }
        // The lambda parameter shadows the outer structure, so inside the loop structure means the
        // child; the child's own parent alignment is applied in this Column scope.
        structure.substructures.forEach { structure ->
            renderStructure(
                structure,
                modifier = structure.parentAlignment().align(this),
                data = data
            ) { action ->
                val actionValue = (action as? SelectOptionAction)?.value
                // A known control and a selected value are both needed. For example, control
                // auto_play_videos with a value from a radio item yields
                // AutoPlayVideosAction(value), while a null value or an unknown control yields
                // null.
                val pendingMessage: PendingMessage? = actionControl?.let { ctrl ->
                    actionValue?.let { value ->
                        when (ctrl) {
                            "auto_play_videos" -> AutoPlayVideosAction(value = value)
                            else -> null
                        }
                    }
                }
                pendingMessage?.let {
                    onAction?.invoke(it)
                }
            }
        }
    }
}
