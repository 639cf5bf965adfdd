/*
 * Turns each navigation event from a flow into main-screen reactions: it writes the Compose state
 * holders passed to the constructor, shows snackbars, navigates through the activity's nav
 * controller, opens URIs and forwards actions to the effect channel, the player view model and the
 * download connector. The composable that owns those holders reads them, so a dialog's data is
 * written before the flag that makes it visible. Several events form pairs through shared state:
 * the payment dialog is filled and later cleared, and a pending wallet check is stored by one
 * event and used by another. Some branches launch snackbars on the given scope so that collection
 * goes on at once. Others call showSnackbar directly, which suspends the collector until the
 * snackbar is dismissed or times out.
 */
package com.evtetra.app

import appcontainer.application
import android.os.Bundle
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import billing.isConsumed
import com.google.gson.JsonObject
import com.microsoft.appcenter.crashes.Crashes
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.SubscriptionTypeFlow
import app.auth.models.ConfigFeatures
import app.auth.models.DynamicOptions
import app.musicplayer.MusicPlayerViewModel
import analytics.AppServices as Injector
import app.analytics.AnalyticsTracker as Tracker
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import evtetra.artifact.rendering.ui.model.articleFromJson
import evtetra.artifact.rendering.ui.model.articleFromJsonObject
import evtetra.artifact.rendering.ui.model.toJsonString
import persistence2.PlatformPersistence.readPreferences as isNewsletterPromptPending
import persistence2.PlatformPersistence.resetNewsLetterFirstOpen as markNewsletterPromptShown
import app.favorites2.TranslationsManager as ResourceProvider
import app.device.Device
import app.player.PlayerCommand
import app.player.MusicPlayerState as PlayerState
import app.download.state.DownloadViewModel as ProductConnector
import app.download.contract.DownloadIntent as ProductEvent
import app.account2.PurchaseResult
import ro.orange.games.R
import app.store.Action
import app.store.AppState
import app.store.NavigationEvent
import store.NewsletterStatus
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.Options
import unnamed.ArticleEntry
import app.subscription.PageUtils.getConfigValue as configString
import core.articleFilePath as gameFilePath
import com.evtetra.app.MainViewModel as EffectChannel
import app.subscription.isPaid
import app.subscription.buildSubscriptionPlanModel
import app.subscription.isExternalSubscriptionV2Enabled as isSubscriptionEnabled
import com.evtetra.app.MainScreenContent2.Companion.setLoading
import utils.navigateToDeepLink
import evtetra.artifact.rendering.ui.model.toArticleModel
import com.evtetra.app.MainScreenContent2.Companion.setBooleanState as setOfferDialogVisible
import app.subscription.setAnalyticsEnabled
import com.evtetra.app.MainScreenContent2.Companion.setTimestamp
import com.evtetra.app.MainScreenContent2.Companion.getCachedDialogRequest as currentPendingEffect
import com.evtetra.app.MainScreenContent2.Companion.handleArticleDownload as openGame
import com.evtetra.app.MainScreenHelper.getCurrentArticle as selectedArticle
import com.evtetra.app.MainScreenHelper.getUserState as configFeatures
import app.player.PlayerCommand.StartTrack

/**
 * Collects [NavigationEvent]s of the main screen and turns them into state updates,
 * navigation, snackbars and view-model actions.
 */
