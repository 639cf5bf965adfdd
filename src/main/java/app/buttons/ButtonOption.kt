package app.buttons

import androidx.compose.runtime.Composable
import app.pages.UiDefaults
import app.subscription.findConfigurationItem
import app.subscription.toPopupItem
import structure.Structure
import app.ui.action.OpenLinkAction as ButtonUrlPending
import actions.NavigateAction as NavigationPending
import app.ui.action.SubscriptionFlowAction
import app.ui.action.OpenUrlAction as UrlPending
import com.evtetra.business.content.models.SubscriptionTypeFlow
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
            clickURL == "/subscription" -> SubscriptionFlowAction<SubscriptionTypeFlow>(SubscriptionTypeFlow.SUBSCRIBE, null, null)
            // Anything starting with "http", including "https", becomes a URL target.
            clickURL?.startsWith("http") == true -> UrlPending(clickURL)
            else -> {
                val bnb =
                    UiDefaults.pendingProvider.current
                        ?.let { (it as? Structure)?.findConfigurationItem("configurations_bottomnavigation") }
                        ?.substructures?.map { it.toPopupItem() }
                // Only the first path segment is compared; "games/top" checks "games". A leading
                // slash makes that segment empty.
                val targetRoot = clickURL?.split('/')?.firstOrNull()
                val matchingItem = bnb?.firstOrNull { it.route.equals(targetRoot, ignoreCase = true) }
                // A null URL, missing provider or unmatched route falls back to ButtonUrlPending.
                if (matchingItem != null) NavigationPending(matchingItem.route) else ButtonUrlPending(null, clickURL)
            }
        }
    }

    // True when both the text and the click URL are present.
    val hasTextAndUrl: Boolean
        get() = !(text.isNullOrEmpty() || clickURL.isNullOrEmpty())

    /**
     * The message a tap sends, for callers outside composition. Without the bottom navigation at
     * hand, a URL that is neither the subscription page nor a web address goes out as a link.
     */
    fun toAction(@Suppress("UNUSED_PARAMETER") source: String?): PendingMessage = when {
        clickURL == "/subscription" -> SubscriptionFlowAction<SubscriptionTypeFlow>(SubscriptionTypeFlow.SUBSCRIBE, null, null)
        clickURL?.startsWith("http") == true -> UrlPending(clickURL)
        else -> ButtonUrlPending(null, clickURL)
    }
}
