/*
 * Checks a phone number against the stored country code and digit count, then requests an OTP for
 * it and mirrors the request's progress into AuthState. A refused number publishes INVALID_MSISDN
 * with no network call. Otherwise the flow from DefaultRequestOtp sets requestingOtp on start and
 * turns failures into a validation message. On success it stores otpTrxId and the number and opens
 * the OTP dialog, which verifyOtp later relies on.
 */
package app.authdialog2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import appcontainer.AppComponent
import app.di.AuthModule
import network.ApiException
import authentication.cases.DefaultRequestOtp

internal suspend fun requestOtp(
    store: AuthStore,
    component: AppComponent,
    t: AuthAction.RequestOtpForNumber,
    currentState: AuthState,
    updateState: (AuthState) -> Unit
) {

    val countryCode = currentState.countryCode
    val requiredDigits = currentState.digitsCount

    // A number is valid when it is the country code followed by the required digits,
    // or when it has exactly the required number of digits
    val isValid = when {
        countryCode == null -> false
        // With countryCode "44" and digitsCount 10, "44" plus ten digits (length 12) passes, as
        // does any ten-character number through the fallback; "44123" fails both checks.
        !t.number.startsWith(countryCode) || t.number.length != countryCode.length + (requiredDigits
            ?: 0) -> {
            (t.number.length == requiredDigits)
        }

        else -> true
    }

    if (!isValid) {
        updateState(
            currentState.copy(
                msisdnValidationResult = "INVALID_MSISDN",
                verifyingOtp = false
            )
        )
        return
    }

    // Initiate API call to generate OTP for this number
    val projectDetails = component.projectDetails()
    val persistence = component.persistence()
    val rq = DefaultRequestOtp(AuthModule.provideAuthRepository(persistence, projectDetails))
    rq(t.number).onStart {
        updateState(
            currentState.copy(
                otpValidationResult = null,
                requestingOtp = true
            )
        )


    }.catch {
        // An ApiException is reported as an invalid number, and any other failure sets the generic
        // "error" message; both clear the progress flags.
        if (it is ApiException) {
            updateState(
                currentState.copy(
                    msisdnValidationResult = "INVALID_MSISDN",
                    verifyingOtp = false,
                    requestingOtp = false
                )
            )

        } else {
            updateState(
                currentState.copy(
                    msisdnValidationResult = "error",
                    verifyingOtp = false,
                    requestingOtp = false
                )
            )
        }

    }.collect {
        updateState(
            currentState.copy(
                otpTrxId = it.otpTrxId,
                msisdn = t.number,
                requestingOtp = false,
                dialogState = DialogState(
                    showLoginOtpDialog = true
                )
            )
        )

    }


}
