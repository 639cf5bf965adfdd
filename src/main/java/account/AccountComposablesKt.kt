/*
 * Renders an account section in Compose. AccountSection reads a title and a button label from the
 * structure's data and profile fields from the screen state. It lays out a header row with a
 * clickable logout label, then InfoRow entries for the profile and a divider. InfoRow shows a
 * translated label above a value. Clicking the label only emits a LogoutAction through the
 * optional onClick callback, so nothing happens when onClick is null.
 */
package account

import app.ui.action.LogoutAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import app.account2.MyAccountState
import ro.orange.games.R
import app.ui.theme.appColors
import app.ui.theme.appTypography
import app.pages.UiDefaults.colorPaletteProvider as LocalColors
import theme.LocalConfig
import app.pages.UiDefaults.freshStateProvider as LocalTypography
import app.util.AppUtils.resolveStringOverride

@Composable
fun InfoRow(modifier: Modifier, title: String = "", value: String? = ""){
    // Falls back to the raw title when no config is provided or translate yields null.
    val text = LocalConfig.current?.translate(title)?:title
    Column(modifier = modifier,
           horizontalAlignment = Alignment.Start,
           verticalArrangement = Arrangement.spacedBy(8.dp)){
        Text(text = text, color = LocalColors.current.textPrimary)
        // A null value shows as an empty string, and the h1 style is kept except that its font
        // size is left unspecified.
        Text(text = value ?: "", style = LocalTypography.current.h1.copy(
            color = LocalColors.current.textSecondary,
            fontSize = TextUnit.Unspecified
        ))
    }
}


@Composable
fun AccountSection(structure: UIStructure, modifier: Modifier = Modifier, state: Any? = null, onClick: ((PendingMessage) -> Unit)? = null) {
    // The screen state arrives untyped and is expected to be a MyAccountState.
    val profile = (state as? MyAccountState)?.userProfileData
    val data = structure.data
    // The title and customProperties.buttonActionText have no fallback, so both keys must be
    // present in the data.
    val title = resolveStringOverride(data["title"].asString)
    val customProperties = data["customProperties"].asJsonObject
    val buttonText = resolveStringOverride(customProperties["buttonActionText"].asString)

    Box(modifier = modifier.fillMaxWidth()) {
        // The same caller modifier is applied to the Box, the Column, the Row and each InfoRow, so
        // whatever it carries repeats at each level.
        Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(22.dp)) {
            Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = appTypography().h2.copy(color = appColors().textPrimary)
                )
                Text(
                    modifier =Modifier.clickable {
                        onClick?.invoke(LogoutAction())
                    }.wrapContentWidth(), text = buttonText, style = appTypography().h4.copy(color = appColors().accent)
                )
            }

            // The phone row always appears and is empty when profile or phone is null, while the
            // name and email rows are left out entirely when null.
            InfoRow(modifier, stringResource(R.string.phone), profile?.phone)
            profile?.name?.let { InfoRow(modifier, stringResource(R.string.name), it) }
            profile?.email?.let { InfoRow(modifier, stringResource(R.string.email), it) }

            Divider(color = appColors().divider, thickness = 2.dp)
            Spacer(modifier = Modifier.height(9.dp))
        }
    }
}
