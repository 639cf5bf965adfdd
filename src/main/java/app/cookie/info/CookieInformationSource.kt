/*
 * Contract for reading cookie-information labels, which may be null, and for fetching cookie
 * information for a URL, answering through onComplete or onError.
 */
package app.cookie.info

import app.cookie.ui.DismissCallbackAdapter
import app.cookie.ui.ListResultCallback
import seltenia.SelteNiaCookieInformationLabels

internal interface CookieInformationSource {
    fun getCookieInfo(): SelteNiaCookieInformationLabels?

    fun fetchCookieInfo(
        cookieInfoURL: String,
        onError: DismissCallbackAdapter,
        onComplete: ListResultCallback
    )
}
