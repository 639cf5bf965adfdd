/*
 * Renders a centered caption built from a policy string resource in which the provider name is
 * styled as a bold underlined link and tagged with a "URL" annotation holding the given text. Taps
 * go to a LinkClickHandler that shares the pendingUrl state; while that state holds a non-empty
 * value, the value is passed to UrlEffect and then reset. invokeIfValidUrl is a separate guard
 * that runs an action only for a non-empty, well-formed URL.
 */
package app.ui.composables

import android.webkit.URLUtil
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import app.util.UrlEffect
import app.pages.UiDefaults
import ro.orange.games.R

@Composable
fun newsletterText(
    modifier: Modifier = Modifier,
    text: String? = null
) {
    val full: String = stringResource(R.string.newsLetterPolicyFull)
    val provider: String = stringResource(R.string.newsLetterProvider)
    // temp is the provider's start offset in full; the two substrings split full around it, so
    // appending part1, provider and part2 rebuilds full. For full "See X here" and provider "X",
    // temp is 4, part1 is "See " and part2 is " here".
    val temp: Int = runCatching { full.indexOf(string = provider, ignoreCase = false) }.getOrDefault(0)
    val part1: String = runCatching { full.substring(startIndex = 0, endIndex = temp) }.getOrDefault("")
    val part2: String = runCatching { full.substring(startIndex = provider.length + temp, endIndex = full.length) }.getOrDefault("")
    val annotated: AnnotatedString = buildAnnotatedString {
        append(part1)
        append(provider)
        append(part2)
        addStyle(
            style =
            SpanStyle(
                color = UiDefaults.colorPaletteProvider.current.linkText,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            ),
            start = temp,
            end = temp + provider.length
        )
        // A null text gives an empty annotation, the same value pendingUrl holds when nothing is
        // pending.
        addStringAnnotation(
            tag = "URL",
            annotation = text ?: "",
            start = temp,
            end = temp + provider.length
        )
    }
    val pendingUrl: MutableState<String> = remember { mutableStateOf("") }
    val textStyle: TextStyle =
        UiDefaults.typographyProvider.current.caption.copy(
            color = UiDefaults.colorPaletteProvider.current.bodyText,
            fontSize = TextUnit.Unspecified,
            textAlign = TextAlign.Center
        )
    // Keyed on annotated and provider, so the handler is rebuilt only when the link text or its
    // range can change.
    val clickHandler: LinkClickHandler =
        remember(annotated, provider) { LinkClickHandler(annotated, "URL", pendingUrl) }
    ClickableText(
        text = annotated,
        modifier = modifier.fillMaxWidth(),
        style = textStyle,
        onClick = clickHandler
    )
    if (pendingUrl.value.isNotEmpty()) {
        UrlEffect(url = pendingUrl.value)
        pendingUrl.value = ""
    }
}

fun invokeIfValidUrl(url: String, action: () -> Unit) {
    if (url.isNotEmpty() && URLUtil.isValidUrl(url)) {
        action()
    }
}
