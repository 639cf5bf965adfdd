/*
 * Closed set of navigation targets; the object cases carry no data, while the data-class cases
 * carry the url, path or error their destination needs.
 */
package app.profile

sealed class NavigationEvent {
    object NavigateToHome : NavigationEvent()
    object NavigateBack : NavigationEvent()
    object NavigateToLogin : NavigationEvent()
    data class DownloadDataProtection(val url: String) : NavigationEvent()
    object NavigateToLanguages : NavigationEvent()
    data class NavigateToHelp(val path: String) : NavigationEvent()
    data class NavigateToMyAccount(val path: String) : NavigationEvent()
    data class NavigateToSettings(val path: String) : NavigationEvent()
    data class NavigateToSubscriptions(val path: String) : NavigationEvent()
    object NavigateToProfile : NavigationEvent()
    object NavigateToContactUs : NavigationEvent()
    /**
     * The error is nullable, so this case can be built with no message at all.
     */
    data class OpenRedeemVoucherError(val error: String?) : NavigationEvent()
    object NavigateToVoucher : NavigationEvent()
}
