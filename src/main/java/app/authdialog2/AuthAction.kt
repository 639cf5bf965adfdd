/*
 * Defines every input the auth dialog can receive as a closed set, so a handler can match them
 * exhaustively with when. The inputs cover opening and closing dialogs, the phone OTP steps,
 * choosing a dynamic flow and finishing login.
 */
package app.authdialog2

import app.auth.models.DynamicOptions
import app.login.LoginInputProperties

sealed class AuthAction {
    data class OpenWaitingDialogAction(val msisdn: String? = null) : AuthAction()
    data class OpenAuthDialogAction(
        val countryCode: String?,
        val digitsCount: Int?,
    ) : AuthAction()
    object CloseDialog : AuthAction()
    object Dismiss : AuthAction()
    object Reset : AuthAction()
    data class GetAuthFlowOptions(val redirectUrl: String) : AuthAction()
    /**
     * authenticate() casts stage to AuthResult.Succeeded to read its access token, so dispatching
     * this with any other stage throws there.
     */
    data class Authenticate(val stage: AuthResult) : AuthAction()

    data class RequestOtpForNumber(val number: String) : AuthAction()
    data class VerifyOtp(val otp: String, val phone: String) : AuthAction()
    data class SelectAuthFlow(val option: DynamicOptions) : AuthAction()
    data class ConfirmInput(val option: DynamicOptions, val inputs: List<LoginInputProperties>) : AuthAction()

    object OpenOtpDialog : AuthAction()
    data class SendMsisdnForDeleteAccount(val msisdn: String) : AuthAction()
    object Submit : AuthAction()
    data class ProcessItems(val items: List<LoginInputProperties>) : AuthAction()
}
