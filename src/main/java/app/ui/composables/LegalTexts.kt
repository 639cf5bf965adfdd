/*
 * Renders centered legal and link text as clickable annotated strings, and sends each tap either
 * to a remembered pending URL or to a navigation callback. termsText styles and tags the terms and
 * privacy phrases inside one full sentence, while linkText joins caller-supplied segments. Both
 * find the tapped annotation by character offset. A chosen URL is written to state, and the next
 * composition passes it to toast and then clears it. openLink chooses between that URL and a
 * static-content path.
 */
package app.ui.composables

import android.webkit.URLUtil
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import app.analytics.AppUtils
import app.ui.action.OpenPathAction
import app.ui.theme.appColors
import app.ui.theme.appTypography
import app.ui.feedback.toast
import messages.PendingMessage as NavigationAction
import app.pages.UiDefaults
import ro.orange.games.R
import app.ui.theme.body

object LegalTexts {
@Composable
fun termsText(onNavigate: ((NavigationAction) -> Unit)? = null, modifier: Modifier = Modifier, privacyMap: Map<String, String>? = null) {
    val termsAndConditionsPrivacyPolicyFull = stringResource(R.string.termsAndConditionsPrivacyPolicyFull)
    val termsAndConditions = stringResource(R.string.termsAndConditions)
    // indexOf finds only the first occurrence, so if a phrase appears more than once in the
    // sentence, only its first copy is styled and tagged.
    val termsIndex = termsAndConditionsPrivacyPolicyFull.indexOf(termsAndConditions)
    val privacyPolicy = stringResource(R.string.privacyPolicy)
    val privacyIndex = termsAndConditionsPrivacyPolicyFull.indexOf(privacyPolicy)
    val annotatedText = buildAnnotatedString {
        append(termsAndConditionsPrivacyPolicyFull)
        addStyle(SpanStyle(color = appColors().highlight, textDecoration = TextDecoration.Underline), termsIndex, termsIndex + termsAndConditions.length)
        addStyle(SpanStyle(color = appColors().highlight, textDecoration = TextDecoration.Underline), privacyIndex, privacyIndex + privacyPolicy.length)
        // Each link is annotated with its own visible text as the tag
        addStringAnnotation(termsAndConditions, privacyMap?.get("termsAndConditionsUrl") ?: "", termsIndex, termsIndex + termsAndConditions.length)
        addStringAnnotation(privacyPolicy, privacyMap?.get("privacyPolicyUrl") ?: "", privacyIndex, privacyIndex + privacyPolicy.length)
    }
    // The click handler only sets this value; the check at the end of this composable consumes it.
    val pendingUrl = remember { mutableStateOf("") }
    // A null map makes the receiver null, and String?.toBoolean() then returns false, so external
    // URLs are allowed only when the value is "true" in any letter case.
    val urlIsRedirect = privacyMap?.getOrDefault("isExternalRedirect", "").toBoolean()
    ClickableText(
        annotatedText,
        modifier = modifier.fillMaxWidth(),
        style = appTypography().body.copy(color = appColors().secondaryText, fontSize = TextUnit.Unspecified, textAlign = TextAlign.Center)
    ) { offset ->
        annotatedText.getStringAnnotations(termsAndConditions, offset, offset).firstOrNull()?.let { range ->
            AppUtils.dispatchEvent(AppUtils.provider.termsClicked())
            openLink(urlIsRedirect, range.item, "pages_info_terms-conditions", onNavigate) { pendingUrl.value = range.item }
        }
        annotatedText.getStringAnnotations(privacyPolicy, offset, offset).firstOrNull()?.let { range ->
            AppUtils.dispatchEvent(AppUtils.provider.privacyClicked())
            openLink(urlIsRedirect, range.item, "pages_info_policy", onNavigate) { pendingUrl.value = range.item }
        }
    }
    // Clearing the value right after handing it to toast makes it fire once per click, not on
    // every recomposition.
    if (pendingUrl.value.isNotEmpty()) {
        toast(pendingUrl.value)
        pendingUrl.value = ""
    }
}

@Composable
fun linkText(onItemClick: ((NavigationAction) -> Unit)? = null, modifier: Modifier = Modifier, items: List<TextSegment>? = null) {
    val annotated = buildAnnotatedString {
        items?.forEachIndexed { index, item ->
            if (item.tag == "link") {
                withStyle(SpanStyle(color = UiDefaults.colorPaletteProvider.current.linkColor, textDecoration = TextDecoration.Underline)) {
                    append(item.text)
                    // The start is computed after the append. For a plain segment "Read" followed
                    // by a link segment "terms", length is 10 at this point, so the range runs
                    // from 5 to 10.
                    addStringAnnotation(tag = "URL", annotation = item.url ?: "", start = length - item.text.length, end = length)
                }

            } else append(item.text)
            // Segments are joined by a single space, with none after the last one.
            if (index < items.size - 1) append(" ")
        }
    }
    val pendingUrl = remember { mutableStateOf("") }
    ClickableText(
        annotated,
        modifier = modifier.fillMaxWidth(),
        style = UiDefaults.typographyProvider.current.caption.copy(color = UiDefaults.colorPaletteProvider.current.textColor, fontSize = TextUnit.Unspecified, textAlign = TextAlign.Center)
    ) { offset ->
        val annotation = annotated.getStringAnnotations("URL", offset, offset).firstOrNull()
        annotation?.let {
            // Strings that URLUtil accepts as URLs go to the pending state. Anything else,
            // including the empty string from a null url, becomes an OpenPathAction path.
            if (URLUtil.isValidUrl(it.item)) pendingUrl.value = it.item
            else onItemClick?.invoke(OpenPathAction(it.item))
        }
    }
    if (pendingUrl.value.isNotEmpty()) {
        toast(pendingUrl.value)
        pendingUrl.value = ""
    }
}

/**
 * With redirect on and a valid URL, openUrl runs. With redirect off, or with an empty or invalid
 * URL, it navigates to static-content/<path>, and it does nothing if onNavigate is null.
 */
fun openLink(isExternalRedirect: Boolean, url: String, path: String, onNavigate: ((NavigationAction) -> Unit)?, openUrl: () -> Unit) {
    if (isExternalRedirect) {
        if (url.isNotEmpty() && URLUtil.isValidUrl(url))
            openUrl()
        else onNavigate?.invoke(OpenPathAction("static-content/$path"))
    } else onNavigate?.invoke(OpenPathAction("static-content/$path"))
}
}
