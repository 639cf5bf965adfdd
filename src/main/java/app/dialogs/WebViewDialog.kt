/*
 * Shows a web page full screen in a Compose dialog, hosting a platform WebView through
 * AndroidView.
 */
package app.dialogs

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A full-screen dialog showing the page at [url]; back or a tap outside calls [onDismiss].
 */
@Composable
fun WebViewDialog(url: String, onDismiss: () -> Unit) {
    // usePlatformDefaultWidth = false drops the dialog's default width limit, so the WebView can
    // fill the screen.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    webViewClient = WebViewClient()
                    // Loading in factory runs once, when the view is created; recomposing with
                    // another url does not reload it.
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}
