/*
 * Callback that dispatches ReloadAccount to the given view model when invoked.
 */
package app.myaccount

import app.account2.SubscriptionAction

class LogoutLambda(
    private val viewModel: MyAccountViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.dispatch(SubscriptionAction.ReloadAccount)
    }
}
