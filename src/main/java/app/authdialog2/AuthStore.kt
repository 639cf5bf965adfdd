/*
 * Reduces each AuthAction against the current AuthState for the login dialogs, publishing new
 * states through updateState and one-off DialogEffects through sendEffect. Simple dialog changes
 * are copied into the state directly. Network steps run inside runWithDispatcher on
 * Dispatchers.Default and hand the store, the snapshot and both publishers to helpers such as
 * requestOtp and verifyOtp. Those helpers may dispatch more actions back into this store, as
 * verifyOtp does with Authenticate after a successful check.
 */
package app.authdialog2

import app.connector.runWithDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import store.BaseStore
import store.EffectPublisher
import store.StatePublisher

/**
 * Starts from a default AuthState, the same value that Reset restores.
 */
class AuthStore(scope: CoroutineScope) :
    BaseStore<AuthState, AuthAction, DialogEffect>(
        scope,
        initialState = AuthState()
    ) {

    /**
     * Every branch copies from the same currentState snapshot, so a later update in a branch
     * replaces earlier ones rather than building on them; a field set by one update survives only
     * if the next copy sets it again.
     */
    override suspend fun reduce(
        currentState: AuthState,
        action: AuthAction,
        updateState: StatePublisher<AuthState>,
        sendEffect: EffectPublisher<DialogEffect>
    ) {

        // Each Open branch builds a fresh DialogState with one flag set, so opening one login
        // dialog clears the other dialog flags; OpenAuthDialogAction also stores the countryCode
        // and digitsCount that requestOtp checks numbers against.
        when (action) {

            is AuthAction.Authenticate -> when (action.stage) {
                is AuthResult.Pending, is AuthResult.Failed -> runWithDispatcher(Dispatchers.Default) {
                    // Pending and Failed only clear both progress flags, leaving error text and
                    // dialogs as they are.
                    updateState(
                        currentState.copy(
                            verifyingOtp = false,
                            requestingOtp = false
                        )
                    )
                }

                is AuthResult.Idle -> runWithDispatcher(Dispatchers.Default) {
                    // Idle keeps every field but swaps in a default DialogState, so any open login
                    // dialog flag is cleared.
                    updateState(currentState.copy(dialogState = DialogState()))
                }

                is AuthResult.Succeeded -> runWithDispatcher(Dispatchers.Default) { component ->
                    // verifyingOtp is cleared, then the access token is exchanged for the user token.
                    updateState(currentState.copy(verifyingOtp = false))
                    // The handler gets a snapshot that already has verifyingOtp false, so a state
                    // it publishes does not bring the flag back; it also receives sendEffect and
                    // this store.
                    component.authenticate(action, sendEffect, updateState, currentState.copy(verifyingOtp = false), this@AuthStore)

                }
            }


            is AuthAction.RequestOtpForNumber -> runWithDispatcher(Dispatchers.Default) { component ->
                requestOtp(this@AuthStore, component, action, currentState, updateState)
            }


            is AuthAction.VerifyOtp -> runWithDispatcher(Dispatchers.Default) { component ->
                verifyOtp(component, action, currentState, updateState, this@AuthStore, sendEffect)
            }

            is AuthAction.OpenAuthDialogAction -> updateState(
                currentState.copy(
                    msisdn = null,
                    countryCode = action.countryCode,
                    digitsCount = action.digitsCount,
                    verifyingOtp = false,
                    dialogState = DialogState(showLoginMsisdnDialog = true)
                )
            )

            is AuthAction.OpenWaitingDialogAction -> updateState(
                currentState.copy(
                    otpValidationResult = null,
                    verifyingOtp = false,
                    dialogState = DialogState(showLoginWaitingDialog = true)
                )
            )

            is AuthAction.OpenOtpDialog -> updateState(
                currentState.copy(
                    msisdn = null,
                    verifyingOtp = false,
                    dialogState = DialogState(showLoginOtpDialog = true)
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
                    // An empty list leaves the state untouched, while a non-empty one only clears
                    // verifyingOtp.
                    if (items.isNotEmpty()) {
                        updateState(currentState.copy(verifyingOtp = false))
                    }
                }
            }

            is AuthAction.Reset -> updateState(AuthState())

            // The dynamic (partner) login: options, the chosen option, then its input fields.
            is AuthAction.GetAuthFlowOptions -> runWithDispatcher(Dispatchers.Default) { component ->
                FetchAuthFlowOptions(updateState, currentState, action, this@AuthStore, sendEffect)(this, component)
            }

            is AuthAction.SelectAuthFlow -> runWithDispatcher(Dispatchers.Default) { component ->
                HandleSelectedAuthFlow(action, currentState, this@AuthStore, updateState, sendEffect)(this, component)
            }

            is AuthAction.ConfirmInput ->
                confirmAuthInput(this@AuthStore, action.inputs, currentState, updateState, sendEffect, action)

            // Closes the web and partner login dialogs and clears the number's refusal; the phone
            // dialogs stay, since a keystroke after a refusal sends it too (LoginInputHandler).
            AuthAction.CloseDialog -> updateState(
                currentState.copy(
                    showAuthDialog = false,
                    showDynamicAuthFlowDialog = false,
                    msisdnValidationResult = null
                )
            )

        }
    }
}
