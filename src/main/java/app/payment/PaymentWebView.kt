/*
 * Shows the payment page full screen inside a dialog, with a client that watches each navigation.
 * When the page goes to the app's redirect address, its query parameters become a PaymentResult
 * for onResult. Closing the dialog reports a cancellation.
 */
package app.payment

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.auth.EnableJavaScript
import app.subscription.PageUtils
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

/**
 * The payment service's page for [paymentUrl], full screen. When the page sends the user back to
 * the app's redirect address, its status, message and error parameters give the result;
 * dismissing the page cancels the payment.
 */
@Composable
fun PaymentWebView(paymentUrl: String, onResult: (PaymentResult) -> Unit) {
    // Remembered without keys, so one client serves the page across recompositions.
    val client = remember { PaymentWebViewClient(onResult) }
    // Full width comes from turning off the platform width. Because the WebView doesn't take back
    // presses, back closes the dialog and reports Cancelled with no message or status.
    Dialog({ onResult(PaymentResult.Cancelled(null, null)) }, DialogProperties(usePlatformDefaultWidth = false)) {
        WebView(
            state = rememberWebViewState(paymentUrl),
            modifier = Modifier.fillMaxSize(),
            captureBackPresses = false,
            onCreated = EnableJavaScript,
            client = client
        )
    }
}

private class PaymentWebViewClient(
    private val onResult: (PaymentResult) -> Unit,
) : AccompanistWebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        val context = view?.context ?: return false
        // Only the redirect address is taken over; returning false lets the WebView load every
        // other page itself.
        if (!url.toString().startsWith(PageUtils.getRedirectUrl(context, false))) return false
        onResult(resultOf(url))
        return true
    }

    private fun resultOf(url: Uri): PaymentResult {
        val status = url.getQueryParameter("status")?.toIntOrNull()
        val error = url.getQueryParameter("error")
        // An error wins over the status, so status=200&error=x gives Failed("x", 200). A status of
        // 200 alone gives Success. A missing or non-numeric status gives Cancelled with a null
        // status.
        return when {
            error != null -> PaymentResult.Failed(error, status)
            status == 200 -> PaymentResult.Success
            else -> PaymentResult.Cancelled(url.getQueryParameter("message"), status)
        }
    }
}
