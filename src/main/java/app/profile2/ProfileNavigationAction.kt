package app.profile2

import app.ui.action.ClearTextAction
import app.ui.action.DismissAction
import app.ui.action.NavigateHomeAction
import app.ui.action.OpenFileAction
import app.ui.action.OpenLinkAction
import app.ui.action.ShareAction
import app.ui.action.ShowLoginAction
import messages.PendingMessage

/**
 * Sends the action that matches [route] to [onAction]; unknown routes are ignored.
 */
class ProfileNavigationAction(
    val route: String?,
    val linkType: String?,
    val onAction: ((PendingMessage) -> Unit)?
) : () -> Unit {
    /**
     * When onAction is null, nothing runs, so null route or linkType values pass unnoticed.
     */
    override fun invoke() {
        onAction?.also {
            // This throws NullPointerException on a null route, and only when onAction
            // is set. It also smart-casts route to non-null; linkType is asserted where it is used.
            route!!
            // Unmatched routes fall through to the empty else branch.
            when (route) {
                "NavToHelp" -> it.invoke(OpenLinkAction(route, linkType!!))
                "NavToMyLibrary" -> it.invoke(ClearTextAction(null))
                "NavToSubscriptionPackages" -> it.invoke(OpenFileAction(route, linkType!!))
                "redeemCodeDialog" -> it.invoke(NavigateHomeAction())
                "OpenNewsLetterDialog" -> it.invoke(ShowLoginAction())
                "NavToManageCookies" -> it.invoke(DismissAction())
                "NavToMyAccount" -> it.invoke(ShareAction(route, linkType!!))
                else -> {}
            }
        }
    }
}
