package app.store

import app.connector.computePerTypeDistinctBalance
import app.connector.launchInScope
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.download.wallet.DownloadedArticleStore
import app.state.AuthState
import app.store.AuthState as LoginStep
import app.state.InternalStore
import appcontainer.AppComponent
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.DistinctContingent
import com.evtetra.business.content.models.SubscriptionTypeFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import normero.ArticleConsume
import persistence2.PlatformPersistence
import normero.FetchContentDeliveryUrlCoroutine
import normero.NormeRoAction
import normero.NormeRoStore
import normero.OneTimePurchaseContinuation
import normero.OneTimeSubscriptionPaymentFlow
import normero.PrepareArticleContinuation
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

    /** [blocked], as the user data sync reads and resets it. */
    var needsRefresh: Boolean by this::blocked

    // Set once a login has been started from this store
    var authenticated = false

    /**
     * The purchase and delivery steps (login check, purchase options, subscribe, one-time purchase,
     * OTP, delivery url, wallet), shared with the details screens; the main screen's actions start
     * them, and their answers come back through its events as the actions that show them.
     */
    private val purchases: NormeRoStore get() = ServiceLocator.provideAnalytics(scope)

    init {
        // The app state follows the session: its auth state and its contingents
        scope.launch { CollectInternalStateCoroutine(this@AppStore)() }
        scope.launch { CollectSecondaryStateCoroutine(this@AppStore)() }
        // A user data fetch the session asks for (a signed-in user) becomes Action.Reload
        scope.launch { with(DownloadStateCollector(this@AppStore)) { invoke() } }
        scope.launch { purchases.events.collect { event -> event.toAction()?.let { sendIntent(it) } } }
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
            is Action.FetchCurrentUserSubscription, is Action.ArticleDownloadUrl, is Action.Reload -> scope.launchInScope { connector ->
                processIntent(intent, connector, statePublisher, effectPublisher)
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
            // A purchase's access token signs a guest in; then the purchase result shows as it would
            // have for a signed-in user, or, when the login was all that was asked, the login closes
            is Action.Authenticate -> scope.launchInScope { connector ->
                AuthenticateCoroutine(this@AppStore, intent) { result ->
                    when (result) {
                        is LoginStep.Back -> sendIntent(Action.Back)
                        is LoginStep.Closed -> sendIntent(Action.CloseAuthDialog(success = true))
                        is LoginStep.Proceed -> sendIntent(Action.OpenStatusSubscriptionDialog(result.pendingAction))
                        is LoginStep.ItemLoaded -> Unit
                    }
                }(connector)
            }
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
            // The session's contingents changed (SecondaryStateCollector): the app state takes them
            is Action.Refresh -> statePublisher(state.copy(contingents = internalStore.state.value.contingents))
            // The splash is done: a link the activity got meanwhile (onNewIntent) opens now
            is Action.Done -> effectPublisher(NavigationEvent.ResumeDeepLink)
            // The media steps: a track's streaming address, an album's entries and the wallet
            // state of tracks and collections
            is Action.PrepareMediaArticleURI -> scope.launchInScope { connector ->
                PrepareRemoteStreamingUri(connector, intent.articleId, effectPublisher, intent.articleJson)()
            }
            is Action.FetchAlbumEntries -> scope.launchInScope { connector ->
                with(ArticleIntentJob(intent, effectPublisher)) { invoke(connector) }
            }
            is Action.GetArticleWalletStatus -> scope.launchInScope { connector ->
                with(TrackIntentJob(intent, this@AppStore, effectPublisher)) { invoke(connector) }
            }
            is Action.FetchCollectionPurchasedArticles -> scope.launchInScope { connector ->
                with(ArticleIdsIntentJob(intent, effectPublisher)) { invoke(connector) }
            }
            // The purchase and delivery steps; each answers through the purchase store's events
            is Action.PrepareArticle -> scope.launchInScope { connector ->
                PrepareArticleContinuation(purchases, intent.type, intent.articleId, intent.articleName, null, intent.articlePaymentOption)(this, connector)
            }
            // Online games and music are prepared as the details screens prepare them: the login
            // check, then the article's consume or purchase options
            is Action.PlayOnlineGame -> ContentType.fromValue(intent.contentType)?.let { type ->
                sendIntent(Action.PrepareArticle(intent.articleId, intent.articleName, type, null))
            }
            is Action.PurchaseMusicArticle ->
                sendIntent(Action.PrepareArticle(intent.articleId, intent.articleName, intent.contentType, null))
            // A voucher goes through the prepare step too, with its redirection value as the promo id
            is Action.PurchaseVoucher -> scope.launchInScope { connector ->
                val type = ContentType.fromValue(intent.contentType) ?: ContentType.Voucher
                PrepareArticleContinuation(purchases, type, intent.articleId, intent.articleName, intent.redirectionUrl, null)(this, connector)
            }
            is Action.FetchContentDeliveryUrl -> scope.launchInScope { connector ->
                FetchContentDeliveryUrlCoroutine(intent.contentType, purchases, intent.articleId, intent.collectionId, intent.articleName)(connector)
            }
            is Action.FetchArticleWallet -> scope.launch { purchases.fetchArticleWallet(intent.articleId, intent.articleName, false) }
            is Action.SelectPurchaseOption -> scope.launch {
                val purchaseId = intent.PurchaseOption.purchaseIdentifier?.toLongOrNull() ?: return@launch
                purchases.fetchPlayback(
                    purchaseId, intent.silentSubscription, intent.migrateSubId, intent.selectedOptions.orEmpty(),
                    intent.redirectionUrl, intent.upgradeTo.orEmpty(), intent.PurchaseOption
                )
            }
            is Action.Subscribe -> scope.launch {
                purchases.fetchPlayback(intent.purchaseId, intent.silentSubscription, intent.migrateSubId, intent.selectedOptions.orEmpty())
            }
            // With consume options chosen the article is consumed with the user's credits (its
            // delivery URL fetched), else it is bought once
            is Action.OneTimePurchaseOption -> scope.launchInScope { connector ->
                if (intent.consumeOption.isNullOrEmpty()) OneTimePurchaseContinuation(purchases, intent.articleId, intent.articleName)(this, connector)
                else ArticleConsume(purchases, intent.articleId, intent.articleName)(this, connector)
            }
            is Action.SubscriptionOneTimePurchaseOption -> scope.launchInScope { connector ->
                OneTimeSubscriptionPaymentFlow(purchases, intent.option) {}(this, connector)
            }
            is Action.VerifyOneTimePurchasePin ->
                scope.launch { purchases.fetchArticleDetails(intent.pin, intent.articleId, intent.oneTimePurchase) }
            is Action.SelectPaymentOptionMethod ->
                scope.launch { purchases.handleSelectedPaymentOption(intent.option, emptyMap()) }
            is Action.ConfirmPaymentFieldsInput -> scope.launch { purchases.sendSelectedOptions(intent.inputs, intent.option) }
            // An online game's address opens in the browser tab
            is Action.OnlineArticleDeliveryUrl -> effectPublisher(NavigationEvent.OpenChromeCustomTab(intent.deliveryUrl))
            // The download receivers report a finished or failed download: its wallet item takes the status
            is Action.DownloadingStatusChanged -> scope.launch {
                DownloadedArticleStore.sleepFor(intent.downloadId)
                    ?.let { ServiceLocator.lockObject.emitWalletState(it.copy(status = intent.status.value)) }
            }
            else -> Unit
        }
    }

    /**
     * The steps an intent runs with the app [component], on the store's scope (see [reduce]): the user's
     * subscriptions, a download's wallet item (ProcessIntentCoroutine), and a signed-in user's data
     * (SyncUserDataFlow: subscriptions, favourites, wallet). Without an intent, component or publishers
     * nothing runs.
     */
    suspend fun processIntent(
        intent: Action?,
        component: AppComponent?,
        statePublisher: ((AppState) -> Unit)?,
        effectPublisher: ((NavigationEvent) -> Unit)?
    ) {
        if (component == null || statePublisher == null || effectPublisher == null) return
        when (intent) {
            is Action.FetchCurrentUserSubscription ->
                FetchCurrentUserSubscription(this, effectPublisher, statePublisher, state.value, intent)(component)
            // A download starts with the article's wallet item
            is Action.ArticleDownloadUrl -> ProcessIntentCoroutine(intent, this) { loaded ->
                if (loaded is LoginStep.ItemLoaded) {
                    effectPublisher(NavigationEvent.DownloadArticleUrl(loaded.item, loaded.requestKey, loaded.requestTag))
                }
            }(component)
            // The subscription types a subscription flow waits on go to the sync's subscriptions step
            is Action.Reload -> flowOf(state.value.subscriptionsTypeIds.map { it.toString() })
                // First the user's device (its detected id) is registered; at the device limit the
                // user's devices are listed, to remove some
                .onStart {
                    PlatformPersistence.getLong(component.getApplication())?.let { id -> state.update { it.copy(deviceId = id) } }
                    deviceRegistration.withLock { registerUserDevice(component, effectPublisher) }
                }
                .onEach { SyncUserDataFlow(this, effectPublisher).emit(it) }
                .catch { SyncUserDataErrorHandler.handle(it) }
                .collect()
            else -> Unit
        }
    }

    /**
     * The user data sync's first step: the user's subscriptions fetched again, as
     * [Action.FetchCurrentUserSubscription] fetches them for [subscriptionTypeIds], so that a
     * subscription flow the login interrupted goes on. Only the subscription types it publishes are
     * taken into the state, which the login's end may have changed while the fetch ran.
     */
    suspend fun fetchUserSubscriptions(subscriptionTypeIds: List<String?>) = runWithDispatcher(Dispatchers.Default) { connector ->
        val intent = Action.FetchCurrentUserSubscription(subscriptionTypeIds.mapNotNull { it?.toLongOrNull() }, SubscriptionTypeFlow.SUBSCRIBE)
        FetchCurrentUserSubscription(this@AppStore, { effects.tryEmit(it) }, { synced ->
            state.update { it.copy(subscriptionsTypeIds = synced.subscriptionsTypeIds) }
        }, state.value, intent)(connector)
    }

    /** The session store, as the user data sync reads the user from it. */
    fun getStateHolder(): InternalStore = internalStore

    /** Once the user's data is synced: the favourite a guest asked for before logging in is added. */
    fun onUserDataSynced(onUpdate: (NavigationEvent) -> Unit) = flushPendingActions(onUpdate)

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
        // The user data sync reads the content types from the session
        internalStore.state.value = internalStore.state.value.copy(
            favsContentTypes = intent.favsContentTypes,
            walletContentTypes = intent.walletContentTypes
        )
        scope.launchInScope { connector ->
            val structure = ServiceLocator.provideInboxStore(connector.getApplication(), connector.getConfig())
                .fetch(intent.configStructure, null)
                .catch { }
                .firstOrNull() as? Structure
            // A newer release (activated) is offered before anything else; a failed check offers none
            val versionUpdate = flow { ServiceLocator.provideVersionCheck(connector.getApplication(), connector.getConfig())(this) }
                .catch { }
                .firstOrNull()?.takeIf { it.activated }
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
            )(structure, versionUpdate)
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

