package app.profile

/**
 * What the profile page does once for the store's effects and the page's own actions: navigate,
 * open a link or the system settings, show or close the voucher and purchase-status dialogs.
 */
sealed class ProfileEvent {
    data class NavigateToMyAccount(val path: String) : ProfileEvent()
    data class NavigateToHelp(val path: String) : ProfileEvent()
    data class NavigateToSettings(val path: String) : ProfileEvent()
    object NavigateBack : ProfileEvent()
    data class OpenLink(val url: String) : ProfileEvent()
    object OpenSystemSettings : ProfileEvent()
    data class ShowError(val message: String) : ProfileEvent()
    object OpenRedeemVoucher : ProfileEvent()
    object CloseRedeemVoucher : ProfileEvent()
    data class RedeemFailed(val message: String?) : ProfileEvent()
    object RedeemSucceeded : ProfileEvent()
    object ClosePurchaseStatus : ProfileEvent()

    companion object {
        /**
         * The page's event for one of the store's effects, null for the effects the page leaves
         * to others. Back and Dismiss close the voucher and status dialogs they come from.
         */
        fun of(effect: NavigationEvent): ProfileEvent? = when (effect) {
            is NavigationEvent.NavigateToMyAccount -> NavigateToMyAccount(effect.path)
            is NavigationEvent.NavigateToHelp -> NavigateToHelp(effect.path)
            is NavigationEvent.NavigateToSettings -> NavigateToSettings(effect.path)
            // The packages structure is shown on my account's screen, as its own Discover opens it.
            is NavigationEvent.NavigateToSubscriptions -> NavigateToMyAccount(effect.path)
            is NavigationEvent.NavigateToContactUs -> NavigateBack
            is NavigationEvent.DownloadDataProtection -> OpenLink(effect.url)
            is NavigationEvent.NavigateToLanguages -> OpenSystemSettings
            is NavigationEvent.NavigateToHome -> OpenRedeemVoucher
            is NavigationEvent.NavigateBack -> CloseRedeemVoucher
            is NavigationEvent.NavigateToLogin -> ClosePurchaseStatus
            is NavigationEvent.OpenRedeemVoucherError -> RedeemFailed(effect.error)
            is NavigationEvent.NavigateToVoucher -> RedeemSucceeded
            else -> null
        }
    }
}
