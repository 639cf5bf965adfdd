package app.store

import app.account2.PurchaseResult

/** The app store, as the external-token login steps (AuthenticateCoroutine and its collectors) name it. */
typealias IntentHandlingAuthStore = AppStore

/** How a login started by [Action.Authenticate] ends, reported back to the store. */
sealed class AuthState {
    /** The token could not be exchanged, or the sign-in with it failed. */
    object Back : AuthState()

    /** Signed in, and the login was all that was asked (authOnly). */
    class Closed : AuthState()

    /** Signed in; the purchase result that waited for the login shows next. */
    data class Proceed(val pendingAction: PurchaseResult) : AuthState()
}
