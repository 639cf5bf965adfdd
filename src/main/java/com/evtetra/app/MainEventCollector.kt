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
import content.ContentViewModel
import analytics.AppServices as Injector
import injection.Tracker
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
import localization.ResourceProvider
import packages.Package
import app.player.PlayerCommand
import app.player.PlayerState
import product.ProductConnector
import productevents.ProductEvent
import app.account2.PurchaseResult
import ro.orange.games.R
import app.store.Action
import app.store.AppState
import app.store.NavigationEvent
import store.NewsletterStatus
import subscription.FreeTrialInfo
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.Options
import unnamed.ArticleEntry
import app.subscription.PageUtils.getConfigValue as configString
import utils.gameFilePath
import utils.isDownloaded
import utils.isPremium
import utils.isSubscriptionEnabled
import utils.mergePurchaseOptions
import utils.navigateToDeepLink
import utils.parseArticleResponse
import utils.refreshArticle
import app.subscription.setAnalyticsEnabled
import utils.toJson
import utils.toSubscriptionPlan

/**
 * Collects [NavigationEvent]s of the main screen and turns them into state updates,
 * navigation, snackbars and view-model actions.
 */
class MainEventCollector(
    private val activity: MainActivity,
    private val scaffoldState: ScaffoldState,
    private val coroutineScope: CoroutineScope,
    private val articleCategories: Ref.ObjectRef<MutableState<List<PurchaseOption>>>,
    private val purchaseOptions: Ref.ObjectRef<MutableState<List<ConsumeOption>>>,
    private val effectChannel: EffectChannel,
    private val contentViewModel: ContentViewModel,
    private val deepLinkHandler: UriHandler,
    private val productConnector: ProductConnector,
    private val loadingFlag: MutableState<Boolean>,
    private val resourceProvider: MutableState<ResourceProvider>,
    private val packageInfo: MutableState<List<Package>>,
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
    private val timestamp: MutableState<Long>,
    private val rewardImageError: MutableState<Boolean>,
    private val rewardButtonText: MutableState<String>,
    private val purchaseResult: MutableState<PurchaseResult>,
    private val purchaseResultDialogVisible: MutableState<Boolean>,
    private val freeTrialWithRewards: MutableState<FreeTrialInfo>,
    private val freeTrialDialogVisible: MutableState<Boolean>,
    private val freeTrialWithRewardsModel: MutableState<ArticleModel>,
    private val selectedSubscription: MutableState<PurchaseOption>,
    private val selectedItemId: MutableState<String>,
    private val arcadeStateHolder: State<PlayerState>,
    private val pendingEffectState: MutableState<EffectChannel.PendingEffect?>,
    private val subscriptionModel: MutableState<List<Options>>,
    private val subscriptionError: MutableState<PurchaseOption>,
    private val subscriptionLoaded: MutableState<Boolean>,
    private val userData: MutableState<List<MssNextApiFields>>,
    private val userDataError: MutableState<Options>,
    private val currentTabLoaded: MutableState<Boolean>,
    private val appConfig: MutableState<Map<String, String>?>,
    private val configLoadedFlag: MutableState<Boolean>
) : FlowCollector<NavigationEvent> {

    // showSnackbar suspends until the snackbar is dismissed or times out. Branches that call it
    // directly hold up the collector, so later events wait. Branches that call it inside
    // coroutineScope.launch return at once.
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            is NavigationEvent.NewsletterResult -> {
                setLoading(loadingFlag, false)
                val dismissLabel = MainActivity.Screen.resourcesOf(resourceProvider)
                    .translate(activity.resources.getString(R.string.dismiss))
                // Statuses other than these two clear loading and show no snackbar.
                when (value.status) {
                    NewsletterStatus.Success -> {
                        val message = MainActivity.Screen.resourcesOf(resourceProvider)
                            .translate(activity.resources.getString(R.string.newsLetterSuccess))
                        scaffoldState.snackbarHostState.showSnackbar(
                            message.replace("{email}", value.email),
                            dismissLabel
                        )
                    }
                    NewsletterStatus.AlreadySubscribed -> {
                        val message = MainActivity.Screen.resourcesOf(resourceProvider)
                            .translate(activity.resources.getString(R.string.newsLetterAlreadySubscribed))
                        scaffoldState.snackbarHostState.showSnackbar(
                            message.replace("{email}", value.email),
                            dismissLabel
                        )
                    }
                    else -> {}
                }
            }
            is NavigationEvent.ShowInfo -> {
                coroutineScope.launch {
                    showInfoSnackbar(activity, value, scaffoldState, resourceProvider)
                }
            }
            is NavigationEvent.ShowPackages -> {
                // The package list is stored before the done flag is raised.
                packageInfo.value = value.packages
                packageFetchDone.value = true
                setLoading(loadingFlag, false)
            }
            is NavigationEvent.SubscriptionActivated -> {
                coroutineScope.launch {
                    showSubscriptionActivatedSnackbar(scaffoldState, resourceProvider, activity)
                }
            }
            is NavigationEvent.SubscriptionCancelled -> {
                coroutineScope.launch {
                    showSubscriptionCancelledSnackbar(scaffoldState, resourceProvider, activity)
                }
            }
            is NavigationEvent.GenericError -> {
                setLoading(loadingFlag, false)
                val message = MainActivity.Screen.resourcesOf(resourceProvider)
                    .translate(activity.resources.getString(R.string.someThingWentWrong))
                scaffoldState.snackbarHostState.showSnackbar(message)
            }
            is NavigationEvent.TrackArticle -> {
                activity.mainExecutor(ArticleEntry(value.id.toString(), value.progress, null))
            }
            is NavigationEvent.ShowPurchaseOptions -> {
                articleCategories.element.value = value.purchaseOptions
                purchaseOptions.element.value = value.consumeOptions
                purchaseError.value = value.message
                purchaseFlow.value = value.flow
                setOfferDialogVisible(offerDialogVisible, true)
            }
            is NavigationEvent.ShowDynamicOptions -> {
                arcadeOptions.value = value.options
                purchaseError.value = value.message
                articleOptionsEmpty.value = true
            }
            is NavigationEvent.ShowSubscriptionPlans -> {
                val structure = MainActivity.Screen.appStateOf(accountStateHolder).structure
                // A missing structure gives null, and null counts as disabled in the check below.
                val subscriptionsEnabled = if (structure != null) isSubscriptionEnabled(structure) else null
                // The plan model is built only for a non-empty option list while subscriptions are
                // enabled. Otherwise any previous offer is cleared to null.
                freeTrialOffer.value = if (value.options.isNotEmpty() && subscriptionsEnabled == true) {
                    toSubscriptionPlan(
                        mergePurchaseOptions(MainActivity.Screen.appStateOf(accountStateHolder).plans, value.options),
                        MainActivity.Screen.appStateOf(accountStateHolder).structure
                    )
                } else {
                    null
                }
                // With useExternalLink on, the external link replaces the in-app flag. A null link
                // then does nothing at all.
                if (configFeatures(purchaseProcessing).useExternalLink == true) {
                    val link = configFeatures(purchaseProcessing).externalLink
                    if (link != null) {
                        deepLinkHandler.openUri(link)
                    }
                } else {
                    subscriptionRequiredFlag.value = true
                }
            }
            is NavigationEvent.OfferExpired -> {
                offerExpiredDialogVisible.value = true
                setLoading(loadingFlag, false)
                rewardText.value = value.text
            }
            is NavigationEvent.ShowReward -> {
                showNotice(noticeVisible)
                rewardDescription.value = value.description
            }
            is NavigationEvent.ClearPurchaseOptions -> {
                // This undoes ShowPurchaseOptions by hiding the dialog and resetting both lists
                // and the message to empty.
                setOfferDialogVisible(offerDialogVisible, false)
                articleCategories.element.value = emptyList()
                purchaseOptions.element.value = emptyList()
                purchaseError.value = ""
            }
            is NavigationEvent.ShowError -> {
                val bundle = Bundle()
                bundle.putSerializable("data", value.error)
                // Without an ErrorScreen destination nothing is navigated, but loading is still
                // cleared below.
                val destinationId = activity.navController.findDestination("ErrorScreen")?.id
                if (destinationId != null) {
                    activity.navController.navigate(destinationId, bundle)
                }
                setLoading(loadingFlag, false)
            }
            is NavigationEvent.UpdateTimestamp -> {
                setTimestamp(timestamp, value.timestamp)
                // A new timestamp also hides the offer dialog.
                setOfferDialogVisible(offerDialogVisible, false)
            }
            is NavigationEvent.OpenProfile -> {
                activity.navController.navigate("ProfilePage")
            }
            is NavigationEvent.OpenGameDetails -> {
                val enabled = effectChannel.remoteConfiguration?.newsLetter?.enabled
                // A null result from isNewsletterPromptPending counts as pending. The prompt is
                // still shown only when the remote config enables the newsletter.
                val promptPending = isNewsletterPromptPending(Injector.connector.application()) ?: true
                val showNewsletter = enabled == true && promptPending
                // The route ends with the showNewsletter flag as "true" or "false", for example
                // "GameDetails/42/pages_games_details/true".
                activity.navController.navigate(
                    "GameDetails/" + value.gameId + "/pages_games_details/" + showNewsletter
                )
                // The prompt is marked as shown only after navigating with the flag set. Later
                // details screens then get false until isNewsletterPromptPending reports it
                // pending again.
                if (showNewsletter) {
                    markNewsletterPromptShown(Injector.connector.application())
                }
            }
            is NavigationEvent.OpenCompetition -> {
                activity.navController.navigate(
                    "CompetitionDetails/${value.competitionId}/pages_main_arcade_details"
                )
            }
            is NavigationEvent.OpenDeepLink -> {
                setLoading(loadingFlag, false)
                // Any exception from deep-link navigation sends the user to the error screen, with
                // the link passed as "data". The loading flag is cleared before trying either
                // route.
                try {
                    navigateToDeepLink(activity.navController, value.link, false)
                } catch (e: Exception) {
                    // Fall back to the error screen when the link can't be navigated to
                    val bundle = Bundle()
                    bundle.putSerializable("data", value.link)
                    val destinationId = activity.navController.findDestination("ErrorScreen")?.id
                    if (destinationId != null) {
                        activity.navController.navigate(destinationId, bundle)
                    }
                }
            }
            is NavigationEvent.RewardImageFailed -> {
                markRewardImageError(rewardImageError)
            }
            is NavigationEvent.ShowPurchaseResult -> {
                // A null button text keeps the label from the previous result.
                val buttonText = value.buttonText
                if (buttonText != null) {
                    rewardButtonText.value = buttonText
                }
                purchaseResult.value = value.result
                purchaseResultDialogVisible.value = true
            }
            is NavigationEvent.DismissPurchaseResult -> {
                purchaseResultDialogVisible.value = false
            }
            is NavigationEvent.PlayContent -> {
                contentViewModel.dispatch(PlayerCommand.Play(value.contentId, value.type.key, false))
            }
            is NavigationEvent.Ignored -> {}
            is NavigationEvent.NewsletterToggled -> {
                // The preference is dispatched for both values, but the snackbar appears only when
                // subscribing.
                effectChannel.dispatch(Action.UpdateNewsletter(value.subscribed))
                if (value.subscribed) {
                    coroutineScope.launch {
                        showNewsletterSubscribedSnackbar(scaffoldState, resourceProvider, activity)
                    }
                }
            }
            is NavigationEvent.ShowFreeTrial -> {
                freeTrialWithRewards.value = value.info
                freeTrialDialogVisible.value = true
            }
            is NavigationEvent.PurchaseCompleted -> {
                // The message is built before launching, from the resources current at this point.
                val message = activity.purchaseMessage(value, MainActivity.Screen.resourcesOf(resourceProvider))
                setLoading(loadingFlag, false)
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(message)
                }
                // The free-trial dialog is reused to show the completed purchase's title and
                // description.
                freeTrialWithRewards.value = FreeTrialInfo(value.description, value.title)
                freeTrialDialogVisible.value = true
            }
            is NavigationEvent.OpenUrl -> {
                deepLinkHandler.openUri(value.url)
            }
            is NavigationEvent.ArticleUpdated -> {
                setLoading(loadingFlag, false)
                // The snackbar is shown even when no article is selected to refresh.
                val model = selectedArticle(freeTrialWithRewardsModel)
                if (model != null) {
                    refreshArticle(model)
                }
                coroutineScope.launch {
                    showArticleUpdatedSnackbar(scaffoldState)
                }
            }
            is NavigationEvent.PurchaseFinished -> {
                // Content opens directly only for a successful purchase with a selected premium
                // article and an option that is not consumed. Every other outcome, including
                // failures, falls through to ReportPurchaseResult.
                if (value.result == PurchaseResult.Success) {
                    var openContent = false
                    val model = selectedArticle(freeTrialWithRewardsModel)
                    if (model != null) {
                        val option = selectedSubscription.value
                        if (isPremium(model) && !isConsumed(option)) {
                            openContent = true
                        }
                    }
                    if (openContent) {
                        setLoading(loadingFlag, true)
                        // A missing id or title is sent as an empty string rather than skipping
                        // the OpenContent action.
                        val id = selectedArticle(freeTrialWithRewardsModel)?.id ?: ""
                        val title = selectedArticle(freeTrialWithRewardsModel)?.title ?: ""
                        effectChannel.dispatch(Action.OpenContent(id, title, purchaseOptions.element.value, true))
                        Tracker.track(
                            Tracker.events().purchaseCompleted(selectedSubscription.value, selectedItemId.value)
                        )
                        // Returning here means ReportPurchaseResult is not dispatched for a
                        // purchase that opened content.
                        return
                    }
                }
                effectChannel.dispatch(Action.ReportPurchaseResult(value.result))
            }
            is NavigationEvent.DownloadsCleared -> {
                coroutineScope.launch {
                    showDownloadsClearedSnackbar(scaffoldState, resourceProvider, activity)
                }
                // The player is refreshed after the downloads are cleared.
                contentViewModel.dispatch(PlayerCommand.Refresh)
            }
            is NavigationEvent.ItemSelected -> {
                productConnector.dispatch(ProductEvent.Selected(value.item, value.label, value.section))
                coroutineScope.launch {
                    showItemSelectedSnackbar(scaffoldState, resourceProvider, activity)
                }
            }
            is NavigationEvent.PlayGames -> {
                // An article matches only if its id is in value.items. An article with a null id
                // matches only an empty-string articleId. When items is null, nothing matches and
                // the first article overall is opened.
                val articles = value.articles.map { articleFromJson(it) }
                val ids = value.items?.map { it.articleId } ?: emptyList()
                val available = articles.filter { ids.contains(it.id ?: "") }
                // Prefer a game whose files are already on the device
                val downloaded = available.firstOrNull { File(gameFilePath(it)).exists() }
                val toOpen = downloaded ?: (available.firstOrNull() ?: articles.firstOrNull())
                // The playlist holds only matched articles, so it can be empty even when toOpen
                // came from the fallback on the full list.
                val playlist = available.map { toJsonString(it) }
                if (toOpen != null) {
                    openGame(contentViewModel, effectChannel, toOpen, downloaded == null, true, playlist, value.startIndex)
                }
            }
            is NavigationEvent.PlayGame -> {
                // When the playlist is longer than the list of downloaded ids, the game opens with
                // that playlist and no start index, and the later checks are skipped. For example,
                // 5 playlist entries against 3 downloaded ids take this path.
                val downloadedIds = arcadeStateHolder.value.downloadedIds
                if (downloadedIds != null) {
                    if (value.playlist.size > downloadedIds.size) {
                        openGame(
                            contentViewModel,
                            effectChannel,
                            articleFromJson(value.article),
                            value.entry == null,
                            playlist = value.playlist
                        )
                        return
                    }
                }
                val currentIds = arcadeStateHolder.value.downloadedIds
                val autoStart: Boolean
                // If downloadedIds is null here, the downloaded check is skipped and the event is
                // handled as not downloaded. A downloaded game is played directly, and openGame
                // still runs below with autoStart false.
                if (currentIds != null && isDownloaded(value.article, currentIds)) {
                    contentViewModel.playGame(value.article)
                    autoStart = false
                } else {
                    // A game that is not downloaded but has a playlist opens with that playlist
                    // and its startIndex, then returns. Only an empty playlist reaches the
                    // single-game openGame below with autoStart true.
                    if (value.playlist.isNotEmpty()) {
                        openGame(
                            contentViewModel,
                            effectChannel,
                            articleFromJson(value.article),
                            value.entry == null,
                            true,
                            value.playlist,
                            value.startIndex
                        )
                        return
                    }
                    autoStart = true
                }
                openGame(contentViewModel, effectChannel, articleFromJson(value.article), value.entry == null, autoStart)
            }
            is NavigationEvent.ArticlesReceived -> {
                // Each item must be a JsonObject, and the cast throws otherwise. A null item list
                // dispatches nothing.
                val articles = parseArticleResponse(value.payload).items?.map {
                    articleFromJsonObject(it as JsonObject)
                }
                if (articles != null) {
                    // Articles without an id are listed under an empty-string id, and the id list
                    // stays index-aligned with the JSON list.
                    effectChannel.dispatch(
                        Action.ArticlesLoaded(
                            articles.map { it.id ?: "" },
                            articles.map { toJsonString(it) },
                            null
                        )
                    )
                }
            }
            is NavigationEvent.FreeTrialChecked -> {
                // An eligible user is sent to the free-trial popup path. This early return leaves
                // the loading flag set and any queued effect pending.
                if (value.eligible) {
                    val path = activity.configEntry(
                        MainActivity.Screen.appStateOf(accountStateHolder),
                        "tryForFreePath",
                        "popups"
                    ).toString()
                    effectChannel.dispatch(Action.OpenFreeTrial(path))
                    return
                }
                setLoading(loadingFlag, false)
                // The queued effect runs before it is cleared, so it runs at most once. The state
                // is reset to null even when nothing was queued.
                val effect = currentPendingEffect(pendingEffectState)
                if (effect != null) {
                    effectChannel.runPendingEffect(effect)
                }
                pendingEffectState.value = null
            }
            is NavigationEvent.QueueEffect -> {
                // Only one effect is kept, and a newer QueueEffect replaces any earlier one that
                // has not run yet.
                pendingEffectState.value = EffectChannel.PendingEffect(value.route, toJson(value.payload), value.action)
            }
            is NavigationEvent.ConsentChanged -> {
                // Unset consent values count as no consent, which turns crash reporting and
                // analytics off.
                Crashes.setEnabled(value.consent.crashReporting ?: false)
                val application = activity.application as MainApplication
                setAnalyticsEnabled(application, value.consent.analytics ?: false)
            }
            is NavigationEvent.ResumeDeepLink -> {
                // The pending deep link is handled once and then cleared on the AppState instance
                // held by accountStateHolder.
                if (MainActivity.Screen.appStateOf(accountStateHolder).pendingDeepLink != null) {
                    effectChannel.handleDeepLink(MainActivity.Screen.appStateOf(accountStateHolder).pendingDeepLink)
                    accountStateHolder.value.pendingDeepLink = null
                }
            }
            is NavigationEvent.ShowSubscriptionOptions -> {
                subscriptionModel.value = value.options
                subscriptionError.value = value.selected
                subscriptionLoaded.value = true
            }
            is NavigationEvent.ShowSubscriptionFields -> {
                userData.value = value.fields
                userDataError.value = value.option
                currentTabLoaded.value = true
            }
            NavigationEvent.CheckInactiveSubscription -> {
                val structure = MainActivity.Screen.appStateOf(accountStateHolder).structure
                if (structure != null) {
                    // The popup config must decode to a JSON object of string values, and
                    // decodeFromString throws on anything else. A missing structure leaves the
                    // earlier config and flag untouched.
                    val json = configString(structure, "configurations_popups", "generalInActiveSubscription", true)
                    if (json != null) {
                        appConfig.value = Json.decodeFromString<Map<String, String>>(json)
                        configLoadedFlag.value = true
                    } else {
                        // A missing entry resets both the map and the loaded flag, so no stale
                        // config is reused.
                        appConfig.value = null
                        configLoadedFlag.value = false
                    }
                }
            }
            else -> {}
        }
    }
}
