package app.ui.feedback

import androidx.compose.runtime.Composable
import app.util.UrlEffect

/**
 * Hands the link the user tapped in a legal text to the system, as the texts' openLink asks for
 * ("openUrl"): [url] opens in the browser.
 */
@Composable
fun toast(url: String) = UrlEffect(url)
