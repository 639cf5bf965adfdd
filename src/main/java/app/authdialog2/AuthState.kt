/*
 * Holds the whole auth dialog UI state as one immutable value. Changes are made by copy, as
 * ResetFlowCollector does after login.
 */
package app.authdialog2

import app.login.LoginInputProperties

/**
 * Every field has a default, so AuthState() gives hidden dialogs, no phone data and no request in
 * progress.
 */
data class AuthState(
    val showAuthDialog: Boolean = false,
    val showDynamicAuthFlowDialog: Boolean = false,
    val otpTrxId: String = "",
    val msisdn: String? = null,
    val countryCode: String? = null,
    val digitsCount: Int? = null,
    val otpValidationResult: String? = null,
    val msisdnValidationResult: String? = null,
    val verifyingOtp: Boolean = false,

    val requestingOtp: Boolean = false,
    val dialogState : DialogState = DialogState(),
    val showDynamicAuthLoading: Boolean = false,
    val webAuthUrl: String? = null,
    val loginFields: List<LoginInputProperties> = emptyList(),
    val dynamicAuthState: OptionState? = null,
    val errorMessage: String? = null

)
