/*
 * Sends the phone, the OTP and the otpTrxId saved by requestOtp to DefaultVerifyOtp and tracks the
 * attempt through verifyingOtp. A failure becomes otpValidationResult, either parsed from an
 * ApiException or set to the generic "error". A success opens the success dialog, dispatches
 * Authenticate with the access token back into the store, then emits DialogEffect.OtpVerified
 * through callBack.
 */
package app.authdialog2

import app.connector.parseError as toErrorMessage
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import appcontainer.AppComponent
import app.di.AuthModule
import network.ApiException
import authentication.cases.DefaultVerifyOtp

internal suspend fun verifyOtp(
    component: AppComponent,
    t: AuthAction.VerifyOtp,
    currentState: AuthState,
    updateState: (AuthState) -> Unit,
    store: AuthStore,
    callBack: (DialogEffect) -> Unit
) {

    val projectDetails = component.projectDetails()
    val authRepo = AuthModule.provideAuthRepository(component.persistence(), projectDetails)

    val rq = DefaultVerifyOtp(authRepo)

    // otpTrxId comes from the snapshot, so RequestOtpForNumber must have succeeded earlier for
    // this store to hold the matching id.
    rq(t.phone, currentState.otpTrxId, t.otp).onStart {

        updateState(
            currentState.copy(
                otpValidationResult = null,
                verifyingOtp = true
            )
        )

    }.catch {
        if (it is ApiException) {
            updateState(
                currentState.copy(
                    otpValidationResult = it.toErrorMessage(),
                    verifyingOtp = false
                )
            )

        } else {
            updateState(
                currentState.copy(
                    otpValidationResult = "error",
                    verifyingOtp = false
                )
            )
        }
    }.collect {

        updateState(
            currentState.copy(
                otpValidationResult = null,
                verifyingOtp = false,
                dialogState = DialogState(
                    showLoginSuccessDialog = true
                )
            )
        )

        // In case we have a successful response, we authenticate with a Succeeded result

        store.dispatch(AuthAction.Authenticate(AuthResult.Succeeded(it.accessToken)))
        // callBack is the sendEffect publisher that AuthStore passes in.
        callBack(DialogEffect.OtpVerified)


    }

}
