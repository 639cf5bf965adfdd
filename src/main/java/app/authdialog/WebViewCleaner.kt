/*
 * Clears a WebView's history, form data and cache, then removes every cookie held by the
 * process-wide CookieManager.
 */
package app.authdialog

import android.webkit.CookieManager
import android.webkit.WebView

object WebViewCleaner : (WebView) -> Unit {

    override fun invoke(webView: WebView) {
        webView.clearHistory()
        webView.clearFormData()
        // The true argument also deletes cached files on disk, not only the in-memory cache.
        webView.clearCache(true)

        val cookieManager = CookieManager.getInstance()

        // CookieManager is shared across the process, so this removes cookies for every WebView,
        // not just this one.
        cookieManager.removeAllCookie()
    }
}
