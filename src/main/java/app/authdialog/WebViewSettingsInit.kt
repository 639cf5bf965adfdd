/*
 * Prepares a WebView for the auth pages by turning on JavaScript and DOM storage in its settings.
 */
package app.authdialog

import android.webkit.WebView

object WebViewSettingsInit : (WebView) -> Unit {

    override fun invoke(webView: WebView) {
        // Enable JavaScript
        webView.settings.javaScriptEnabled = true

        // Enable DOM storage
        webView.settings.domStorageEnabled = true
    }
}
