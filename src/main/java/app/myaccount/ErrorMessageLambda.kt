package app.myaccount

import app.account2.SubscriptionAction
import app.ui.action.ActionCallback

/** Callback that dispatches FetchMyAccountData with the given message */
class ErrorMessageLambda(
    private val viewModel: MyAccountViewModel,
    private val message: String
) : ActionCallback() {

    /**
     * Every call sends a new action carrying the same construction-time message.
     */
    override fun invoke() {
        viewModel.dispatch(SubscriptionAction.FetchMyAccountData(message))
    }
}
