/*
 * Draws a full-width row with a dark-mode icon, a label and a switch, styled from the
 * UIStructure's modifier properties. The switch's position is local remembered state, seeded from
 * the current color palette. Each accepted flip is wrapped in a DarkModeToggleAction, which
 * dispatches the change and reports it to onChange. Flips are rate-limited through the timestamp
 * kept on ClickThrottle, so of two flips closer than 500 ms apart only the first runs.
 */
package app.profile2

import app.ui.modifier.mergeWith as applyStructureStyle
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppTheme
import ui.render.ThrottledAction as ClickThrottle
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import ro.orange.games.R
import app.pages.UiDefaults
import app.pages.UiStructureProperties

@Composable
fun DarkModeRow(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    itemConfig: Any? = null,
    onChange: ((PendingMessage) -> Unit)? = null,
) {
    val particle = UiDefaults.colorPaletteProvider.current
    // remember keeps the first value it reads, so a palette that later switches theme does not
    // move the switch; only DarkModeToggleAction writes this state.
    val darkModeState = remember { mutableStateOf(particle.isDark()) }
    val darkMode = darkModeState.value
    Row(
        modifier = modifier
            .fillMaxWidth()
            .applyStructureStyle(UiStructureProperties.getModifier(structure))
        ,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(id = R.drawable.ic_dark), null, tint = AppTheme.colors.contentColor)
        // weight(1f) gives the label all spare width, which pushes the switch to the row's end.
        Text(
            text = stringResource(R.string.darkMode),
            modifier = Modifier
                .padding(ButtonDefaults.IconSpacing)
                .padding(start = 4.dp)
                .weight(1f),
            style = AppTheme.typography.h4.copy(
                color = AppTheme.colors.contentColor,
                fontSize = 14.sp,
                lineHeight = 16.sp
            )
        )
        // The switch only flips when the action writes darkModeState, and the action does that
        // only when onChange is non-null; without a handler the switch stays in its old position.
        Switch(
            checked = darkMode,
            onCheckedChange = { checked ->
                val action = DarkModeToggleAction(checked, onChange, darkModeState)
                // Ignore toggles that come within 500 ms of the last handled one
                if (ClickThrottle.lastClickTime != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: with the last handled flip at 10000 ms, a flip at 10300 gives 300
                    // and is dropped, while one at 10600 gives 600 and runs.
                    if (currentTimeMillis - ClickThrottle.lastClickTime!! >= 500L) {
                        action.invoke()
                        // The time is read again after the action, so the 500 ms window starts
                        // when handling ends.
                        ClickThrottle.lastClickTime = System.currentTimeMillis()
                    }
                } else {
                    // No flip has been handled yet, so the first one always runs.
                    action.invoke()
                    ClickThrottle.lastClickTime = System.currentTimeMillis()
                }
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppTheme.colors.primaryColor,
                checkedTrackColor = AppTheme.colors.accentColor,
                checkedTrackAlpha = 0.2f,
                uncheckedThumbColor = AppTheme.colors.contentColor,
                uncheckedTrackColor = AppTheme.colors.mutedColor,
                uncheckedTrackAlpha = 0.2f
            )
        )
    }

}
