package app.store

import app.account2.PurchaseResult
import app.wallet.local.UserObroTroItem

/** The app store, as the external-token login steps (AuthenticateCoroutine and its collectors) name it. */
typealias IntentHandlingAuthStore = AppStore

/**
 * How a login started by [Action.Authenticate] ends, reported back to the store; and the wallet item a
 * download ([Action.ArticleDownloadUrl], ProcessIntentCoroutine) was looked up for.
 */
sealed class AuthState {
    /** The token could not be exchanged, or the sign-in with it failed. */
    object Back : AuthState()

    /** Signed in, and the login was all that was asked (authOnly). */
    class Closed : AuthState()

    /** Signed in; the purchase result that waited for the login shows next. */
    data class Proceed(val pendingAction: PurchaseResult) : AuthState()

    /** The download's wallet item, if the wallet holds one, with the download's address and file ([requestKey], [requestTag]). */
    data class ItemLoaded(val item: UserObroTroItem?, val requestKey: String, val requestTag: String) : AuthState()
}
