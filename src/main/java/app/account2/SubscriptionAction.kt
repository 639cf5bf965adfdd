/*
 * Lists the account and subscription screen's inputs as a sealed hierarchy, so a `when` over
 * SubscriptionAction can cover every case without an else branch. Actions with a payload are data
 * classes, which compare by their fields. Actions without one are objects, which have one shared
 * instance each.
 */
package app.account2

import com.evtetra.business.content.models.CurrentUserSubscription
import structure.Structure
import subscription.remote.models.CancelSubscriptionRequest

sealed class SubscriptionAction {

    /**
     * Carries the same PurchaseResult payload as OpenStatusSubscriptionDialog, so a handler can
     * tell the two apart only by their class.
     */
    data class OpenManageSubscriptionDialog(val status: PurchaseResult) : SubscriptionAction()

    data class OpenStatusSubscriptionDialog(val status: PurchaseResult) : SubscriptionAction()

    data class OpenSubscriptionPackage(val path: String) : SubscriptionAction()

    /**
     * Has the same two fields as SubscriptionNavigation.OpenSubscriptionConfirmDialog, so both
     * values can be passed straight across.
     */
    data class OpenSubscriptionConfirmationDialog(
        val purchasableSubscriptionId: Long,
        val silentSubscription: Boolean
    ) : SubscriptionAction()

    data class OpenSubscriptionWebView(val url: String) : SubscriptionAction() 

    data class CancelSubscription(val cancelSubscriptionRequest: CancelSubscriptionRequest) : SubscriptionAction()

    data class UpdateSubscriptionPartnerOptions(val subscriptionID: String, val selectedOptions: List<String>) : SubscriptionAction()

    /**
     * Objects carry no data, so a handler can match them by type alone.
     */
    object LoadAccount : SubscriptionAction()

    object ClearSubscriptions : SubscriptionAction()

    object ReloadAccount : SubscriptionAction()

    object RefreshSubscriptions : SubscriptionAction()

    object ClearError : SubscriptionAction()

    object LoadSubscriptionOptions : SubscriptionAction()

    /**
     * migrateSubId is nullable, so a subscribe can be sent with no subscription id given for
     * migration.
     */
    data class Subscribe(
        val purchaseId: Long,
        val silentSubscription: Boolean,
        val migrateSubId: Long?
    ) : SubscriptionAction()

    object ShowLoading : SubscriptionAction()

    /**
     * The LinkedHashMap default is built anew for each instance and keeps insertion order, while
     * the Map type exposes it read-only.
     */
    data class FetchMyAccountData(
        val structureName: String,
        val retrievalOptions: Map<String, Any> = LinkedHashMap(),
        val configStructure: Structure? = null
    ) : SubscriptionAction()

    object RestorePurchases : SubscriptionAction()

    /**
     * Uses the same list type as MyAccountState.currentUserSubscription.
     */
    data class UpdateUserSubscription(val subscriptions: List<CurrentUserSubscription>) : SubscriptionAction()

    /** Closes the open dialog (cancel of an error or payment dialog). */
    object CloseDialog : SubscriptionAction()

    /** Leaves the page (back of an error dialog). */
    object Back : SubscriptionAction()
}
