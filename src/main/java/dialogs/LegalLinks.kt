package dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.ui.action.OpenUrlAction
import messages.PendingMessage
import ro.orange.games.R

/**
 * The terms and privacy links of [links] (the configuration's static content); a tap sends the
 * address to [onPendingMessage] as an OpenUrlAction. A link without an address is left out.
 */
@Composable
internal fun LegalLinks(links: Map<String, String>?, onPendingMessage: ((PendingMessage) -> Unit)?) {
    val colors = UiDefaults.colorPaletteProvider.current
    Row {
        listOf(
            R.string.termsAndConditions to links?.get("termsAndConditionsUrl"),
            R.string.privacyPolicy to links?.get("privacyPolicyUrl")
        ).forEach { (label, url) ->
            if (!url.isNullOrEmpty()) {
                Text(
                    stringResource(label),
                    color = colors.linkButton,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .clickable { onPendingMessage?.invoke(OpenUrlAction(url)) }
                )
            }
        }
    }
}
