/*
 * Function object that forwards each clicked link type unchanged to
 * FirstLayerController.onHtmlLinkClick.
 */
package app.consent.ui2

import app.firstlayer.FirstLayerController
import com.usercentrics.sdk.models.settings.PredefinedUIHtmlLinkType

internal class HtmlLinkClickHandler(
    private val controller: FirstLayerController,
) : (PredefinedUIHtmlLinkType) -> Unit {
    override fun invoke(linkType: PredefinedUIHtmlLinkType) {
        controller.onHtmlLinkClick(linkType)
    }
}
