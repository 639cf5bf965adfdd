package cookiesource

import app.cookie.info.CookieInformationSource
import app.cookie.ui.DismissCallbackAdapter
import app.cookie.ui.ListResultCallback
import seltenia.SelteNiaCookieInformationLabels

/**
 * The source used while none is registered: it has no labels and nothing to load from, so every
 * fetch reports its failure.
 */
internal class FallbackCookieInformationSource : CookieInformationSource {
    override fun getCookieInfo(): SelteNiaCookieInformationLabels? = null

    override fun fetchCookieInfo(
        cookieInfoURL: String,
        onError: DismissCallbackAdapter,
        onComplete: ListResultCallback
    ) {
        onError()
    }
}
