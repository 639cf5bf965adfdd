/*
 * Shows the settings entry as a TabButton tinted with the palette's accent color, holding a
 * settings icon and the structure's title. The click lambda reads the route and linkType custom
 * properties at tap time, not at composition, and picks between ProfileNavigationAction and a
 * PagesSettingsAction based on the route alone.
 */
package app.profile2

import app.ui.modifier.mergeWith as applyStructureStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.subscription.PageUtils
import androidx.compose.ui.res.integerResource
import app.ui.composables.TabButton
import app.ui.action.PagesSettingsAction
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import ro.orange.games.R
import app.pages.UiDefaults
import app.pages.UiStructureProperties

/**
 * Tapping runs the row's navigation (customProperties "route" and "linkType", see
 * ProfileNavigationAction); a row without a route sends a PagesSettingsAction to onNotification.
 * With no handler the tap does nothing.
 */
@Composable
fun SettingsRow(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    itemConfig: Any? = null,
    onNotification: ((PendingMessage) -> Unit)? = null,
) {
    val particle = UiDefaults.colorPaletteProvider.current
    // A linkType missing from customProperties is passed on as null, since only the route decides
    // which branch runs; customProperties is looked up separately for each key.
    TabButton(
        modifier = modifier.applyStructureStyle(UiStructureProperties.getModifier(structure)),
        color = particle.accentColor,
        onClick = {
            val route = UiStructureProperties.getCustomProperties(structure)?.get("route")?.asString
            if (route != null) ProfileNavigationAction(route, UiStructureProperties.getCustomProperties(structure)?.get("linkType")?.asString, onNotification)()
            else onNotification?.invoke(PagesSettingsAction())
        },
        content = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has no content description, so accessibility services announce only the
                // title beside it.
                Icon(
                    painterResource(id = R.drawable.ic_settings),
                    null,
                    tint = UiDefaults.colorPaletteProvider.current.contentColor
                )
                // A structure without a title shows an empty label rather than failing. The font
                // weight comes from the ctaBold integer resource, converted by
                // PageUtils.toFontWeight, so it can differ per resource configuration.
                Text(
                    text = UiStructureProperties.getTitle(structure) ?: "",
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .weight(1f),
                    style = UiDefaults.freshStateProvider.current.h4.copy(
                        color = UiDefaults.colorPaletteProvider.current.contentColor,
                        fontSize = 14.sp,
                        fontWeight = PageUtils.toFontWeight(integerResource(R.integer.ctaBold)),
                        lineHeight = 16.sp
                    )
                )
            }
        }
    )

}
