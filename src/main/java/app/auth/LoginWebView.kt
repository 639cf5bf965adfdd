/*
 * Opens a full-width dialog whose WebView loads the given URL and reports through onResult how the
 * login ended. Each AuthWebViewClient callback is wrapped in the matching AuthResult. Dismissing
 * the dialog reports Cancelled with a null message and status.
 */
package app.auth

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.authdialog.AuthWebViewClient

import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun LoginWebView(redirectionUrl: String, onResult: (AuthResult) -> Unit) {
    // Because remember has no keys, one client is kept across recompositions. That client captures
    // the onResult from the first composition.
    val client = remember {
        AuthWebViewClient(object : AuthWebViewClient.AuthCallback {
            override fun onSuccess(accessToken: String) {
                onResult(AuthResult.Succeeded(accessToken))
            }

            override fun onError(error: String?, accessToken: String?) {
                onResult(AuthResult.Failed(error, accessToken))
            }

            // The callback passes the status first, but Cancelled takes the message first, so the
            // arguments are swapped here.
            override fun onCancelled(statusCode: Int?, message: String?) {
                onResult(AuthResult.Cancelled(message, statusCode))
            }

        })
    }
    Dialog({ onResult(AuthResult.Cancelled(null, null)) }, DialogProperties(usePlatformDefaultWidth = false)) {
        // With captureBackPresses set to false, back presses do not navigate the WebView's
        // history.
        WebView(
            state = rememberWebViewState(redirectionUrl),
            modifier = Modifier.fillMaxSize(),
            captureBackPresses = false,
            onCreated = EnableJavaScript,
            client = client
        )
    }
}
