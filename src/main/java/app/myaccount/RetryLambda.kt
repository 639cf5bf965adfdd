/*
 * Dispatches LoadSubscriptionOptions when invoked, the same action the refresh callback sends.
 */
package app.myaccount

import app.account2.SubscriptionAction

class RetryLambda(
    private val viewModel: MyAccountViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.dispatch(SubscriptionAction.LoadSubscriptionOptions)
    }
}