class MainEventCollector(
    private val activity: MainActivity,
    private val scaffoldState: ScaffoldState,
    private val coroutineScope: CoroutineScope,
    private val articleCategories: Ref.ObjectRef<MutableState<List<PurchaseOption>>>,
    private val purchaseOptions: Ref.ObjectRef<MutableState<List<ConsumeOption>?>>,
    private val effectChannel: EffectChannel,
    private val contentViewModel: MusicPlayerViewModel,
    private val deepLinkHandler: UriHandler,
    private val productConnector: ProductConnector,
    private val loadingFlag: MutableState<Boolean>,
    private val resourceProvider: MutableState<ResourceProvider>,
    private val packageInfo: MutableState<List<Device>>,
    private val packageFetchDone: MutableState<Boolean>,
    private val purchaseError: MutableState<String>,
    private val purchaseFlow: MutableState<SubscriptionTypeFlow>,
    private val offerDialogVisible: MutableState<Boolean>,
    private val arcadeOptions: MutableState<List<DynamicOptions>>,
    private val articleOptionsEmpty: MutableState<Boolean>,
    private val accountStateHolder: State<AppState>,
    private val freeTrialOffer: MutableState<SubscriptionPlanModel?>,
    private val purchaseProcessing: MutableState<ConfigFeatures>,
    private val subscriptionRequiredFlag: MutableState<Boolean>,
    private val offerExpiredDialogVisible: MutableState<Boolean>,
    private val rewardText: MutableState<String>,
    private val noticeVisible: MutableState<Boolean>,
    private val rewardDescription: MutableState<String>,
    private val timestamp: MutableState<Long?>,
    private val rewardImageError: MutableState<Boolean>,
    private val rewardButtonText: MutableState<String>,
    private val purchaseResult: MutableState<PurchaseResult>,
    private val purchaseResultDialogVisible: MutableState<Boolean>,
    private val freeTrialWithRewards: MutableState<OneTimePurchase?>,
    private val freeTrialDialogVisible: MutableState<Boolean>,
    private val freeTrialWithRewardsModel: MutableState<ArticleModel?>,
    private val selectedSubscription: MutableState<PurchaseOption?>,
    private val selectedItemId: MutableState<String>,
    private val arcadeStateHolder: State<PlayerState>,
    private val pendingEffectState: MutableState<EffectChannel.CheckWalletStateData?>,
    private val subscriptionModel: MutableState<List<Options>>,
    private val subscriptionError: MutableState<PurchaseOption?>,
    private val subscriptionLoaded: MutableState<Boolean>,
    private val userData: MutableState<List<MssNextApiFields>>,
    private val userDataError: MutableState<Options?>,
    private val currentTabLoaded: MutableState<Boolean>,
    private val appConfig: MutableState<Map<String, String>?>,
    private val configLoadedFlag: MutableState<Boolean>
) : FlowCollector<NavigationEvent> {

    // Picks one branch per event subtype; unlisted subtypes reach the final else and do nothing.
    // The branches that return end emit early so that the code after them is skipped. Everything
    // runs on the collecting coroutine, so a branch that suspends holds back the next event.
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            is NavigationEvent.SubscribeToNewLetter -> {
                // The spinner is cleared before anything else because the showSnackbar calls below
                // suspend until the snackbar is dismissed.
                setLoading(loadingFlag, false)
                // The translated dismiss label is built once and used as the action text of both
                // snackbars.
                val dismissLabel = MainActivity.Content.getLocalizer(resourceProvider)
                    .translate(activity.resources.getString(R.string.dismiss))
                // Only these two statuses give feedback; for any other status the event only
                // clears the loading flag.
                when (value.status) {
                    NewsletterStatus.Success -> {
                        // Each "{email}" in the translated text is replaced by the event's email,
                        // so "Sent to {email}" with email E becomes "Sent to E".
                        val message = MainActivity.Content.getLocalizer(resourceProvider)
                            .translate(activity.resources.getString(R.string.newsLetterSuccess))
                        scaffoldState.snackbarHostState.showSnackbar(
                            message.replace("{email}", value.email),
                            dismissLabel
                        )
                    }
                    NewsletterStatus.AlreadySubscribed -> {
                        val message = MainActivity.Content.getLocalizer(resourceProvider)
                            .translate(activity.resources.getString(R.string.newsLetterAlreadySubscribed))
                        scaffoldState.snackbarHostState.showSnackbar(
                            message.replace("{email}", value.email),
                            dismissLabel
                        )
                    }
                    else -> {}
                }
            }
            is NavigationEvent.GetDeliveryUrlFailed -> {
                // The failure snackbar runs in its own coroutine, so emit returns without waiting
                // for it to be dismissed.
                coroutineScope.launch {
                    PlayFailedCoroutine(activity, value, scaffoldState, resourceProvider)()
                }
            }
            is NavigationEvent.ShowDeviceLimitationDialog -> {
                // The device list is written before the done flag, so a reader that reacts to the
                // flag already finds the list.
                packageInfo.value = value.devices
                packageFetchDone.value = true
                setLoading(loadingFlag, false)
            }
            is NavigationEvent.Retry -> {
                coroutineScope.launch {
                    // The snackbar object is invoked with the scope of the launched coroutine.
                    AddToFavoritesSnackbar(scaffoldState, resourceProvider, activity)(this)
                }
            }
            is NavigationEvent.Refresh -> {
                coroutineScope.launch {
                    RemoveFromFavoritesSnackbar(scaffoldState, resourceProvider, activity)(this)
                }
            }
            is NavigationEvent.Back -> {
                setLoading(loadingFlag, false)
                val message = MainActivity.Content.getLocalizer(resourceProvider)
                    .translate(activity.resources.getString(R.string.someThingWentWrong))
                // This call is not launched, so emit suspends here until the snackbar is dismissed
                // or times out.
                scaffoldState.snackbarHostState.showSnackbar(message)
            }
            is NavigationEvent.InstallGame -> {
                // The numeric article id is converted to a string; the entry carries no third
                // value.
                activity.mainExecutor(ArticleEntry(value.articleId.toString(), value.downloadId, null))
            }
            is NavigationEvent.OpenPaymentDialog -> {
                // Two of the holders are Ref.ObjectRef, so the shared state is reached through
                // element. The Dismiss branch resets these same values, and purchaseError receives
                // the article id here.
                articleCategories.element.value = value.paymentOptions
                purchaseOptions.element.value = value.consumeOptions
                purchaseError.value = value.articleId
                purchaseFlow.value = value.subscriptionTypeFlow
                // Visibility is set last so the dialog opens with its options already in place.
                setOfferDialogVisible(offerDialogVisible, true)
            }
            is NavigationEvent.OpenPurchaseDialog -> {
                // purchaseError is shared with the payment dialog and receives the article id here
                // as well; articleOptionsEmpty is set to true on every such event.
                arcadeOptions.value = value.paymentOptions
                purchaseError.value = value.articleId
                articleOptionsEmpty.value = true
            }
            is NavigationEvent.OpenExternalPayment -> {
                val structure = MainActivity.appState(accountStateHolder).configStructure
                // This value has three states. It is null when the config structure is missing,
                // and only an exact true counts as enabled.
                val subscriptionsEnabled = if (structure != null) isSubscriptionEnabled(structure) else null
                // A plan model is built only when there are options and subscriptions are enabled.
                // In every other case an earlier offer is cleared to null.
                freeTrialOffer.value = if (value.paymentOptions.isNotEmpty() && subscriptionsEnabled == true) {
                    value.paymentOptions.buildSubscriptionPlanModel(
                        MainActivity.appState(accountStateHolder).appLanguage
                    )
                } else {
                    null
                }
                // When redirection is on, the URL is opened if one is set and nothing else
                // happens; without a URL the event has no visible effect. When redirection is off,
                // the subscription-required flag is raised instead.
                if (configFeatures(purchaseProcessing).externalSubscriptionRedirection == true) {
                    val link = configFeatures(purchaseProcessing).redirectionUrl
                    if (link != null) {
                        deepLinkHandler.openUri(link)
                    }
                } else {
                    subscriptionRequiredFlag.value = true
                }
            }
            is NavigationEvent.OpenSubscriptionWebView -> {
                // The URL of the event is stored in rewardText after the dialog flag and the
                // loading flag are set.
                offerExpiredDialogVisible.value = true
                setLoading(loadingFlag, false)
                rewardText.value = value.url
            }
            is NavigationEvent.ShowReward -> {
                showNotice(noticeVisible)
                rewardDescription.value = value.description
            }
            is NavigationEvent.Dismiss -> {
                // Undoes OpenPaymentDialog. The dialog is hidden, both option lists are emptied
                // and the article id is reset to an empty string, but purchaseFlow keeps its last
                // value.
                setOfferDialogVisible(offerDialogVisible, false)
                articleCategories.element.value = emptyList()
                purchaseOptions.element.value = emptyList()
                purchaseError.value = ""
            }
            is NavigationEvent.OpenNetworkErrorScreen -> {
                // The payload is passed under the key "data". When no "ErrorScreen" destination is
                // found, navigation is skipped, but the loading flag is still cleared.
                val bundle = Bundle()
                bundle.putSerializable("data", value.data)
                val destinationId = activity.navController.findDestination("ErrorScreen")?.id
                if (destinationId != null) {
                    activity.navController.navigate(destinationId, bundle)
                }
                setLoading(loadingFlag, false)
            }
            is NavigationEvent.OpenSubscriptionConfirmDialog -> {
                // The subscription id is stored through setTimestamp before the offer dialog is
                // hidden.
                setTimestamp(timestamp, value.subscriptionId)
                setOfferDialogVisible(offerDialogVisible, false)
            }
            is NavigationEvent.OpenProfile -> {
                activity.navController.navigate("ProfilePage")
            }
            is NavigationEvent.NavigateToGameDetails -> {
                val enabled = effectChannel.remoteConfiguration?.newsLetter?.enabled
                // A null preference counts as pending, so the prompt is offered when the
                // preference holds no value.
                val promptPending = isNewsletterPromptPending(Injector.connector.application) ?: true
                // Both conditions must hold. With the feature enabled and the prompt pending, game
                // 42 goes to "GameDetails/42/pages_games_details/true", and a disabled or missing
                // feature gives false.
                val showNewsletter = enabled == true && promptPending
                activity.navController.navigate(
                    "GameDetails/" + value.gameId + "/pages_games_details/" + showNewsletter
                )
                // The prompt is marked as shown only when true was written into the route.
                if (showNewsletter) {
                    markNewsletterPromptShown(Injector.connector.application)
                }
            }
            is NavigationEvent.NavigateToCompetitionDetails -> {
                // The game id is placed into the route between the two fixed segments.
                activity.navController.navigate(
                    "CompetitionDetails/${value.gameId}/pages_main_arcade_details"
                )
            }
            is NavigationEvent.NavigateToGenericStructure -> {
                // Loading is cleared before the attempt, so it ends even when navigation throws.
                setLoading(loadingFlag, false)
                try {
                    navigateToDeepLink(activity.navController, value.data, false)
                } catch (e: Exception) {
                    // Fall back to the error screen when the link can't be navigated to
                    val bundle = Bundle()
                    // Any exception from the deep link leads to the same error-screen navigation
                    // as OpenNetworkErrorScreen, but without clearing the loading flag a second
                    // time.
                    bundle.putSerializable("data", value.data)
                    val destinationId = activity.navController.findDestination("ErrorScreen")?.id
                    if (destinationId != null) {
                        activity.navController.navigate(destinationId, bundle)
                    }
                }
            }
            is NavigationEvent.RewardImageFailed -> {
                markRewardImageError(rewardImageError)
            }
            is NavigationEvent.OpenStatusSubscriptionDialog -> {
                val buttonText = value.errorTxt
                // A null error text keeps the button text from an earlier dialog.
                if (buttonText != null) {
                    rewardButtonText.value = buttonText
                }
                purchaseResult.value = value.status
                // Result and text are stored before the dialog becomes visible;
                // DismissPurchaseResult only clears this flag.
                purchaseResultDialogVisible.value = true
            }
            is NavigationEvent.DismissPurchaseResult -> {
                purchaseResultDialogVisible.value = false
            }
            is NavigationEvent.MediaArticleReady -> {
                // The player receives the article JSON, the streaming URL and false as its last
                // argument.
                contentViewModel.dispatch(StartTrack(value.articleJson, value.streaming.url, false))
            }
            is NavigationEvent.Idle -> {}
            is NavigationEvent.CloseAuthDialog -> {
                // The logged-in snackbar appears only when the dialog closed on a sign-in.
                if (value.success) {
                    // The snackbar is launched, so emit does not wait for it.
                    coroutineScope.launch {
                        LoggedInSnackbar(scaffoldState, resourceProvider, activity)(this)
                    }
                }
            }
            is NavigationEvent.OpenVerifyPurchaseOtpDialog -> {
                freeTrialWithRewards.value = value.oneTimePurchase
                freeTrialDialogVisible.value = true
            }
            is NavigationEvent.VerifyPurchaseOtpError -> {
                // The message is built from the event before the OTP dialog is reopened. Its
                // snackbar is launched, so the dialog comes back without waiting for the snackbar
                // to close.
                val message = activity.getOtpErrorMessage(value, MainActivity.Content.getLocalizer(resourceProvider))
                setLoading(loadingFlag, false)
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(message)
                }
                // The OTP dialog opens again for the same transaction.
                freeTrialWithRewards.value = OneTimePurchase(value.purchaseToken, value.paymentTransactionUuid)
                // Visibility follows the new purchase value, so the dialog shows the token and
                // transaction from this event.
                freeTrialDialogVisible.value = true
            }
            is NavigationEvent.OpenChromeCustomTab -> {
                deepLinkHandler.openUri(value.articleUrl)
            }
            is NavigationEvent.ArticleUpdated -> {
                setLoading(loadingFlag, false)
                // The selected article's wallet state is loaded again.
                val model = selectedArticle(freeTrialWithRewardsModel)
                // When no article is selected, the event only clears the loading flag.
                if (model != null) {
                    coroutineScope.launch { ArticleLoadAction(freeTrialWithRewardsModel, activity)() }
                }
            }
            is NavigationEvent.HandleSubscriptionFlow -> {
                // Only a successful purchase of a paid article whose selected option is not
                // consumed goes on to the one-time purchase. For example, a success on a paid
                // article with an unconsumed option dispatches OneTimePurchaseOption and returns.
                // A failure, a free article or a consumed option shows the status dialog instead.
                if (value.subscribeStatus == PurchaseResult.Success) {
                    var openContent = false
                    val model = selectedArticle(freeTrialWithRewardsModel)
                    if (model != null) {
                        val option = selectedSubscription.value
                        if (model.isPaid() && !isConsumed(option)) {
                            openContent = true
                        }
                    }
                    if (openContent) {
                        // Loading is switched on because the one-time purchase continues
                        // elsewhere. The status dialog is skipped through the return below.
                        setLoading(loadingFlag, true)
                        // The selected article is read again, and a null id or title falls back to
                        // an empty string.
                        val id = selectedArticle(freeTrialWithRewardsModel)?.id ?: ""
                        val title = selectedArticle(freeTrialWithRewardsModel)?.title ?: ""
                        // The current consume options are passed together with true, and the
                        // purchase start is tracked with the selected option and item id.
                        effectChannel.dispatch(Action.OneTimePurchaseOption(id, title, purchaseOptions.element.value, true))
                        Tracker.track(
                            Tracker.events().trackPurchaseStart(selectedSubscription.value, selectedItemId.value)
                        )
                        return
                    }
                }
                // Reached for every status except the case that returned above.
                effectChannel.dispatch(Action.OpenStatusSubscriptionDialog(value.subscribeStatus))
            }
            is NavigationEvent.Restart -> {
                // The snackbar is launched and the player is stopped at once, without waiting for
                // the snackbar.
                coroutineScope.launch {
                    StreamingFailedCoroutine(scaffoldState, resourceProvider, activity)()
                }
                contentViewModel.dispatch(PlayerCommand.Stop)
            }
            is NavigationEvent.DownloadArticleUrl -> {
                // The download is started before its snackbar is launched, and the snackbar does
                // not wait for the download.
                productConnector.dispatch(ProductEvent.Start(value.walletItem, value.fileNameWithPath, value.downloadUrl))
                coroutineScope.launch {
                    DownloadStartedCoroutine(scaffoldState, resourceProvider, activity)()
                }
            }
            is NavigationEvent.CollectionPurchasedArticlesReady -> {
                // Example: entries A, B and C with B and C purchased give available [B, C]. If
                // only C's file exists, C is opened with false and playlist [B, C]. If nothing was
                // purchased, A is opened with true and an empty playlist. Empty entries open
                // nothing.
                val articles = value.entriesJson.map { articleFromJson(it) }
                val ids = value.purchasedArticles?.map { it.articleId } ?: emptyList()
                // An article without an id is compared as an empty string.
                val available = articles.filter { ids.contains(it.id ?: "") }
                // Prefer a game whose files are already on the device
                val downloaded = available.firstOrNull { File(gameFilePath(it)).exists() }
                // The order is a downloaded purchased article first, then the first purchased one,
                // then the first entry. The flag passed to openGame is true when none of them is
                // on the device.
                val toOpen = downloaded ?: (available.firstOrNull() ?: articles.firstOrNull())
                val playlist = available.map { toJsonString(it) }
                if (toOpen != null) {
                    openGame(contentViewModel, effectChannel, toOpen, downloaded == null, true, playlist, value.totalTracksCount)
                }
            }
            is NavigationEvent.ArticleWalletState -> {
                // This branch has three cases. First, when the player already has a list and the
                // event brings more entries than it holds, the game opens with the new entries and
                // emit returns; for example, 5 entries against 3 current tracks.
                val downloadedIds = arcadeStateHolder.value.currentPlayableList
                if (downloadedIds != null) {
                    if (value.entriesJson.size > downloadedIds.size) {
                        openGame(
                            contentViewModel,
                            effectChannel,
                            articleFromJson(value.articleJson),
                            value.walletItem == null,
                            extras = value.entriesJson
                        )
                        return
                    }
                }
                val currentIds = arcadeStateHolder.value.currentPlayableList
                val autoStart: Boolean
                // Second, when the article is already in the current list, that track is selected
                // and the game opens below with no auto start.
                if (currentIds != null && isDownloaded(value.articleJson, currentIds)) {
                    contentViewModel.selectTrack(value.articleJson)
                    autoStart = false
                } else {
                    // Third, when the article is not in the list but entries exist, the game opens
                    // with them, with autoplay and the entry count.
                    if (value.entriesJson.isNotEmpty()) {
                        openGame(
                            contentViewModel,
                            effectChannel,
                            articleFromJson(value.articleJson),
                            value.walletItem == null,
                            true,
                            value.entriesJson,
                            value.entryCount
                        )
                        return
                    }
                    // With no list match and no entries, the game opens below with auto start.
                    autoStart = true
                }
                // A null walletItem is passed as true.
                openGame(contentViewModel, effectChannel, articleFromJson(value.articleJson), value.walletItem == null, autoStart)
            }
            is NavigationEvent.AlbumEntriesReady -> {
                // A null entry list means no action is dispatched. Null ids are sent as empty
                // strings, in the same order as the JSON list.
                val articles = value.collectionArticle.collectionEntries?.map {
                    it.toArticleModel()
                }
                if (articles != null) {
                    effectChannel.dispatch(
                        Action.FetchCollectionPurchasedArticles(
                            articles.map { it.id ?: "" },
                            articles.map { toJsonString(it) },
                            null
                        )
                    )
                }
            }
            is NavigationEvent.WalletLoaded -> {
                // In the subscription flow the popup path is opened and emit returns. The loading
                // flag and any pending wallet check are left in place for a later WalletLoaded.
                if (value.subscriptionFlow) {
                    val path = activity.getConfigValue(
                        MainActivity.appState(accountStateHolder),
                        "tryForFreePath",
                        "popups"
                    ).toString()
                    effectChannel.dispatch(Action.OpenGenericStructure(path))
                    return
                }
                setLoading(loadingFlag, false)
                // A check stored by CheckWalletStatusForPurchase runs at most once, because it is
                // cleared right after. With no stored check, nothing is called.
                val effect = currentPendingEffect(pendingEffectState)
                if (effect != null) {
                    effectChannel.checkArticleWalletStatus(effect)
                }
                pendingEffectState.value = null
            }
            is NavigationEvent.CheckWalletStatusForPurchase -> {
                // Only stores the request. Nothing happens until a WalletLoaded event outside the
                // subscription flow arrives, so this event must come first.
                pendingEffectState.value = EffectChannel.CheckWalletStateData(value.articleId, value.contentType.value, value.intent)
            }
            is NavigationEvent.PublishDeviceSettings -> {
                // A missing opt-in counts as false, for both crash reporting and analytics.
                Crashes.setEnabled(value.deviceSettings.crashReportingOptIn ?: false)
                val application = activity.application as MainApplication
                setAnalyticsEnabled(application, value.deviceSettings.analyticTrackingOptIn ?: false)
            }
            is NavigationEvent.ResumeDeepLink -> {
                // The pending deep link is handled once and then cleared on the activity.
                if (activity.deepLinkData != null) {
                    // The non-null assertion follows the null check on the same property.
                    activity.mainExecutor(activity.deepLinkData!!)
                    activity.deepLinkData = null
                }
            }
            is NavigationEvent.OpenPaymentOptionsDialog -> {
                // The options and the selected purchase option are written before the loaded flag
                // that shows them.
                subscriptionModel.value = value.options
                subscriptionError.value = value.purchaseOption
                subscriptionLoaded.value = true
            }
            is NavigationEvent.OpenPaymentOptionFieldDialog -> {
                // The fields and their option are written before currentTabLoaded is set.
                userData.value = value.fields
                userDataError.value = value.option
                currentTabLoaded.value = true
            }
            // This subtype is matched by equality, not with is.
            NavigationEvent.CheckInactiveSubscription -> {
                val structure = MainActivity.appState(accountStateHolder).configStructure
                if (structure != null) {
                    // The popup config must decode to a JSON object of string values, and
                    // anything else is handled like a missing entry. A missing structure leaves the
                    // earlier config and flag untouched.
                    val json = configString(structure, "configurations_popups", "generalInActiveSubscription", true)
                    if (json != null) {
                        try {
                            // For example, {"title":"x"} decodes to a one-entry map and sets the
                            // flag. A nested object or a number fails with SerializationException,
                            // which is an IllegalArgumentException and is caught below.
                            appConfig.value = Json.decodeFromString<Map<String, String>>(json)
                            configLoadedFlag.value = true
                        } catch (e: IllegalArgumentException) {
                            appConfig.value = null
                            configLoadedFlag.value = false
                        }
                    } else {
                        appConfig.value = null
                        configLoadedFlag.value = false
                    }
                }
            }
            else -> {}
        }
    }
}

/** Whether [articleJson] is one of the tracks of [playlist] (compared as decoded articles). */
private fun isDownloaded(articleJson: String, playlist: List<String>): Boolean =
    playlist.map { articleFromJson(it) }.contains(articleFromJson(articleJson))
