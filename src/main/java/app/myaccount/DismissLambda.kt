package app.myaccount

import messages.PendingMessage

/** Callback holding onAction; invoking it does nothing */
class DismissLambda(
    private val onAction: ((PendingMessage) -> Unit)?
) : () -> Unit {

    override fun invoke() {
    }
}
