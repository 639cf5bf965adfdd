package app.buttons

import androidx.compose.runtime.Composable
import app.pages.UiDefaults
import app.subscription.findConfigurationItem
import app.subscription.toPopupItem
import app.ui.theme.configurationItems
import destination.ButtonUrlPending
import destination.NavigationPending
import destination.SubscriptionPending
import destination.UrlPending
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.ButtonOptionClickTracker

data class ButtonOption(
    val text: String?,
    val clickURL: String?,
    val type: ButtonVariant,
    val clickTracker: ButtonOptionClickTracker?,
) {
    @Composable
    fun resolveTarget(source: String): PendingMessage {
        return when {
            // Only an exact "/subscription" match opens subscriptions; longer subscription paths
            // fall through.
            clickURL == "/subscription" -> SubscriptionPending(source)
            // Anything starting with "http", including "https", becomes a URL target.
            clickURL?.startsWith("http") == true -> UrlPending(clickURL)
            else -> {
                val bnb =
                    UiDefaults.pendingProvider.current
                        ?.let { findConfigurationItem(it.configurationItems(), "configurations_bottomnavigation") }
                        ?.substructures?.map { it.toPopupItem() }
                // Only the first path segment is compared; "games/top" checks "games". A leading
                // slash makes that segment empty.
                val targetRoot = clickURL?.split('/')?.firstOrNull()
                val matchingItem = bnb?.firstOrNull { it.route.equals(targetRoot, ignoreCase = true) }
                // A null URL, missing provider or unmatched route falls back to ButtonUrlPending.
                if (matchingItem != null) NavigationPending(matchingItem.route) else ButtonUrlPending(clickURL)
            }
        }
    }

    // True when both the text and the click URL are present.
    val isEmpty: Boolean
        get() = !(text.isNullOrEmpty() || clickURL.isNullOrEmpty())
}
