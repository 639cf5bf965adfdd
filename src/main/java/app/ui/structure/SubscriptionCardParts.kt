package app.ui.structure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import app.ui.action.OpenSearchAction
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import ro.orange.games.R

// The parts of a subscription plan card (SubscriptionCard) that sit around its content.

/** Whether the server marks the user as subscribed to this plan (its state's "isSubscribed"); throws when it doesn't say. */
fun UIStructure.isSubscribedValue(): Boolean = status.get("isSubscribed").asBoolean

/** Whether the plan card shows its status section: its custom properties hold a "bottomSection". */
fun UIStructure.hasBottomSection(): Boolean =
    UiStructureProperties.getCustomProperties(this)?.has("bottomSection") == true

/** The height of the status section, which the card's content leaves free above itself. */
val BottomSectionHeight = 56.dp

/**
 * The plan card's status section: "Subscribed" for a subscribed user, otherwise a button that
 * opens the subscription offer.
 */
@Composable
fun bottomSection(isSubscribed: Boolean, onClick: ((PendingMessage) -> Unit)?) {
    val colors = UiDefaults.colorPaletteProvider.current
    Row(
        modifier = Modifier.fillMaxWidth().height(BottomSectionHeight).background(colors.cardBackground).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isSubscribed) {
            Text(stringResource(R.string.subscribed), color = colors.textPrimary)
        } else {
            TextButton(onClick = { onClick?.invoke(OpenSearchAction()) }) {
                Text(stringResource(R.string.subscribeNow), color = colors.accent)
            }
        }
    }
}

/** A partner's name as the partner redirection request names it: trimmed and in lower case. */
fun normalizeName(name: String): String = name.trim().lowercase()
