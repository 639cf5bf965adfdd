/*
 * NormeRoStore turns server answers and user choices about an article's purchase, subscription and
 * consumption into NormeRoAction values, which it emits on one shared flow for the screen to act
 * on. Most network work is handed to step objects run through runWithDispatcher on the IO
 * dispatcher, and each step is given the store so it can emit further actions. Config flags and
 * cached payment option data are read from the session state that ServiceLocator provides. Payment
 * options go one of two ways: a single option is submitted straight to the payment call, and
 * several open a chooser labelled from config. Flow failures become Empty, ReportError, a status
 * dialog or permission handling, and the private extensions at the end adapt the use cases into
 * flows.
 */
package normero

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.content.FetchArticleWalletData
import app.connector.ensureOptionsLoaded
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.download.wallet.GetWalletByArticleId
import app.download.wallet.handlePermissionException
import app.network.SubscriptionService
import app.account2.PurchaseResult
import app.state.InternalStore
import appcontainer.AppComponent
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.DataItem
import com.evtetra.business.content.models.PaymentOptions
import com.evtetra.business.content.models.PurchaseOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import network.auth.ProjectNetworkConfig
import network.ApiException
import app.subscription2.SubscriptionRepositoryAdapter
import subscription.cases.MssSubscriptionCoroutine
import subscription.cases.SubscriptionPaymentOptionCase
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.Options
import subscription.remote.models.RedirectionItem
import subscription.remote.models.RedirectionSubscription
import purchase.PaymentOptionsResponse
import app.auth.models.PaymentOptions as PaymentOptions2

/**
 * The scope is handed to the session state provider, so the state lives as long as that scope.
 */
class NormeRoStore(val scope: CoroutineScope) {

    /**
     * Actions are sent with tryEmit, which never suspends. With two extra buffer slots and no
     * replay, tryEmit returns false and the action is lost once collectors fall two actions
     * behind, and an action sent while nobody collects is not kept.
     */
    val events = MutableSharedFlow<NormeRoAction>(extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.SUSPEND)
    /**
     * Must be set before any path that opens the subscription dialog (sendPurchaseOptions, and the
     * Track branch of sendArticleContent). Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var articleType: ContentType
    /**
     * Its state.value.configFeatures supplies the external subscription flag and the payment
     * option labels read below.
     */
    val state = ServiceLocator.provideSessionState(scope)
    /** The session store, as the store's helpers name it. */
    val sessionStore: InternalStore get() = state

    /**
     * Only the first option is used. Its identifier serves both as the msisdn and as the
     * paymentOptionUUID parameter. Failures go to MssFlowErrorHandler and responses go to
     * ArticleSubscriptionCollector, and both receive the store.
     */
    private suspend fun fetchPaymentOptionDetails(
        paymentOptionList: RedirectionSubscription, appComponent: AppComponent
    ) {
        val recommendedOption = paymentOptionList.options?.get(0)
        // The let block returns Unit after collecting, so Empty is emitted only when the options
        // list or the first identifier is null.
        recommendedOption?.identifier?.let { paymentOptionId ->
            MssSubscriptionCoroutine(
                deps = ServiceLocator.provideRemoteApi(appComponent.application, appComponent.config),
                msisdn = paymentOptionId,
                params = mapOf("paymentOptionUUID" to paymentOptionId),
            ).toFlow().catch(MssFlowErrorHandler(this))
                .collect(ArticleSubscriptionCollector(this))
        } ?: events.tryEmit(NormeRoAction.Empty)
    }