/** The purchase store's answer as the action that shows it; the wallet item id and a game's delivery url are the details screen's. */
private fun NormeRoAction.toAction(): Action? = when (this) {
    is NormeRoAction.NavigateToAuthentication -> Action.OpenAuthDialog(true, data?.let { HashMap<String, Any?>(it) })
    is NormeRoAction.PublishOnlineArticleDeliveryUrl -> Action.OnlineArticleDeliveryUrl(deliveryUrl)
    is NormeRoAction.PublishArticleDownloadUrl -> Action.ArticleDownloadUrl(downloadUrl, articleId, articleName, contentType)
    is NormeRoAction.GetArticleDeliveryUrlFailed -> Action.GetDeliveryUrlFailed(articleId, contentType)
    is NormeRoAction.NavigateToNetworkError -> Action.OpenNetworkErrorScreen(HashMap<String, Any?>(data))
    is NormeRoAction.SubscribeSuccessfully -> Action.SubscribedSuccessfully(subscriptionId)
    is NormeRoAction.OpenStatusSubscriptionDialog -> Action.OpenStatusSubscriptionDialog(status, errorTxt, updateUserSubscription)
    is NormeRoAction.OpenSubscriptionWebView -> Action.OpenSubscriptionWebView(url)
    is NormeRoAction.OpenVerifyPurchaseOtpDialog -> Action.OpenVerifyPurchaseOtpDialog(oneTimePurchase)
    is NormeRoAction.OpenSubscriptionDialog -> Action.OpenPaymentDialog(paymentOptions, consumeOptions, articleId)
    is NormeRoAction.OpenPurchaseDialog -> Action.OpenPurchaseDialog(paymentOptions, articleId)
    is NormeRoAction.VerifyPurchaseOtpError -> Action.VerifyPurchaseOtpError(paymentTransactionUuid, purchaseToken, isWrongOtp)
    is NormeRoAction.OpenUpgradeSubscriptionDialog ->
        Action.OpenPaymentDialog(purchaseOptions, emptyList(), articleId, subscriptionTypeFlow = SubscriptionTypeFlow.UPGRADE)
    is NormeRoAction.OpenExternalSubscription -> Action.OpenExternalPayment(purchaseOptions)
    is NormeRoAction.OpenPaymentOptions -> Action.OpenPaymentOptions(options, purchaseOption, termsAndConditions)
    is NormeRoAction.OpenPaymentOptionField -> Action.OpenPaymentOptionField(fields, option)
    else -> null
}
