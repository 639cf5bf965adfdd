/*
 * Lists the navigation outcomes of the account flow as a sealed hierarchy, apart from the
 * SubscriptionAction inputs. Several share an action's name and payload, such as
 * OpenSubscriptionWebView and CloseDialog.
 */
package app.account2

sealed class SubscriptionNavigation {

    data class OpenStatusSubscriptionDialog(val status: PurchaseResult) : SubscriptionNavigation()

    data class NavigateToSubscriptionPackage(val path: String) : SubscriptionNavigation()

    data class OpenSubscriptionWebView(val url: String) : SubscriptionNavigation()

    object CloseDialog : SubscriptionNavigation()

    data class OpenSubscriptionConfirmDialog(
        val purchasableSubscriptionId: Long,
        val silentSubscription: Boolean
    ) : SubscriptionNavigation()

    /**
     * Carries only the Long subscription id, without the silentSubscription flag that the confirm
     * dialog keeps.
     */
    data class SubscribeSuccessfully(val subscriptionId: Long) : SubscriptionNavigation()

    object Refresh : SubscriptionNavigation()

    object Logout : SubscriptionNavigation()

    object Back : SubscriptionNavigation()

    object Reload : SubscriptionNavigation()

    object Retry : SubscriptionNavigation()

    object Cancel : SubscriptionNavigation()

    object Ready : SubscriptionNavigation()
}
