/*
 * Maps a purchase outcome, delivered as an AuthResult, onto UI state updates and follow-up view
 * model actions. Each of the three branches clears the loading flag and sets the error message. It
 * then chooses between authenticating with a returned access token, silently consuming a paid
 * article, or opening the subscription status dialog with Cancelled, GenericERROR or Success.
 * Authentication is dispatched only while the UI state derived from appState reports not
 * authenticated.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account2.PurchaseResult
import app.analytics.AppUtils
import app.auth.AuthResult
import app.connector.isDtoType
import app.authdialog2.AuthResult as LoginCredentials
import app.store.Action
import app.store.AppState
import app.subscription.isPaid
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.PurchaseOption
import kotlin.jvm.internal.Ref
import evtetra.artifact.rendering.ui.model.ArticleModel

class PurchaseResultHandler(
    private val mainViewModel: MainViewModel, private val activity: MainActivity,
    private val consumeOptions: Ref.ObjectRef<MutableState<List<ConsumeOption>?>>,
    private val loadingState: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val appState: State<AppState>,
    private val confirmVisible: MutableState<Boolean>,
    private val articleState: MutableState<ArticleModel?>,
    private val selectedOption: MutableState<PurchaseOption?>,
    private val processingState: MutableState<Boolean>,
    private val purchaseIdentifier: MutableState<String>
) : Function1<AuthResult, Unit> {
    override fun invoke(purchaseResult: AuthResult) {
        when (purchaseResult) {
            is AuthResult.Cancelled -> {
                // Cancellation blanks any earlier error text and reports Cancelled through the
                // status dialog.
                loadingState.value = false
                errorMessage.value = ""
                mainViewModel.dispatch(Action.OpenStatusSubscriptionDialog(PurchaseResult.Cancelled))
            }

            is AuthResult.Failed -> {
                loadingState.value = false
                // A null error becomes an empty message.
                errorMessage.value = purchaseResult.error ?: ""
                // A failed result can still carry an access token. If it does and the UI state is
                // not authenticated, the token is used to authenticate with GenericERROR as the
                // result to report; otherwise the error dialog opens.
                purchaseResult.accessToken?.let {
                    if (!MainActivity.Content.getUiState(appState).isAuthenticated) {
                        mainViewModel.dispatch(
                            Action.Authenticate(
                                LoginCredentials.Succeeded(it),
                                PurchaseResult.GenericERROR,
                                false
                            )
                        )
                    } else {
                        mainViewModel.dispatch(
                            Action.OpenStatusSubscriptionDialog(
                                PurchaseResult.GenericERROR
                            )
                        )
                    }
                } ?: run {
                    // Without a token the failure goes straight to the GenericERROR status dialog.
                    mainViewModel.dispatch(
                        Action.OpenStatusSubscriptionDialog(
                            PurchaseResult.GenericERROR
                        )
                    )
                }
            }

            is AuthResult.Succeeded -> {
                loadingState.value = false
                // The confirm state is given false through setConfirmVisible before the follow-up
                // is chosen.
                confirmVisible.setConfirmVisible(false)
                errorMessage.value = ""
                val accessToken = purchaseResult.accessToken
                // A returned token takes priority only while unauthenticated: it authenticates,
                // carrying Success forward, and skips the paid-article path below.
                if (accessToken != null && !MainActivity.Content.getUiState(appState).isAuthenticated) {
                    mainViewModel.dispatch(
                        Action.Authenticate(
                            LoginCredentials.Succeeded(accessToken),
                            PurchaseResult.Success,
                            false
                        )
                    )
                } else if (articleState.getCurrentArticle()?.isPaid() == true && !selectedOption.value.isDtoType()) {
                    // Reached for a paid current article when isDtoType is false for the selected
                    // option, including when a token came back but the UI is already
                    // authenticated. It consumes silently with the shared consume options and then
                    // reports an event built from the selected option and purchase identifier.
                    processingState.setBooleanState(true)
                    mainViewModel.dispatch(
                        Action.OneTimePurchaseOption(
                            articleState.getCurrentArticle()?.id ?: "",
                            articleState.getCurrentArticle()?.title ?: "",
                            consumeOptions.element.value,
                            silentConsume = true
                        )
                    )
                    // Reports the purchase event for the selected option
                    AppUtils.dispatchEvent(
                        AppUtils.publicationsProvider.buildPurchaseEvent(
                            selectedOption.value,
                            purchaseIdentifier.value
                        )
                    )
                } else {
                    // Any other success, such as an article that is not paid or absent, or an
                    // option where isDtoType holds, just shows the Success dialog.
                    mainViewModel.dispatch(
                        Action.OpenStatusSubscriptionDialog(
                            PurchaseResult.Success
                        )
                    )
                }
            }
        }
    }
}
