/*
 * Holds remotely supplied settings as mutable fields whose defaults apply when a value is absent,
 * with credit starting as a fresh Credit rather than null. Two explicit functions return the
 * analytics and cookie sections under separate JVM names.
 */
package unnamed

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class, so members looked up by name at
 * runtime still exist.
 */
@Keep
data class RemoteConfiguration(
    var analytics: Analytics? = null,
    var cookie: Cookie? = null,
    var deeplink: String? = null,
    var shareApps: List<String> = emptyList(),
    var shareUrl: String? = null,
    var enableShareLabel: Boolean = false,
    var favsContentTypes: List<String> = emptyList(),
    var walletContentTypes: List<String> = emptyList(),
    var newsLetter: NewsLetter? = null,
    var filter: Filter? = null,
    var credit: Credit? = Credit(),
    var forceUserLogin: Boolean = false,
    var enableReconfirmationDialog: Boolean = false,
    var showLegalSubModal: Boolean = false,
    var inAppLogin: Boolean? = null,
    var countryCode: String = "00",
    var priceSeparator: String = ".",
    var showSubscriptionInfo: Boolean = true,
    var styledPrice: Boolean = true,
    var msisdnDigitsCount: Int = 10,
    var showVerifyGooglePlayText: Boolean = true,
    var hideCreditPopTsAndCs: Boolean = false,
    var contentAlign: String = "center",
    ) {
    // The sections under the getter names the start-up reads them by
    @JvmName("analyticsSection")
    fun getAnalytics(): Analytics? = analytics

    /**
     * Without JvmName this function and the generated getter of cookie would share the JVM
     * signature getCookie(). It is exposed as cookieSection and returns the same field.
     */
    @JvmName("cookieSection")
    fun getCookie(): Cookie? = cookie
}
