/*
 * Turns on JavaScript for a WebView and can be passed as a function value.
 */
package app.auth

import android.webkit.WebView

object EnableJavaScript : (WebView) -> Unit {
    override fun invoke(view: WebView) {
        view.settings.javaScriptEnabled = true
    }
}
