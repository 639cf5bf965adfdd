/*
 * Callback that dispatches LoadSubscriptionOptions to the view model each time it is invoked.
 */
package app.myaccount

import app.account2.SubscriptionAction

class RefreshLambda(
    private val viewModel: MyAccountViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.dispatch(SubscriptionAction.LoadSubscriptionOptions)
    }
}
