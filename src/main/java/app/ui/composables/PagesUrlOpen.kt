package app.ui.composables

import android.webkit.URLUtil

/** Passes [url] on to [openUrl] when it is a well-formed web address; anything else is dropped. */
fun pagesUrlOpen(url: String, openUrl: () -> Unit) {
    if (url.isNotEmpty() && URLUtil.isValidUrl(url)) openUrl()
}
