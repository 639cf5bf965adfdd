/*
 * Renders a settings row with a switch whose meaning is chosen by the action_control custom
 * property: technical reports or anonymous statistics. The switch keeps its own remembered checked
 * value. On each change it records an analytics event and sends a PendingMessage through onAction.
 * The action handler turns SetVisibleAction into a reporting update and SetLoadingAction into a
 * tracking update on the view model.
 */
package app.settings4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.AppUtils
import app.pages.UiDefaults
import app.pages.getCustomProperties
import app.pages.getModifier
import app.pages.getSubTitle
import app.pages.getTitle
import messages.PendingMessage
import app.ui.action.SetLoadingAction
import app.ui.action.SetVisibleAction
import app.ui.modifier.mergeWith
import app.ui.theme.appColors
import app.ui.theme.appTypography
import evtetra.artifact.rendering.ui.model.UIStructure
import settings.SettingsState

@Composable
fun SettingsToggle(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val itemTitle = structure.getTitle()
    val subTitle = structure.getSubTitle()
    val actionControl = (structure.getCustomProperties()?.get("action_control")?.asString)
    // state must be a SettingsState: the cast throws for null or any other type. An opt-in that is
    // null reads as unchecked.
    val deviceSettings = (state as SettingsState).deviceSettings

    // The switch starts from the stored opt-in of the setting it controls.
    val isChecked = when (actionControl) {
        "send_technical_reports" -> deviceSettings.crashReportingOptIn ?: false
        "send_anonymous_statics" -> deviceSettings.analyticTrackingOptIn ?: false
        else -> false
    }

    // remember keeps only the first value, so later changes to deviceSettings do not reset the
    // switch; after that it follows the user's taps.
    var checked by remember { mutableStateOf(isChecked) }

    val c = UiDefaults.colorPaletteProvider.current
    val textStyle = UiDefaults.freshStateProvider.current.h4

    Column(modifier) {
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
            
            Switch(
                checked = checked,
                onCheckedChange = {
                    checked = it
                    when (actionControl) {
                        "send_technical_reports" -> {
                            // For technical reports, the event comes from trackAutoplayToggle.
                            // SetVisibleAction then carries the new value, which the handler
                            // dispatches as UpdateReporting.
                            AppUtils.dispatchEvent(
                                AppUtils.getPublicationsProvider().trackAutoplayToggle(it)
                            )
                            // If onAction is null, only the local switch and analytics change and
                            // nothing reaches the view model.
                            onAction?.invoke(SetVisibleAction(it))
                        }
                        "send_anonymous_statics" -> {
                            // For anonymous statistics, the event comes from
                            // trackNotificationToggle and the value is sent as SetLoadingAction,
                            // which becomes UpdateTracking. Any other control only flips the local
                            // switch.
                            AppUtils.dispatchEvent(
                                AppUtils.getPublicationsProvider().trackNotificationToggle(it)
                            )
                            onAction?.invoke(SetLoadingAction(it))
                        }
                    }
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = appColors().checkedThumb,
                    uncheckedThumbColor = appColors().primaryText,
                    checkedTrackColor = appColors().checkedTrack,
                    checkedTrackAlpha = 0.2f,
                    uncheckedTrackColor = appColors().uncheckedTrack,
                    uncheckedTrackAlpha = 0.2f
                )
            )
        }

        // Unlike the title, the subtitle's style comes from appTypography and appColors rather
        // than the UiDefaults composition locals.
        subTitle?.let { text ->
            Text(
                text = text,
                style = appTypography().h4.copy(
                    color = appColors().secondaryText,
                    lineHeight = 21.sp,
                    fontSize = 14.sp
                )
            )
        }
    }
}
