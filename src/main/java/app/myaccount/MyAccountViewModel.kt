/*
 * Screen view model whose actions and state go through an AccountStore, and which reports
 * CloseDialog navigation through onNetworkError.
 */
package app.myaccount

import androidx.lifecycle.viewModelScope
import app.account2.AccountStore
import app.account2.MyAccountState
import app.account2.SubscriptionAction
import app.account2.SubscriptionNavigation
import store.BaseStore as Store
import app.subscription.BaseViewModel
import app.subscription.originalFlow
import kotlinx.coroutines.launch

class MyAccountViewModel(
    val onNetworkError: (MyAccountViewModel) -> Unit
) : BaseViewModel<MyAccountState, SubscriptionAction, SubscriptionNavigation>() {

    /**
     * The store is given viewModelScope, the scope cleared together with this view model.
     */
    override val store: Store<MyAccountState, SubscriptionAction, SubscriptionNavigation> =
        AccountStore(viewModelScope)

    init {
        viewModelScope.launch {
            // originalFlow is collected for the view model's lifetime, each value going through
            // NetworkErrorCollector.
            originalFlow.collect(NetworkErrorCollector(this@MyAccountViewModel))
        }
    }
}
