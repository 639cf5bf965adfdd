package app.authdialog.model

import app.authdialog2.AuthState
import app.authdialog2.DialogState
import app.authdialog2.OptionState

/** The login dialog's state, as the auth store keeps it. */
typealias AuthDialogState = AuthState

/** Which login sub-dialog shows (MSISDN, loading, waiting, OTP); all hidden by default. */
typealias DialogVisibility = DialogState

/** The dynamic (partner) login's step; null while none runs. */
typealias DynamicLoginState = OptionState
