package app.myaccount

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.auth.AuthResult
import app.account2.MyAccountState
import app.account2.PurchaseResult as PurchaseStatus
import app.account2.SubscriptionAction
import app.subscription.PageUtils.getConfigValue as configValue
import app.utils.navigateTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Maps each AuthResult from the subscription flow onto navigation and the screen's state holders.
 * It writes the same MutableState objects the screen reads.
 */
class MyAccountActionCollector (private val navController: NavHostController,
                                private val scope: CoroutineScope,
                                private val viewModel: MyAccountViewModel,
                                private val structure: String,
                                private val scaffoldState: ScaffoldState,
                                private val messageState: MutableState<String>,
                                private val showRenewConfirm: MutableState<Boolean>,
                                private val renewSubscriptionId: MutableState<Long>,
                                private val state: State<MyAccountState>,
                                private val silentSubscription: MutableState<Boolean>,
                                private val showPayment: MutableState<Boolean>,
                                private val paymentUrl: MutableState<String>,
                                private val purchaseStatus: MutableState<PurchaseStatus>,
                                private val showPurchaseStatus: MutableState<Boolean>,
                                private val notSupportedMessage: MutableState<String>,
                                private val showManageSubscription: MutableState<Boolean>

) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
          // Failed launches its snackbar in scope, so collection continues at once.
          // CancelNotSupported instead awaits its snackbar, which holds back further results until
          // it is dismissed.
          when (value) {
                is AuthResult.Cancelled -> navController.popBackStack()
                is AuthResult.Failed -> scope.launch { MyAccountSnackbarEffect(scaffoldState, messageState) }
                is AuthResult.Succeeded -> navController.navigate("PersonInfo")
                is AuthResult.Navigate -> navigateTo(navController, value.destination, false)
                is AuthResult.ConfirmRenew -> {
                    showRenewConfirm.value = true
                    renewSubscriptionId.value = value.subscriptionId
                    // false is passed to configValue as the fallback for the popups
                    // silentSubscription entry.
                    silentSubscription.value =
                        configValue(state.value.configuration, "silentSubscription", "popups", false).toBoolean()
                }
                is AuthResult.OpenPayment -> {
                    // The renew confirmation closes before the payment view opens, so both are
                    // never shown together.
                    showRenewConfirm.value = false
                    showPayment.value = true
                    paymentUrl.value = value.url
                }
                is AuthResult.DismissRenew -> showRenewConfirm.value = false
                is AuthResult.PurchaseFinished -> {
                    purchaseStatus.value = value.status
                    // Only a successful purchase refetches account data, but the status screen
                    // opens for every status.
                    if (purchaseStatus.value == PurchaseStatus.Success) {
                        viewModel.dispatch(SubscriptionAction.FetchMyAccountData(package_name = structure))
                    }
                    showPurchaseStatus.value = true
                }
                is AuthResult.DismissPurchaseStatus -> showPurchaseStatus.value = false
                is AuthResult.CancelNotSupported -> {
                    scaffoldState.snackbarHostState.showSnackbar(notSupportedMessage.value)
                    // ClearError is sent only after the snackbar has been dismissed.
                    viewModel.dispatch(SubscriptionAction.ClearError)
                }
            else -> {}
        }
    }
}
