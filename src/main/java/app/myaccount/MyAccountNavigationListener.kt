package app.myaccount

import app.account2.SubscriptionAction
import app.profile2.ReloadOnReturnListener

/** Fetches the account structure [structureName] again each time navigation comes back to my account. */
class MyAccountNavigationListener(viewModel: MyAccountViewModel, structureName: String) :
    ReloadOnReturnListener({ viewModel.dispatch(SubscriptionAction.FetchMyAccountData(structureName)) })
