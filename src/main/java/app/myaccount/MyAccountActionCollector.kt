/*
 * Handles events from the account view model's subscriptionFlow, one per emit call, by popping or
 * navigating, showing a snackbar, dispatching to the view model, or writing the screen's dialog
 * flags. A renewal crosses three branches in order: the confirm-dialog event stores the id and
 * silent flag, the web-view event swaps the popup for the payment page, and the status event
 * stores the outcome and shows the result dialog.
 */
package app.myaccount

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.account2.SubscriptionNavigation
import app.account2.MyAccountState
import app.account2.PurchaseResult as PurchaseStatus
import app.account2.SubscriptionAction
import app.subscription.PageUtils.getConfigValue as configValue
import app.subscription.PageUtils.openPage as navigateTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Maps each SubscriptionNavigation event from the account store onto navigation and the screen's state holders.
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

) : FlowCollector<SubscriptionNavigation> {
    override suspend fun emit(value: SubscriptionNavigation) {
          // Refresh launches its snackbar in scope, so collection continues at once.
          // Ready (cancel not supported) instead awaits its snackbar, which holds back further results until
          // it is dismissed.
          when (value) {
                is SubscriptionNavigation.Back -> navController.popBackStack()
                is SubscriptionNavigation.Refresh -> scope.launch { MyAccountSnackbarEffect(scaffoldState, messageState) }
                is SubscriptionNavigation.Cancel -> navController.navigate("PersonInfo")
                is SubscriptionNavigation.NavigateToSubscriptionPackage -> navigateTo(navController, value.path, false)
                is SubscriptionNavigation.OpenSubscriptionConfirmDialog -> {
                    // The screen's confirm button later sends this id and the silent flag in its
                    // Subscribe dispatch.
                    showRenewConfirm.value = true
                    renewSubscriptionId.value = value.purchasableSubscriptionId
                    // Re-read from the current configStructure each time the dialog opens.
                    silentSubscription.value =
                        configValue(state.value.configStructure, "silentSubscription", "popups", false).toBoolean()
                }
                is SubscriptionNavigation.OpenSubscriptionWebView -> {
                    // The screen draws the popup and the payment view under separate flags, so the
                    // popup is lowered here before the view opens.
                    showRenewConfirm.value = false
                    showPayment.value = true
                    paymentUrl.value = value.url
                }
                is SubscriptionNavigation.CloseDialog -> showRenewConfirm.value = false
                is SubscriptionNavigation.OpenStatusSubscriptionDialog -> {
                    // Stored before the flag rises, so the dialog draws this outcome; the screen
                    // starts this holder at GenericERROR.
                    purchaseStatus.value = value.status
                    if (purchaseStatus.value == PurchaseStatus.Success) {
                        // Only Success refetches, for this screen's structure and without the
                        // configStructure that the first load passed.
                        viewModel.dispatch(SubscriptionAction.FetchMyAccountData(structureName = structure))
                    }
                    // Raised for every outcome, cancelled and failed ones included; Reload lowers
                    // it.
                    showPurchaseStatus.value = true
                }
                is SubscriptionNavigation.Reload -> showPurchaseStatus.value = false
                is SubscriptionNavigation.Ready -> {
                    // Shows the resource text the screen writes into this holder on each
                    // composition.
                    scaffoldState.snackbarHostState.showSnackbar(notSupportedMessage.value)
                    // Dispatched only after the snackbar has gone.
                    viewModel.dispatch(SubscriptionAction.ClearError)
                }
            else -> {}
        }
    }
}