    /**
     * Picks a path by option count: null emits Empty, one is paid at once, and more open a
     * chooser. An empty list matches no branch, so nothing is emitted.
     */
    private suspend fun handlePurchaseOptions(paymentOptionList: RedirectionSubscription, paymentOption: PurchaseOption) {
        val paymentOptions = paymentOptionList.options
        when {
            paymentOptions == null -> events.tryEmit(NormeRoAction.Empty)
            // A single option needs no choice, so it is submitted with an empty map of user
            // inputs.
            paymentOptions.size == 1 -> {
                handleSelectedPaymentOption(paymentOptions.first(), mapOf<String, String>())
            }
            paymentOptions.size > 1 -> {
                // Read from the current value each time, so the config that is live at the call is
                // used.
                val configFeatures = state.state.value.configFeatures
                // Parsed payment options are cached on the config features after the first decode
                val paymentOptions2 = configFeatures.mappedPaymentOptions ?: configFeatures.paymentOptions?.let { Json.decodeFromString<PaymentOptions2>(it) }.also {
                    // This also applies to the decode branch only, so it runs just when nothing is
                    // cached. If the config holds no payment options string it stores null, and
                    // the next call tries to decode again. A malformed string throws from
                    // decodeFromString out of this method.
                    configFeatures.mappedPaymentOptions = it
                }
                paymentOptions.forEach {
                    // Options are matched to config entries by discriminator. With no matching
                    // entry, title and icon become empty strings.
                    val paymentMethod = paymentOptions2?.paymentMethods?.get(it.discriminator)
                    // The server's option objects are changed in place before they are emitted, so
                    // any other holder of this list sees the labels too.
                    it.title = paymentMethod?.title ?: ""
                    it.icon = paymentMethod?.icon ?: ""
                }
                val termsAndConditions = paymentOptions2?.termsAndConditions ?: ""
                // Terms fall back to an empty string. The chosen purchase option travels with the
                // list so the chooser can refer back to it.
                events.tryEmit(NormeRoAction.OpenPaymentOptions(paymentOptions, paymentOption, termsAndConditions))
            }
        }
    }

    /**
     * The state parameter shadows the store's property. onFinally is passed on so that callers can
     * emit their fallback action once handling ends.
     */
    suspend fun handleError(throwable: Throwable, state: InternalStore, onFinally: () -> Unit) {
        runWithDispatcher(dispatcher = Dispatchers.IO) { scope, appComponent -> scope.handlePermissionException(appComponent, throwable, state, onFinally) }
    }

    /**
     * Options come through ensureOptionsLoaded, with PurchaseOptionsErrorHandler taking any load
     * failure. The external subscription flag takes precedence over content type. Otherwise audio
     * types (Audiobook, Album, Track) and game types open the same dialog with no consume options,
     * and every other type emits nothing.
     */
    suspend fun sendPurchaseOptions(type: ContentType, paymentOptions: PaymentOptions, articleId: String) {
        val purchaseOptions = ensureOptionsLoaded(paymentOptions.purchaseOptions, PurchaseOptionsErrorHandler(this))
        val isExternalSubscriptionEnabled = state.state.value.configFeatures.isExternalSubscriptionEnabled
        when{
            isExternalSubscriptionEnabled -> {
                events.tryEmit(NormeRoAction.OpenExternalSubscription(purchaseOptions))
            }
            else->{
                when (type) {
                    ContentType.Audiobook, ContentType.Album, ContentType.Track -> {
                        // articleType is the store's field, not the type argument, so the two can
                        // differ.
                        events.tryEmit(NormeRoAction.OpenSubscriptionDialog(purchaseOptions, listOf(), articleId, articleType))
                    }
                    ContentType.Game, ContentType.OnlineGame, ContentType.CloudGame -> {
                        events.tryEmit(NormeRoAction.OpenSubscriptionDialog(purchaseOptions, listOf(), articleId, articleType))
                    }
                    else ->{}
                }
            }
        }
    }

    /**
     * Game types fetch the wallet under the shared cross-over lock and then ask for the delivery
     * URL. Track only opens the subscription dialog, this time with the consume options. Every
     * other type returns without doing anything.
     */
    private suspend fun sendArticleContent(contentType: ContentType, paymentOptions: PaymentOptions, articleId: String, bookTitle: String) {
        when (contentType) {
            ContentType.OnlineGame, ContentType.Game, ContentType.CloudGame -> {
                val lock = ServiceLocator.provideLockObjectForCrossOver()
                // The wallet step is called before the delivery step below, passing the lock so
                // that concurrent wallet fetches can coordinate on it.
                runWithDispatcher(dispatcher = Dispatchers.IO, GetWalletByArticleId(lockObject = lock, articleId = articleId, publicationType = contentType.value))
            }
            ContentType.Track -> {
                events.tryEmit(NormeRoAction.OpenSubscriptionDialog(paymentOptions.purchaseOptions, paymentOptions.consumeOptions, articleId, articleType))
                return
            }
            else ->{
                return
            }
        }
        // Reached only from the game branch, since the other branches return. bookTitle is passed
        // as the title and the fourth argument is null.
        runWithDispatcher(dispatcher = Dispatchers.IO, FetchContentDeliveryUrlCoroutine(contentType.value, this, articleId, null, bookTitle))
    }

