/*
 * Draws a profile header from a layout structure and a state object: an avatar beside up to three
 * text lines (display name, number, membership date), then a gap and a divider. The user data
 * comes from the state, the date format from a composition local, and three visibility flags from
 * the structure's custom properties. Both the state and the composition local are cast without a
 * check, so callers must supply a ProfileState and ConfigFeatures or the cast throws.
 */
package app.profile2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.models.ConfigFeatures
import messages.PendingMessage
import json.layout.toModifier as applyModifier
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import common.LocalConfigFeatures
import app.pages.UiStructureProperties.getCustomProperties
import app.pages.UiStructureProperties.getModifier
import app.profile.ProfileState
import app.subscription.PageUtils
import app.ui.composables.drawProfileImage
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R

@Composable
fun ProfileHeader(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // A null or differently typed state makes this cast throw before anything is drawn.
    val profileState = state as ProfileState
    val localConfigFeature =
        LocalConfigFeatures.current as ConfigFeatures
    val userProfileData =
        profileState.userProfileData
    // A null number becomes an empty string, so the second line can render empty text.
    val userName =
        userProfileData.msisdn.orEmpty().ifEmpty { "" }
    val displayName = userProfileData.displayName ?: ""
    // An empty or null date skips the resource lookup and stays empty. Otherwise the label is
    // joined to the formatted date with nothing between them, as label + formatDate(raw,
    // dateFormat, false).
    val memberSince = userProfileData.memberSince.orEmpty().ifEmpty {
        ""
    }.let { memberSince ->
        if (memberSince.isEmpty()) {
            ""
        } else {
            val label = stringResource(id = R.string.memberSince)
            val dateFormat = localConfigFeature.dateFormat
            "$label${PageUtils.formatDate(memberSince, dateFormat, false)}"
        }
    }
    // Each flag is read inside runCatching, so a missing key, a non-boolean value or a failed
    // lookup falls back to its default. With no properties set, the name is hidden while the
    // number and date are shown.
    val showUserName = runCatching {
        getCustomProperties(structure)?.get("showUserName")?.asBoolean
    }.getOrNull() ?: false
    val hideAnonymizedMsisdn = runCatching {
        getCustomProperties(structure)?.get("hideAnonymizedMsisdn")?.asBoolean
    }.getOrNull() ?: false
    val showMemberSince = runCatching {
        getCustomProperties(structure)?.get("showMemberSince")?.asBoolean
    }.getOrNull() ?: true

    // The caller's modifier comes first, then the structure's own modifier, then full width.
    Column(
        modifier = modifier
            .applyModifier(getModifier(structure))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Premium styling of the avatar follows the subscription flag of the state.
            drawProfileImage(modifier = Modifier.size(64.dp), premium = profileState.isSubscribed)
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                // The name line appears only when the property is explicitly true, even if
                // displayName is empty.
                if (showUserName) {
                    Text(
                        text = displayName,
                        overflow = TextOverflow.Ellipsis,
                        style = LocalAppTypography.current.h2.copy(
                            color = LocalColorPalette.current.textPrimary,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 19.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }

                // This flag works the other way round: the number shows unless the property is
                // true.
                if (!hideAnonymizedMsisdn) {
                    Text(
                        text = userName,
                        overflow = TextOverflow.Ellipsis,
                        style = LocalAppTypography.current.h2.copy(
                            color = LocalColorPalette.current.textSecondary,
                            fontSize = 14.sp,
                            lineHeight = 16.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }

                // When the flag is on but the date is empty, an empty Text is still placed in the
                // column.
                if (showMemberSince) {
                    Text(
                        text = memberSince,
                        overflow = TextOverflow.Ellipsis,
                        style = LocalAppTypography.current.h2.copy(
                            color = LocalColorPalette.current.textTertiary,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                        )
                    )
                }
            }
        }
    }
    // This spacer and the divider sit outside the Column, so they belong to the caller's layout
    // and do not get the structure modifier.
    Spacer(modifier = Modifier.height(23.5.dp))
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = LocalColorPalette.current.divider
    )
}
