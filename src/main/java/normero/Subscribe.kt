/*
 * Starts a subscription, but only for a user whose auth state is USER; any other state posts a
 * navigate-to-authentication event carrying the request details and returns. For an authenticated
 * user the MSISDN is read from the stored profile and one of two flows is collected. With silent
 * set it is a silent subscription, otherwise a redirection subscription. Results and errors from
 * either flow become NormeRoAction events posted on the store, or are handed to the store's
 * purchase-status and article-details helpers.
 */
package normero

import appcontainer.app
import appcontainer.config
import app.account2.PurchaseResult
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import app.state.AuthState
import appcontainer.AppComponent
import com.evtetra.business.content.models.PurchaseOption
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import network.ApiException
import persistence2.DefaultUserDataProfilePersistence
import subscription.cases.UserRedirectionSubscriptionInvokeContinuation
import subscription.cases.UserSilentSubscriptionInvokeContinuation
import subscription.remote.models.RedirectionItem
import subscription.remote.models.RedirectionSubscriptionType as SubscribeResponseType

/**
 * silent picks the branch; redirectUrl and options are used only by the redirection branch, and
 * purchaseOption only when its result type is neither REDIRECT nor ON_CLICK.
 */
internal class Subscribe(
    private val store: NormeRoStore,
    private val silent: Boolean,
    private val subscriptionId: Long,
    private val optionalSubscriptionId: Long?,
    private val selectedOptions: List<String>,
    private val redirectUrl: String,
    private val options: List<RedirectionItem>,
    private val purchaseOption: PurchaseOption?,
) : StoreEffect() {

    override suspend fun invoke(scope: CoroutineScope, component: AppComponent) {
        /** Validate userAuthState **/
        if (store.state.state.value.authState != AuthState.USER) {
            // The extras record the action name, subscription id, silent flag and selected options
            // for the authentication event; the return keeps any subscription call from running.
            val extra = hashMapOf<String, Any>()
            extra.put("actionName", "subscribe")
            extra.put("subscriptionId", subscriptionId)
            extra.put("silentSubscription", silent)
            extra.put("selectedOptions", selectedOptions)
            store.events.post(NormeRoAction.NavigateToAuthentication(extra))
            return
        }

        val persistence = DefaultUserDataProfilePersistence(component.app)
        // msisdn is null when no profile is stored or the profile has none; either use case
        // receives it as is.
        val msisdn = persistence.getUserDataProfile()?.msisdn

        // In the silent branch, each emitted result posts SubscribeSuccessfully with the
        // subscription id taken from that result, not the requested id.
        if (silent) {
            val useCase = ServiceLocator.provideSearchStore(component.app,component.config)
            val silentSub = flow(
                UserSilentSubscriptionInvokeContinuation(
                    subscription = useCase,
                    subscriptionId = subscriptionId,
                    optinalSubscriptionId = optionalSubscriptionId,
                    msisdn = msisdn,
                )
            )

            silentSub
                .catch {
                    // Failures go to store.handleError with a fallback that posts
                    // NavigateToNetworkError; whether the fallback runs is decided inside
                    // handleError. These extras carry no selectedOptions.
                    store.handleError(it, store.state) {
                        val extra = hashMapOf<String, Any>()
                        extra.put("actionName", "subscribe")
                        extra.put("subscriptionId", subscriptionId)
                        extra.put("silentSubscription", silent)
                        store.events.post(NormeRoAction.NavigateToNetworkError(extra))
                    }
                }
                .collect{
                    store.events.post(
                        NormeRoAction.SubscribeSuccessfully(
                            subscriptionId = it.subscriptionId,
                        )
                    )
                }

        } else {

            // The redirection branch uses a different provided use case and also passes
            // redirectUrl, the selected options and the available options.
            val useCase = ServiceLocator.provideLocalStore(component.app, component.config)
            val userRedirection = flow(
                UserRedirectionSubscriptionInvokeContinuation(
                    subscription = useCase,
                    redirectUrl = redirectUrl,
                    subscriptionId = subscriptionId.toLong(),
                    optinalSubscriptionId = optionalSubscriptionId,
                    msisdn = msisdn,
                    selectedOptions = selectedOptions,
                    options = options
                )
            )

            userRedirection
                .catch {
                    val extra = hashMapOf<String, Any>()
                    extra.put("actionName", "subscribe")
                    extra.put("subscriptionId", subscriptionId)
                    extra.put("silentSubscription", silent)
                    // The 409 check must come before the general ApiException check, or an
                    // already-subscribed conflict would post Empty. An HTTP 409 shows a status
                    // dialog with GenericERROR and the USER_ALREADY_SUBSCRIBED code. Other API
                    // errors post Empty, and non-API errors go through handleError with Empty as
                    // the fallback.
                    if ((it is ApiException) && (it.response.status.value == 409)) {
                        store.events.post(
                            NormeRoAction.OpenStatusSubscriptionDialog(
                                PurchaseResult.GenericERROR,
                                "USER_ALREADY_SUBSCRIBED"
                            )
                        )
                    } else if (it is ApiException) {
                        store.events.post(NormeRoAction.Empty)
                    } else {
                        store.handleError(it, store.state) {
                            store.events.post(NormeRoAction.Empty)
                        }
                    }
                }
                .collect {
                    // REDIRECT opens a web view at the returned url, or posts Empty when the url
                    // is null. ON_CLICK shows a success status dialog at once.
                    when (it.type) {
                        SubscribeResponseType.REDIRECT -> {
                            it.url?.let { _it ->
                                store.events.post(
                                    NormeRoAction.OpenSubscriptionWebView(
                                        url = _it
                                    )
                                )
                            } ?: store.events.post(NormeRoAction.Empty)
                        }

                        SubscribeResponseType.ON_CLICK -> {
                            store.events.post(
                                NormeRoAction.OpenStatusSubscriptionDialog(
                                    PurchaseResult.Success
                                )
                            )
                        }

                        else -> {
                            // For any other type the result goes to sendPurchaseStatus together
                            // with the purchase option when one was given. Without one, the result
                            // and component go to fetchArticleDetails.
                            if (purchaseOption != null) {
                                store.sendPurchaseStatus(
                                    it,
                                    purchaseOption
                                )
                            } else {
                                store.fetchArticleDetails(it, component)
                            }

                        }
                    }
                }

        }
    }
}