    /**
     * Same wallet-then-delivery order as sendArticleContent, but driven by a single data item.
     * Only game types proceed, and the rest return silently.
     */
    private suspend fun sendDataItem(contentType: ContentType, articleId: String, articleTitle: String, dataItem: DataItem) {
        when (contentType){
            ContentType.OnlineGame, ContentType.Game, ContentType.CloudGame -> {
                val lock = ServiceLocator.provideLockObjectForCrossOver()
                runWithDispatcher(dispatcher = Dispatchers.IO, GetWalletByArticleId(lockObject = lock, articleId = articleId, publicationType = contentType.value))
            }
            else ->{
                return
            }
        }
        // Data item, article id, type value and title are handed to the delivery step together
        // with the store.
        runWithDispatcher(dispatcher = Dispatchers.IO, ConsumeWithDeliveryUrlContinuation(store = this, dataItem = dataItem, articleId = articleId, publicationType = contentType.value, articleTitle = articleTitle))
    }


    /**
     * Carries the fields the user filled in for the option's next API step to the confirm step.
     */
    suspend fun sendSelectedOptions(optionFieldsList: List<MssNextApiFields>, selectedOption: Options) {
        runWithDispatcher(dispatcher = Dispatchers.IO, ConfirmPaymentInputContinuation(store=this,optionFieldsList=optionFieldsList, option=selectedOption))
    }

    /**
     * The wallet use case is built from the app component's application, session and config. Each
     * wallet item emits SetWalletItemId, and a failure emits ReportError instead of throwing.
     */
    private suspend fun fetchArticleWallet(articleId: String, articleTitle: String, downloadAfterWalletIsRetrieved: Boolean) {
       runWithDispatcher(dispatcher=Dispatchers.IO){ _, appComponent ->
            FetchArticleWalletData(
                repository =  ServiceLocator.provideScheduler(
                    context = appComponent.application,
                    driver = appComponent.session,
                    project = appComponent.config
            )).toFlow(params = articleId).catch {
                // The map names the action and the article, so a report can be tied to this fetch.
                val errorDetails = HashMap<String, Any>()
                errorDetails["actionName"] = "fetchArticleWallet"
                errorDetails["articleId"] = articleId
                errorDetails["articleName"] = articleTitle
                events.tryEmit(NormeRoAction.ReportError(errorDetails))
            }.collect { walletItem ->
                events.tryEmit(NormeRoAction.SetWalletItemId(walletItem.id))
                // Only when asked does the delivery step start, once the wallet item id has been
                // emitted.
                if (downloadAfterWalletIsRetrieved) {
                    // Content type is null here, since this path knows only the article id and
                    // title.
                    runWithDispatcher(dispatcher = Dispatchers.IO, FetchContentDeliveryUrlCoroutine(null, this@NormeRoStore, articleId, null, articleTitle))
                }
            }
        }
    }

    /** The subscribe step's answer for a chosen purchase option: its payment options, one submitted or offered. */
    suspend fun sendPurchaseStatus(response: RedirectionSubscription, purchaseOption: PurchaseOption) =
        handlePurchaseOptions(response, purchaseOption)

    /** The subscribe step's answer without a purchase option: the first payment option is subscribed to. */
    suspend fun fetchArticleDetails(response: RedirectionSubscription, appComponent: AppComponent) =
        fetchPaymentOptionDetails(response, appComponent)

    /** Consumes the article through its default data item: the wallet, then the delivery URL. */
    suspend fun handleSubscriptionConsume(contentType: ContentType, articleId: String, articleTitle: String, dataItem: DataItem) =
        sendDataItem(contentType, articleId, articleTitle, dataItem)

