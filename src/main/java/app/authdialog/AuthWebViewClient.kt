/*
 * Turns WebView navigations into authentication outcomes. Both shouldOverrideUrlLoading overloads
 * pass the URI and the view's context to handleRedirect. It decides whether the URL is an auth
 * redirect, classifies its query parameters and reports the result through the optional
 * AuthCallback. Returning true keeps the WebView from loading a matched redirect; other URLs load
 * normally.
 */
package app.authdialog

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.subscription.PageUtils
import com.google.accompanist.web.AccompanistWebViewClient
import ro.orange.games.R

class AuthWebViewClient(
    val callback: AuthCallback?,
) : AccompanistWebViewClient() {

    /**
     * Returns true only when the URI was recognised as a redirect and dispatched, and false for a
     * null URI or any other address.
     */
    fun handleRedirect(context: Context?, url: Uri?): Boolean {
        return if (url == null) {
            false
        } else {
            val string = url.toString()

            val prefix =
                if (context == null) "https://localhost"
                else PageUtils.getRedirectUrl(context, false)

            // Only redirects to the expected prefix or from the expected source are handled here
            if (string.startsWith(prefix) ||
                (url.getQueryParameter(context?.getString(R.string.sourceType))
                        == context?.getString(R.string.sourceTypeValue))
                && url.getQueryParameter("error") != "INVALID_SESSION_STATE"
            ) {
                // Branches are tried in order, so an error parameter wins: ?error=x&code=abc gives
                // Error, not Success. Status 200 with message OK, or any code parameter, gives
                // Success. Every other combination, including the declined-purchase 403, gives
                // Cancelled.
                val result = when {
                    url.getQueryParameter("error") != null -> {
                        // A non-numeric status becomes a null statusCode here instead of failing.
                        RedirectResult.Error(
                            runCatching { url.getQueryParameter("status")?.toInt() }.getOrNull(),
                            url.getQueryParameter("errorCode"),
                            url.getQueryParameter("message"),
                        )
                    }

                    url.getQueryParameter("status") == "200" &&
                            url.getQueryParameter("message") == "OK" -> {
                        RedirectResult.Success(url.getQueryParameter("status")?.toInt())
                    }

                    url.getQueryParameter("code") != null -> {
                        RedirectResult.Success(200)
                    }

                    url.getQueryParameter("message") == "USER_DECLINED_PURCHASE_DURING_CONFIRMATION" &&
                            url.getQueryParameter("status") == "403" -> {
                        RedirectResult.Cancelled(
                            url.getQueryParameter("status")?.toInt(),
                            message = url.getQueryParameter("message")
                        )
                    }

                    else -> {
                        RedirectResult.Cancelled(
                            url.getQueryParameter("status")?.toInt(),
                            message = url.getQueryParameter("message")
                        )
                    }
                }

                // Only the result's type picks the callback; the arguments are read from the URI
                // again. Error therefore passes the error and code parameters, not errorCode.
                when (result) {
                    is RedirectResult.Cancelled -> {
                        callback?.onCancelled(
                            url.getQueryParameter("status")?.toInt(),
                            url.getQueryParameter("message")
                        )
                    }

                    is RedirectResult.Error -> {
                        callback?.onError(
                            url.getQueryParameter("error"),
                            url.getQueryParameter("code"),
                        )
                    }

                    is RedirectResult.Success -> {
                        // onSuccess fires only with a code parameter, so status=200&message=OK
                        // without one is consumed with no callback.
                        val code = url.getQueryParameter("code")

                        if (code != null) {
                            callback?.onSuccess(code)
                        }
                    }
                }

                true
            } else {
                false
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Log.d("AuthDialog", "shouldOverrideUrlLoading: $url")

        return handleRedirect(view?.context, Uri.parse(url))
    }

    /**
     * Used on API 24 and above, where the WebView supplies a WebResourceRequest.
     */
    @TargetApi(24)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.d("AuthDialog", "shouldOverrideUrlLoading: ${request?.url}")

        return handleRedirect(view?.context, request?.url)
    }

    /**
     * Receives the outcome of a handled redirect; onSuccess gets the raw code query parameter.
     */
    interface AuthCallback {
        fun onSuccess(code: String)
        fun onCancelled(status: Int?, message: String?)
        fun onError(error: String?, code: String?)
    }


    sealed class RedirectResult {
        data class Success(val statusCode: Int?) : RedirectResult()
        data class Cancelled(
            val statusCode: Int?,
            val error: String? = null,
            val message: String?,
        ) : RedirectResult()

        data class Error(val statusCode: Int?, val error: String?, val message: String?) :
            RedirectResult()
    }
}
