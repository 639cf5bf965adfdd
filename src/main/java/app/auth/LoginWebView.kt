package app.auth

import androidx.compose.foundation.layout.h_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.authdialog.AuthWebViewClient

import fr.c_2

import u2.b_2
import u2.q

@Composable
fun LoginWebView(redirectionUrl: String, onResult: (AuthResult) -> Unit) {
    // Remembered so one client survives recomposition, and it keeps the first onResult it
    // captured.
    val client = remember {
        AuthWebViewClient(object : AuthWebViewClient.AuthCallback {
            override fun onSuccess(accessToken: String?) {
                onResult(AuthResult.Succeeded(accessToken))
            }

            override fun onError(error: String?, accessToken: String?) {
                onResult(AuthResult.Failed(error, accessToken))
            }

            override fun onCancelled(message: String?, statusCode: Int?) {
                onResult(AuthResult.Cancelled(message, statusCode))
            }

        })
    }
    // Dismissing reports Cancelled with null message and status code.
    b_2.a({ onResult(AuthResult.Cancelled(null, null)) }, q(23)) {
        c_2.a(
            c_2.b(redirectionUrl),
            h_2.f(Modifier),
            false,
            null,
            EnableJavaScript,
            null,
            client
        )
    }
}
