/*
 * A Markwon plugin that sends each clicked link's text to onLinkClick; when onLinkClick is null,
 * the configuration's link resolver is left unchanged.
 */
package app.ui.text

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration

class TextLinkHandler(val onLinkClick: ((String) -> Unit)?) : AbstractMarkwonPlugin() {

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        onLinkClick?.let { onLinkClick ->
            builder.linkResolver { _, link -> onLinkClick(link) }
        }
    }
}
