/*
 * On submit, runs the caller's click callback, records an analytics event, then dispatches an OTP
 * request for the number in the query state.
 */
package app.login.ui

import app.analytics.AppUtils
import androidx.compose.runtime.MutableState
import app.authdialog2.AuthAction
import app.authdialog.AuthViewModel

class SubmitSearchAction(
    private val onClick: () -> Unit,
    private val eventSink: AuthViewModel,
    private val queryState: MutableState<String>

    ) : () -> Unit {
    override fun invoke() {
        onClick()
        AppUtils.trackEvent(AppUtils.getPublicationsProvider().getOriginalFlow())
        // The number is read from the state at click time, so it is whatever was typed last. No
        // validation happens here.
        eventSink.dispatch(AuthAction.RequestOtpForNumber(queryState.value))
    }
}