    /** Consumes the article through its consume options: the wallet, then the delivery URL. */
    suspend fun handleSubscriptionConsume(contentType: ContentType, paymentOptions: PaymentOptions, articleId: String, articleTitle: String) =
        sendArticleContent(contentType, paymentOptions, articleId, articleTitle)

    /** The article's purchase options, or null when they could not be loaded (then Empty is sent). */
    suspend fun fetchArticleOptions(articleId: String, contentType: ContentType): PaymentOptions? =
        app.connector.runWithDispatcher(Dispatchers.IO) { FetchPurchaseOptionsByArticleCoroutine(this@NormeRoStore, articleId, contentType)(it) }

    /** The purchasable subscriptions for an upgrade: [onSuccess] gets them, [onEmpty] runs when none is left. */
    suspend fun fetchUpgradeOffers(onSuccess: (List<PurchaseOption>) -> Unit, onEmpty: () -> Unit) =
        app.connector.runWithDispatcher(Dispatchers.IO) { FetchPurchasableOptionsCoroutine(this@NormeRoStore, onSuccess, onEmpty)(it) }

    /** Consumes a voucher article: when it needs a one-time payment, the purchase dialog opens with its options. */
    suspend fun consumeVoucher(contentType: ContentType, articleId: String, promoId: String) =
        runWithDispatcher(Dispatchers.IO, PrepareOneTimePurchase(this, articleId, promoId, contentType))

    /** The wallet fetch of the delivery step; with [applyConstraint] the download starts once the wallet is there. */
    @JvmName("fetchArticleWalletOf")
    suspend fun fetchArticleWallet(articleId: String, articleTitle: String?, applyConstraint: Boolean) =
        fetchArticleWallet(articleId, articleTitle.orEmpty(), downloadAfterWalletIsRetrieved = applyConstraint)

    /**
     * A null identifier emits Empty without any network call. Premium users get an HTTP client as
     * session provider and all others get null. A missing redirection URL is sent as an empty
     * string.
     */
    suspend fun handleSelectedPaymentOption(paymentOption: Options, userInputs: Map<String, String>) {
        when (paymentOption.identifier) {
            null -> events.tryEmit(NormeRoAction.Empty)
            else -> {
                runWithDispatcher(dispatcher = Dispatchers.IO){ _, appComponent ->
                    SubscriptionPaymentOptionCase(
                        api = SubscriptionRepositoryAdapter(SubscriptionService(api = ProjectNetworkConfig(appComponent.application, appComponent.config), projectDetails = appComponent.config, persistence = appComponent.application)),
                        sessionProvider = if (ServiceLocator.isPremiumUser()) ServiceLocator.provideHttpClient(context = appComponent.application, project = appComponent.config) else null
                    ).toFlow(
                        paymentOptionId = paymentOption.identifier!!,
                        redirectionUrl = paymentOption.redirectionUrl ?: "",
                        userInputs = userInputs
                    )
                        .catch {
                            // For example, an ApiException with status 409 opens the error dialog
                            // with USER_ALREADY_SUBSCRIBED, any other API status emits Empty, and
                            // non-API errors go to handleError, which emits Empty when it
                            // finishes.
                            when (it) {
                                is ApiException -> {
                                    // 409 is read as the user already holding this subscription.
                                    if (it.response.status.value == 409) events.tryEmit(NormeRoAction.OpenStatusSubscriptionDialog(status = PurchaseResult.GenericERROR, errorTxt = "USER_ALREADY_SUBSCRIBED"))
                                    else events.tryEmit(NormeRoAction.Empty)
                                }
                                else -> handleError(it, state) { events.tryEmit(NormeRoAction.Empty) }
                            }
                        }
                        .collect { payUResult ->
                            when {
                                // A next step is checked before any status, so a response with
                                // both shows the input form. A next step without fields emits
                                // Empty.
                                payUResult.nextApiFlowStep != null -> {
                                    payUResult.nextApiFlowStep?.fields?.let {
                                        events.tryEmit(NormeRoAction.OpenPaymentOptionField(it, paymentOption))
                                    } ?: run {
                                        events.tryEmit(NormeRoAction.Empty)
                                    }
                                }
                                // Status 200 means the payment went through, and the success
                                // dialog opens.
                                payUResult.response?.status == 200 -> {
                                    events.tryEmit(NormeRoAction.OpenStatusSubscriptionDialog(PurchaseResult.Success))
                                }
                                // Status 302 with a URL opens that URL in a web view. A 302
                                // without a URL falls through to Empty.
                                payUResult.response?.status == 302 && payUResult.response?.url != null -> {
                                    payUResult.response?.url?.let {
                                        events.tryEmit(NormeRoAction.OpenSubscriptionWebView(it))
                                    } ?: events.tryEmit(NormeRoAction.Empty)
                                }
                                else -> events.tryEmit(NormeRoAction.Empty)
                            }
                        }
                }
            }
        }
    }

