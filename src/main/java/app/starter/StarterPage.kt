/*
 * Builds the page from the structure's data map and custom properties and keeps no state of its
 * own. Each click hands a url or an event to the caller's callbacks. Colours and text styles come
 * from the current values of UiDefaults' providers. The image, title, text and link buttons appear
 * only when their keys hold a value. The privacy-settings and continue buttons are always shown.
 */
package app.starter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.subscription.getCustomProperties
import coil.compose.AsyncImage
import ro.orange.games.R
import structure.Structure

/**
 * The welcome page shown before the data-protection step (`configurations_starterpage`): its
 * image, title and text, a continue button, the privacy settings, and the links its custom
 * properties name: `infoUrl` opens in the app's web view, `termsUrl` and `privacyUrl` outside.
 */
@Composable
fun StarterPage(
    starterPage: Structure,
    onContinue: () -> Unit,
    onPrivacySettings: () -> Unit,
    onOpenWebView: (String) -> Unit,
    onOpenTerms: (String) -> Unit,
    onOpenPrivacyPolicy: (String) -> Unit
) {
    val colors = UiDefaults.colorPaletteProvider.current
    val typography = UiDefaults.freshStateProvider.current
    // If reading the custom properties throws, properties stays null: no link button is drawn, but
    // the rest of the page still renders.
    val properties = runCatching { starterPage.getCustomProperties() }.getOrNull()
    // Gives null for a missing properties map, a missing key, a null value or a blank string, so a
    // termsUrl of "  " shows no terms button. Any other value is used through toString().
    val link: (String) -> String? = { key -> properties?.get(key)?.toString()?.takeIf { it.isNotBlank() } }

    // The background is applied before verticalScroll, so it fills the whole screen. The padding
    // comes after it, so the padding scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // An absent key or null value skips the image; any other value is passed to AsyncImage as
        // its string form.
        starterPage.data["imageUrl"]?.let { url ->
            AsyncImage(model = url.toString(), contentDescription = null, modifier = Modifier.fillMaxWidth())
        }
        starterPage.data["title"]?.let { title ->
            Text(
                text = title.toString(),
                modifier = Modifier.fillMaxWidth(),
                style = typography.h1.copy(color = colors.textPrimary, textAlign = TextAlign.Center)
            )
        }
        starterPage.data["description"]?.let { description ->
            Text(
                text = description.toString(),
                modifier = Modifier.fillMaxWidth(),
                style = typography.body1.copy(color = colors.textSecondary, textAlign = TextAlign.Center)
            )
        }
        link("infoUrl")?.let { url ->
            TextButton(onClick = { onOpenWebView(url) }) {
                // Without an infoTitle entry, the button shows the url itself as its label.
                Text(text = starterPage.data["infoTitle"]?.toString() ?: url, color = colors.accent)
            }
        }
        link("termsUrl")?.let { url ->
            TextButton(onClick = { onOpenTerms(url) }) {
                Text(text = stringResource(R.string.termsAndConditions), color = colors.accent)
            }
        }
        link("privacyUrl")?.let { url ->
            TextButton(onClick = { onOpenPrivacyPolicy(url) }) {
                Text(text = stringResource(R.string.privacyPolicy), color = colors.accent)
            }
        }
        // Shown whether or not the custom properties could be read.
        TextButton(onClick = onPrivacySettings) {
            Text(text = stringResource(R.string.privacySettingsTitle), color = colors.textPrimary)
        }
        // Always the last item in the column, full width at a fixed 36dp height.
        Button(
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth().height(36.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colors.buttonPrimary)
        ) {
            Text(text = stringResource(R.string.confirm), color = colors.onAccent)
        }
    }
}
