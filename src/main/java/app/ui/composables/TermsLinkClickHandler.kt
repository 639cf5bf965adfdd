/*
 * Handles a tap offset on annotated text: when a "URL" annotation covers that offset, it records a
 * terms-and-conditions analytics event and opens the annotated link through openLink; taps
 * elsewhere do nothing.
 */
package app.ui.composables

import androidx.compose.runtime.MutableState
import app.ui.composables.LegalTexts.openLink
import androidx.compose.ui.text.AnnotatedString
import app.analytics.AppUtils
import messages.PendingMessage

class TermsLinkClickHandler(
    private val annotatedText: AnnotatedString,
    private val onNavigate: (PendingMessage) -> Unit,
    private val pageState: MutableState<String>
) : Function1<Int, Unit> {

    override fun invoke(index: Int) {
        val annotation = annotatedText.getStringAnnotations("URL", index, index).firstOrNull()
        if (annotation != null) {
            // The event is dispatched before openLink runs, so it is sent even if opening the link
            // fails.
            AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().termsConditionsEvent())
            openLink(
                isExternalRedirect = true,
                url = annotation.item,
                path = "pages_info_terms-conditions",
                onNavigate = onNavigate,
                openUrl = LinkUrlSetterB(annotation, pageState)
            )
        }
    }
}