    /**
     * Forwards every argument to PrepareArticleContinuation. redirectionUrl defaults to null.
     */
    suspend fun fetchArticleContent(articleId: String, articleTitle: String, contentType: ContentType, paymentOptions: PaymentOptions, redirectionUrl: String? = null) {
        runWithDispatcher(dispatcher = Dispatchers.IO, PrepareArticleContinuation(articleStore=this,contentType=contentType, articleId=articleId, articleTitle=articleTitle, paymentOptions=paymentOptions, redirectionUrl=redirectionUrl))
    }

    /**
     * Parameters are renamed on the way to Subscribe: articleId becomes subscriptionId, the
     * download flag becomes silent, walletItemId becomes optionalSubscriptionId and articleTitle
     * becomes redirectUrl, with a fixed local address as default.
     */
    suspend fun fetchPlayback(
        articleId: Long,
        downloadAfterWalletIsRetrieved: Boolean,
        walletItemId: Long?,
        purchaseOptions: List<String>,
        articleTitle: String="https://localhost",
        consumeOptions: List<RedirectionItem> = emptyList(),
        purchaseOption: PurchaseOption?=null
    ) = runWithDispatcher(dispatcher = Dispatchers.IO,Subscribe(
        store=this,
        subscriptionId=articleId,
        silent=downloadAfterWalletIsRetrieved,
        optionalSubscriptionId=walletItemId,
        selectedOptions=purchaseOptions,
        redirectUrl=articleTitle,
        options=consumeOptions,
        purchaseOption=purchaseOption
    ))

    /**
     * The OTP code, transaction id and one-time purchase go to VerifyPurchaseOtp together with the
     * store.
     */
    suspend fun fetchArticleDetails(
        otpCode: String,
        transactionId: String,
        ottItem: OneTimePurchase
    ) = runWithDispatcher(dispatcher = Dispatchers.IO, VerifyPurchaseOtp(otpCode = otpCode, purchaseDetails = ottItem, transactionId = transactionId, store = this))

}

/** The subscription request of the chosen payment option, as a flow of its one response. */
private fun MssSubscriptionCoroutine.toFlow() =
    kotlinx.coroutines.flow.flow(this).filterIsInstance<subscription.remote.models.MssSubscriptionResponse>()

/** The wallet item of the article, as a flow of its one value. */
private fun FetchArticleWalletData.toFlow(params: String) = invoke(params)

/** The payment call of the chosen option, as a flow of its one response. */
private fun SubscriptionPaymentOptionCase.toFlow(paymentOptionId: String, redirectionUrl: String, userInputs: Map<String, String>) =
    invoke(paymentOptionId, redirectionUrl, userInputs)

/** Runs a delivery-URL step of the store on [dispatcher] with the app's services. */
private suspend fun runWithDispatcher(dispatcher: kotlin.coroutines.CoroutineContext, step: FetchContentDeliveryUrlCoroutine) =
    app.connector.runWithDispatcher(dispatcher) { step(it) }

/** Hands a failed subscription flow to [handler], which reports it to the store. */
private fun <T> kotlinx.coroutines.flow.Flow<T>.catch(handler: MssFlowErrorHandler) = catch { handler(this, it) }
