package app.authdialog2

import app.connector.runWithDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import store.BaseStore
import store.BaseStore.Publishers.EffectPublisher
import store.BaseStore.Publishers.StatePublisher

/**
 * Holds the auth dialog state; Reset restores the same AuthState() it starts from.
 */
internal class AuthStore(scope: CoroutineScope) :
    BaseStore<AuthState, AuthAction, DialogEffect>(
        scope,
        initialState = AuthState()
    ) {

    override suspend fun reduce(
        currentState: AuthState,
        action: AuthAction,
        updateState: StatePublisher<AuthState>,
        sendEffect: EffectPublisher<DialogEffect>
    ) {

        // OTP calls and outcome updates run through runWithDispatcher on Dispatchers.Default,
        // which also supplies the AppComponent; dialog toggles update state directly.
        when (action) {

            is AuthAction.Authenticate -> when (action.state) {
                is AuthResult.Pending, is AuthResult.Failed -> runWithDispatcher(Dispatchers.Default) {
                    // Pending and Failed both clear the in-progress flags so the dialog stops
                    // waiting.
                    updateState(
                        currentState.copy(
                            verifyingOtp = false,
                            requestingOtp = false
                        )
                    )
                }

                is AuthResult.Idle -> runWithDispatcher(Dispatchers.Default) {
                    // Idle replaces the dialog flags with a default DialogState and leaves the
                    // rest of the state as it is.
                    updateState(currentState.copy(dynamicAuthState = DialogState()))
                }

                is AuthResult.Succeeded -> runWithDispatcher(Dispatchers.Default) {
                    // The access token is not stored here; only verifyingOtp is cleared.
                    updateState(currentState.copy(verifyingOtp = false))
                }
            }


            is AuthAction.RequestOtpForNumber -> runWithDispatcher(Dispatchers.Default) { component ->
                requestOtp(this@AuthStore, component, action, currentState, updateState)
            }


            is AuthAction.VerifyOtp -> runWithDispatcher(Dispatchers.Default) { component ->
                verifyOtp(component, action, currentState, updateState, this@AuthStore, sendEffect)
            }

            is AuthAction.UpdateMsisdnWithCountry -> updateState(
                currentState.copy(
                    msisdn = null,
                    countryCode = action.countryCode,
                    digitsCount = action.digitsCount,
                    verifyingOtp = false,
                    dynamicAuthState = DialogState(showLoginMsisdnDialog = true)
                )
            )

            // Clears the previous OTP message so the waiting dialog starts without an error.
            AuthAction.OpenWaitingDialogAction -> updateState(
                currentState.copy(
                    otpValidationResult = null,
                    verifyingOtp = false,
                    dynamicAuthState = DialogState(showLoginWaitingDialog = true)
                )
            )

            is AuthAction.OpenOtpDialog -> updateState(
                currentState.copy(
                    msisdn = null,
                    verifyingOtp = false,
                    dynamicAuthState = DialogState(showLoginOtpDialog = true)
                )
            )

            // Clears both validation messages
            AuthAction.Dismiss -> updateState(
                currentState.copy(
                    otpValidationResult = null,
                    msisdnValidationResult = null
                )
            )

            is AuthAction.SendMsisdnForDeleteAccount -> runWithDispatcher(Dispatchers.Default) {
                updateState(currentState.copy(verifyingOtp = false))
            }

            is AuthAction.Submit -> runWithDispatcher(Dispatchers.Default) {
                updateState(currentState.copy(verifyingOtp = false))
            }

            is AuthAction.ProcessItems -> {
                val items = action.items
                runWithDispatcher(Dispatchers.Default) {
                    // An empty item list leaves the state unchanged.
                    if (items.isNotEmpty()) {
                        updateState(currentState.copy(verifyingOtp = false))
                    }
                }
            }

            is AuthAction.Reset -> updateState(AuthState())
        }
    }
}
