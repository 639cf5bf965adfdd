package app.store

import app.connector.computePerTypeDistinctBalance
import app.connector.launchInScope
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.state.AuthState
import app.state.InternalStore
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.DistinctContingent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import store.BaseStore
import structure.Structure
import subscription.remote.models.PartnerRedirectionUrlRequest
import java.util.Locale

/**
 * The app-wide store: the start-up configuration, the auth dialog, the user's subscriptions,
 * devices and favourites. Network jobs run on the store's scope, so a slow request never holds up
 * the next action.
 */
class AppStore(private val scope: CoroutineScope) :
    BaseStore<AppState, Action, NavigationEvent>(scope, AppState(appLanguage = Locale.getDefault().language)) {

    /** The session store shared by the app's jobs. */
    val internalStore: InternalStore get() = getSubscriptionScope()

    // A favourite a guest asked for, kept until the login that it waits for
    var pendingLogin = false
    var contentId: String? = null
    var pendingContentType: String? = null
    var pendingTitle: String? = null

    // Set while a wallet load belongs to the subscription flow
    var blocked = false

    // Set once a login has been started from this store
    var authenticated = false

    init {
        // The app state follows the session: its auth state and its contingents
        scope.launch { CollectInternalStateCoroutine(this@AppStore)() }
        scope.launch { CollectSecondaryStateCoroutine(this@AppStore)() }
    }

    override suspend fun reduce(
        state: AppState,
        intent: Action,
        statePublisher: (AppState) -> Unit,
        effectPublisher: (NavigationEvent) -> Unit
    ) {
        when (intent) {
            is Action.InitAppState -> {
                statePublisher(state.copy(isLoading = true, appInitiationFailed = false))
                initAppState(intent, statePublisher, effectPublisher)
            }
            is Action.Invalidate -> statePublisher(
                state.copy(
                    isAuthenticated = intent.internal.authState == AuthState.USER,
                    contingents = intent.internal.contingents,
                    currentUserSubscription = intent.internal.currentUserSubscription,
                    isSubscribed = intent.internal.isSubscribed,
                    configFeatures = intent.internal.configFeatures,
                    deviceSettings = intent.internal.deviceSettings ?: state.deviceSettings
                )
            )
            is Action.AppLanguageChanged ->
                statePublisher(state.copy(appLanguage = intent.appLanguage, languageChanged = true))
            is Action.OpenAuthDialog -> statePublisher(
                state.copy(
                    authIsOpen = true,
                    showSignInRequiredDialog = intent.showSignInRequiredDialog,
                    authDialogData = intent.data?.let { data -> HashMap(data.filterValues { it != null }.mapValues { it.value!! }) }
                )
            )
            is Action.CloseAuthDialog -> {
                statePublisher(state.copy(authIsOpen = false, showSignInRequiredDialog = false, authDialogData = null))
                effectPublisher(NavigationEvent.CloseAuthDialog(intent.success))
            }
            is Action.UpdateConfigFeatures -> {
                internalStore.setConfigFeatures(intent.configFeatures)
                statePublisher(state.copy(configFeatures = intent.configFeatures))
            }
            is Action.UpdateDeviceSettings -> {
                intent.deviceSettings?.let { internalStore.setDeviceSettings(it) }
                statePublisher(state.copy(deviceSettings = intent.deviceSettings))
            }
            is Action.UpdateContingents -> setContingents(intent.contingents)
            is Action.FetchCurrentUserSubscription -> scope.launchInScope { connector ->
                FetchCurrentUserSubscription(this@AppStore, effectPublisher, statePublisher, this@AppStore.state.value, intent)(connector)
            }
            is Action.FetchPurchasableSubscription -> scope.launchInScope { connector ->
                connector.fetchPurchasableSubscription(this@AppStore, intent)
            }
            is Action.UpdateUserSubscription -> scope.launchInScope { connector ->
                UpdateSubscriptionCoroutine(this@AppStore, effectPublisher, intent.status, intent.errorTxt ?: "")(connector)
            }
            is Action.RemoveDevices -> scope.launchInScope { connector -> removeDevices(connector, intent.devices) }
            is Action.AddToFavorites -> scope.launchInScope { connector ->
                AddToFavorites(connector, this@AppStore, intent.articleId, intent.contentType, intent.articleName, effectPublisher)()
            }
            is Action.RemoveFromFavorites -> scope.launchInScope { connector ->
                RemoveFromFavorites(intent.gameId, intent.contentType, this@AppStore, effectPublisher)(connector)
            }
            is Action.SubscribeToNewLetter -> scope.launchInScope { connector ->
                connector.subscribeToNewLetter(intent.email, effectPublisher)
            }
            is Action.FetchPartnerRedirectionUrl -> scope.launchInScope { connector ->
                FetchUserProfile(this@AppStore, intent.partnerName ?: "", intent.subTypesIds ?: emptyList(), effectPublisher)(connector)
            }
            is Action.PublishPartnerRedirectionUrl ->
                effectPublisher(NavigationEvent.PublishPartnerRedirectionUrl(intent.url, intent.isClaimed))
            is Action.Logout -> scope.launchInScope { logout() }
            is Action.OpenNetworkErrorScreen ->
                effectPublisher(NavigationEvent.OpenNetworkErrorScreen(intent.data))
            is Action.OpenPaymentDialog -> effectPublisher(
                NavigationEvent.OpenPaymentDialog(intent.paymentOptions, intent.consumeOptions, intent.articleId, intent.subscriptionTypeFlow)
            )
            is Action.OpenPurchaseDialog ->
                effectPublisher(NavigationEvent.OpenPurchaseDialog(intent.paymentOptions, intent.articleId))
            is Action.OpenExternalPayment -> effectPublisher(NavigationEvent.OpenExternalPayment(intent.paymentOptions))
            is Action.OpenPaymentOptions -> effectPublisher(
                NavigationEvent.OpenPaymentOptionsDialog(intent.options, intent.purchaseOption, intent.termsAndConditions)
            )
            is Action.OpenPaymentOptionField ->
                effectPublisher(NavigationEvent.OpenPaymentOptionFieldDialog(intent.fields, intent.option))
            is Action.OpenSubscriptionWebView -> effectPublisher(NavigationEvent.OpenSubscriptionWebView(intent.url))
            is Action.OpenVerifyPurchaseOtpDialog ->
                effectPublisher(NavigationEvent.OpenVerifyPurchaseOtpDialog(intent.oneTimePurchase))
            // With an update, the dialog opens once the user's subscriptions are fetched again
            is Action.OpenStatusSubscriptionDialog ->
                if (intent.updateUserSubscription) sendIntent(Action.UpdateUserSubscription(intent.status, intent.errorTxt))
                else effectPublisher(NavigationEvent.OpenStatusSubscriptionDialog(intent.status, intent.errorTxt))
            is Action.VerifyPurchaseOtpError -> effectPublisher(
                NavigationEvent.VerifyPurchaseOtpError(intent.paymentTransactionUuid, intent.purchaseToken, intent.isWrongOtp)
            )
            is Action.SubscribedSuccessfully ->
                effectPublisher(NavigationEvent.OpenSubscriptionConfirmDialog(intent.subscriptionId))
            is Action.OpenGameDetails -> effectPublisher(NavigationEvent.NavigateToGameDetails(intent.articleId))
            is Action.OpenArcadeDetails -> effectPublisher(NavigationEvent.NavigateToCompetitionDetails(intent.articleId))
            is Action.OpenGenericStructure -> effectPublisher(NavigationEvent.NavigateToGenericStructure(intent.data))
            is Action.GetDeliveryUrlFailed ->
                effectPublisher(NavigationEvent.GetDeliveryUrlFailed(intent.articleId, intent.contentType))
            is Action.Back -> effectPublisher(NavigationEvent.Back)
            is Action.Cancel -> effectPublisher(NavigationEvent.Cancel)
            is Action.Dismiss -> effectPublisher(NavigationEvent.Dismiss)
            is Action.Refresh -> effectPublisher(NavigationEvent.Refresh)
            is Action.Reload -> effectPublisher(NavigationEvent.Reload)
            else -> Unit
        }
    }

    /**
     * Loads the configuration structure; InitAppStateCoroutine then publishes it (or the network
     * error screen, whose retry fetches the configuration again) and sets the languages up.
     */
    private fun initAppState(
        intent: Action.InitAppState,
        statePublisher: (AppState) -> Unit,
        effectPublisher: (NavigationEvent) -> Unit
    ) {
        val startTime = System.currentTimeMillis()
        scope.launchInScope { connector ->
            val structure = ServiceLocator.provideInboxStore(connector.getApplication(), connector.getConfig())
                .fetch(intent.configStructure, null)
                .catch { }
                .firstOrNull() as? Structure
            InitAppStateCoroutine(
                this@AppStore,
                intent,
                connector,
                statePublisher,
                state.value.copy(favsContentTypes = intent.favsContentTypes, walletContentTypes = intent.walletContentTypes),
                effectPublisher,
                hashMapOf("actionName" to "fetchConfiguration"),
                startTime,
                intent.favsContentTypes,
                intent.walletContentTypes
            )(structure, null)
            // Without a configuration the app cannot start; the error screen offers a retry
            if (state.value.configStructure == null) {
                statePublisher(state.value.copy(isLoading = false, appInitiationFailed = true))
            }
        }
    }

    /** Signs the user out: the session is reset and the stored token and devices cleared. */
    suspend fun logout() {
        runWithDispatcher(Dispatchers.Default) { connector ->
            ServiceLocator.provideSessionManager(connector.getApplication(), connector.getSession(), connector.getConfig())(true)
                .catch { }
                .collect { }
        }
        state.value = state.value.copy(isAuthenticated = false, isSubscribed = false, currentUserSubscription = emptyList())
    }

    /** Asks for the user's devices, so that the device limitation dialog can offer to remove some. */
    suspend fun fetchUserDevices(onResult: (NavigationEvent) -> Unit) {
        runWithDispatcher(Dispatchers.Default) { connector -> FetchUserDevices(this@AppStore, onResult)(connector) }
    }

    /** Asks the partner redirection url for the user's profile. */
    suspend fun syncAll(request: PartnerRedirectionUrlRequest, onResult: (NavigationEvent) -> Unit) {
        runWithDispatcher(Dispatchers.Default) { connector -> FetchPartnerRedirectionUrl(request, this@AppStore, onResult)(connector) }
    }

    /** Runs the favourite a guest asked for before logging in, reporting to onUpdate. */
    fun flushPendingActions(onUpdate: (NavigationEvent) -> Unit) {
        val articleId = contentId ?: return
        if (!pendingLogin) return
        pendingLogin = false
        contentId = null
        val contentType = pendingContentType ?: ""
        val source = pendingTitle ?: ""
        scope.launchInScope { connector -> AddToFavorites(connector, this@AppStore, articleId, contentType, source, onUpdate)() }
    }

    fun setContingents(contingents: List<DistinctContingent>) {
        internalStore.setContingents(contingents)
        state.value = state.value.copy(contingents = contingents)
    }

    /** Keeps the user's subscriptions; only the active ones count for contingents and access. */
    fun updateUserSubscription(subscriptions: List<CurrentUserSubscription>) {
        val active = subscriptions.filter { it.isActive }
        internalStore.updateSubscriptions(ArrayList(active), ArrayList(subscriptions.filterNot { it.isActive }))
        state.value = state.value.copy(
            currentUserSubscription = active,
            isSubscribed = active.isNotEmpty(),
            contingents = active.computePerTypeDistinctBalance(),
            isAuthenticated = internalStore.state.value.authState == AuthState.USER
        )
    }
}
