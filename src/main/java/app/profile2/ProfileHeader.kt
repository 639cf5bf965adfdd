/*
 * Renders the profile header as a full-width column holding one tab button. Inside it, a row
 * places the resolved title on the left and the current app-language text on the right. A
 * drop-down icon follows the language text only when more than one language is available. Tapping
 * the tab passes a ReloadAction to onAction under that same condition. profileState must be a
 * ProfileState, because the code casts it before building any layout.
 */
package app.profile2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults.colorPaletteProvider as LocalColors
import app.ui.common.properties
import app.pages.getData
import app.ui.action.ReloadAction
import ui.render.ThrottledAction as ClickHandler
import app.ui.composables.TabButton
import json.layout.toModifier as withProperties
import app.ui.theme.SerializationUtils.getLocalColors
import app.ui.theme.SerializationUtils.getLocalTypography
import messages.PendingMessage
import app.util.resolveStringOverride
import app.profile.ProfileState
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R

/**
 * Renders the profile header: a tab button showing the title and the current app language,
 * with a drop-down icon when more than one language is available.
 */
@Composable
fun renderProfileHeader(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    profileState: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // The cast throws for any other type, including the null default. Once it succeeds,
    // profileState is smart-cast to ProfileState for every lambda below.
    profileState as ProfileState
    // The structure's properties are applied first, and the column is then stretched to the full
    // available width.
    Column(
        modifier = modifier.withProperties(structure.properties).fillMaxWidth(),
    ) {
        // The tab gets an 8dp horizontal margin from its modifier and another 8dp of horizontal
        // content padding around its row.
        TabButton(
            modifier = Modifier.padding(horizontal = 8.dp),
            contentPadding = PaddingValues(horizontal = 8.dp),
            color = LocalColors.current.tabBackground,
            onClick = ClickHandler {
                // This check matches the one guarding the icon, so a tap does something exactly
                // when the drop-down icon is visible. With a count of 1, there is no icon and the
                // tap is ignored. With a count of 2, the icon shows and a tap sends ReloadAction.
                if (profileState.availableLanguagesCount > 1) {
                    // A new ReloadAction is created on each qualifying tap.
                    onAction?.invoke(ReloadAction())
                }
            },
            content = {
                val title = structure.getData()["title"].asString
                val resolvedTitle = title.resolveStringOverride()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title uses the local typography's h4 style, fixed at 14sp size and 16sp
                    // line height.
                    Text(
                        text = resolvedTitle,
                        style = getLocalTypography().h4.copy(
                            color = getLocalColors().textPrimary,
                            fontSize = 14.sp,
                            lineHeight = 16.sp,
                        ),
                    )
                    // Grouping the language text and the icon in one row lets SpaceBetween treat
                    // them as a single item, which keeps them together at the right edge.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The language label reuses the title's exact text style.
                        Text(
                            text = profileState.appLanguageText,
                            style = getLocalTypography().h4.copy(
                                color = getLocalColors().textPrimary,
                                fontSize = 14.sp,
                                lineHeight = 16.sp,
                            ),
                        )
                        if (profileState.availableLanguagesCount > 1) {
                            // The 8dp gap is added only together with the icon.
                            Spacer(modifier = Modifier.width(8.dp))
                            // A null contentDescription makes accessibility services skip the
                            // icon, and its tint matches the text color.
                            Icon(
                                painter = painterResource(R.drawable.ic_drop_down),
                                contentDescription = null,
                                tint = getLocalColors().textPrimary,
                            )
                        }
                    }
                }
            }
        )
    }
}
