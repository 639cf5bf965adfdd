/*
 * Turns each UI action raised on the main screen into its effect: store actions dispatched to the
 * main view model, commands to the music player, bottom-sheet intents, navigation, opened URIs,
 * analytics events and writes to shared Compose state. `invoke` tests the action's type in one
 * if/else chain, so each action takes the first branch that matches it, and an action matching
 * none does nothing. The handler keeps no state of its own. Everything it changes lives in the
 * state holders handed to its constructor, which it shares with whoever built it. Branches that
 * touch the bottom sheet pair a `loadingState` write with a `show` or `hide` launched in
 * `coroutineScope`, because those calls suspend.
 */
package com.evtetra.mca

import com.evtetra.app.MainScreenHelper
import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.ScaffoldState
import com.evtetra.app.ShowLoginPromptCoroutine
import com.evtetra.app.loginSuccessMessageCoroutine
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler

import app.account2.PurchaseResult
import app.analytics.AppUtils
import app.auth.models.ConfigFeatures
import app.authdialog2.AuthResult
import app.details.BottomSheetViewModel
import app.musicplayer.MusicPlayerViewModel
import app.player.PlayerCommand
import app.prefs.putPreference
import app.utils.getAppColors
import app.store.Action
import app.store.AppState
import app.subscription.PageUtils
import app.subscription.findConfigurationItem
import app.subscription.getCustomProperties
import app.subscription.isExternalSubscriptionFlowEnabled
import app.subscription.parseFeatureConfig
import app.subscription.restartApp
import app.ui.theme.AppColors
import app.favorites2.TranslationsManager
import app.ui.action.ArticleAction
import app.ui.action.ArticleDetailAction
import app.ui.action.ArticleEventAction
import app.ui.action.ArticleLinkAction
import app.ui.action.BackAction
import app.ui.action.BackPressAction
import app.ui.action.ButtonClickAction
import app.ui.action.ChangeLanguageAction
import app.ui.action.ClearTextAction
import app.ui.action.DoNothingAction
import app.ui.action.FilterAction
import app.ui.action.LoadArticleAction
import app.ui.action.OpenArticleAction
import app.ui.action.OpenFileAction
import app.ui.action.OpenPathAction
import app.ui.action.OpenPlayerAction
import app.ui.action.OpenSearchAction
import app.ui.action.OpenStructureAction
import app.ui.action.OpenUriAction
import app.ui.action.PurchaseAction
import app.ui.action.RefreshAction
import app.ui.action.ReloadAction
import app.ui.action.SelectArticleAction
import app.ui.action.SelectIdsAction
import app.ui.action.SetActiveAction
import app.ui.action.SetConnectedAction
import app.ui.action.SetEnabledAction
import app.ui.action.SetFlagAction
import app.ui.action.SetSelectedAction
import app.ui.action.SetTextAction
import app.ui.action.SetTitleAction
import app.ui.action.ShareArticleAction
import app.ui.action.ShowDialogAction
import app.ui.action.ShowJsonAction
import app.ui.action.ShowLoginAction
import app.ui.action.ShowMessageAction
import app.ui.action.SubscriptionFlowAction
import messages.PendingMessage as UiAction
import app.ui.action.PlayArticleAction
import app.ui.action.PlayWalletItemAction
import app.ui.action.DownloadArticleAction
import app.ui.action.PurchaseArticleAction
import app.ui.content.ResetStructureAction
import app.ui.content.ResumeArticleAction
import app.ui.action.OpenLinkAction
import app.ui.preview.ArticlePreviewAction
import app.wallet.local.UserObroTroItem
import app.navigation2.BottomSheetIntent as ShowIntent

import com.google.gson.JsonObject
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.SubscriptionTypeFlow

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import evtetra.artifact.rendering.ui.model.fromJsonObject
import evtetra.artifact.rendering.ui.model.toJsonString

import unnamed.ArticleEntry
import unnamed.ConfigNavHostState
import com.evtetra.app.MainActivity
import com.evtetra.app.MainViewModel
import com.evtetra.app.MainApplication
import com.evtetra.app.DeleteDownloadedApkAction

/**
 * Takes state holders rather than plain values so that its writes are seen by the code that
 * created it. `isLoadingState` is a plain Boolean, fixed when the handler is built, so it stays
 * the same across calls. `purchaseVoucherOpts` wraps a `MutableState` in a `Ref.ObjectRef`, so
 * writes go through `.element`.
 */
class MainActionHandler(
    private val activity: MainActivity,
    private val musicPlayerViewModel: MusicPlayerViewModel,
    private val mainViewModel: MainViewModel,
    private val context: Context,
    private val sheetState: ModalBottomSheetState,
    private val loadingState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetViewModel: BottomSheetViewModel,
    private val isLoadingState: Boolean,
    private val purchaseVoucherOpts: Ref.ObjectRef<MutableState<List<PurchaseOption>>>,
    private val articlePurchaseButton: MutableState<SubscriptionPlanModel?>,
    private val articleId: MutableState<List<String>?>,
    private val toggleViewState: MutableState<String?>,
    private val currentArticle: MutableState<ArticleModel?>,
    private val errorImage: MutableState<Boolean>,
    private val uiState: State<AppState>,
    private val featureConfig: MutableState<ConfigFeatures>,
    private val uriHandler: UriHandler,
    private val loadingMessage: MutableState<Boolean>,
    private val paymentState: MutableState<Boolean>,
    private val snackbarHostState: ScaffoldState,
    private val translationsState: MutableState<TranslationsManager>,
    private val pendingAction: MutableState<UiAction?>,
    private val appColors: MutableState<AppColors>,
    private val progressIndicator: MutableState<Boolean>,
    private val activeScreen: MutableState<ConfigNavHostState?>,
    private val purchaseErrorMessage: MutableState<Boolean>
) : Lambda<Unit>(1), (UiAction) -> Unit {


    // Checks run top to bottom. If an action's type also extends a type tested earlier, the
    // earlier branch handles it.
    override fun invoke(action: UiAction) {
        if (action is BackAction) {
            // Pops the activity's navigation stack directly, without telling the view model. The
            // popBackStack result is ignored.
            activity.navController.popBackStack()
        } else if (action is DownloadArticleAction) {
            // The same delivery fetch as a wallet item's, from the item or, asked from a card, the article.
            val articleId = action.item?.articleId ?: action.article?.id
            // When neither the item nor the article gives an id, nothing is dispatched. A missing
            // download path is sent as an empty string.
            if (articleId != null) {
                mainViewModel.dispatch(
                    Action.FetchContentDeliveryUrl(
                        articleId,
                        action.item?.contentType ?: action.article?.contentType,
                        action.downloadPath ?: "",
                        action.collectionId
                    )
                )
            }
        } else if (action is PlayWalletItemAction) {
            // The cast sits inside runCatching, so an item of any other type, or a null item,
            // gives null here and the action is dropped instead of throwing.
            val article = runCatching { action.item as UserObroTroItem }.getOrNull()
            if (article != null) {
                mainViewModel.dispatch(
                    Action.FetchContentDeliveryUrl(
                        article.articleId,
                        article.contentType,
                        action.source,
                        action.section
                    )
                )
            }

        } else if (action is SetConnectedAction) {
            // Playback is stopped before the auth dialog opens, and the action's connected flag
            // goes to the dialog.
            musicPlayerViewModel.dispatch(PlayerCommand.Stop)
            mainViewModel.dispatch(
                Action.OpenAuthDialog(
                    action.connected
                )
            )
            // The profile-open event is tracked on every such action, whatever the flag.
            AppUtils.track(
                AppUtils.getPublicationsProvider().trackProfileOpen()
            )
        } else if (action is DoNothingAction) {
            // Only releases the player. No store action or state write follows.
            musicPlayerViewModel.dispatch(PlayerCommand.Release)
        } else if (action is ButtonClickAction) {
            // Only trackable trackers are reported. A missing banner field is sent as an empty
            // string, so a null bannerName is tracked as "".
            if (action.tracker.isTrackable) {
                val provider = AppUtils.getPublicationsProvider()
                val bannerId = action.tracker.bannerId ?: ""
                val bannerName = action.tracker.bannerName ?: ""
                val bannerPosition = action.tracker.bannerPosition ?: ""
                AppUtils.track(provider.trackBannerClick(bannerId, bannerName, bannerPosition))
            }
        } else if (action is BackPressAction) {
            mainViewModel.dispatch(Action.Dismiss)
        } else if (action is PurchaseAction<*>) {
            // Same guarded cast as for wallet items. An option that is not a PurchaseOption leaves
            // every state below untouched.
            val selectedPurchaseOption = runCatching { action.option as PurchaseOption }.getOrNull()
            if (selectedPurchaseOption != null) {
                // The list is replaced by a list of only the chosen option, so no earlier options
                // stay in it.
                purchaseVoucherOpts.element.value = listOf(selectedPurchaseOption)
                articlePurchaseButton.value = action.plan
                articleId.value = action.articleIds
                // The view and the current article are cleared first, then the plan's background
                // image is set. A plan without bgImage leaves toggleViewState null.
                toggleViewState.value = null
                currentArticle.value = null
                toggleViewState.value = articlePurchaseButton.value?.bgImage
                MainScreenHelper.setConfirmVisible(errorImage, true)
                // The purchase identifier is parsed with toLong. For example, "123" is tracked as
                // listOf(123L), while a non-numeric identifier throws NumberFormatException out of
                // invoke.
                val articleIdString = selectedPurchaseOption.purchaseIdentifier
                if (articleIdString != null) {
                    val articleId = articleIdString.toLong()
                    AppUtils.track(
                        AppUtils.getPublicationsProvider().trackCategoriesViewed(
                            listOf(
                                articleId
                            )
                        )
                    )
                }
            }
        } else if (action is SubscriptionFlowAction<*>) {
            // Prepares the plan and its background the same way the purchase branch does, but sets
            // no voucher options or article ids.
            articlePurchaseButton.value = action.plan
            toggleViewState.value = null
            currentArticle.value = null
            toggleViewState.value = articlePurchaseButton.value?.bgImage
            val configStructure = MainActivity.Content.getUiState(uiState).configStructure
            // With no config structure this is null, which fails the `== true` test below, so the
            // in-app subscription fetch is used.
            val isExternalSubscriptionFlowEnabled = configStructure?.let {
                isExternalSubscriptionFlowEnabled(it, context)
            }
            if (isExternalSubscriptionFlowEnabled == true) {
                // An external flow either opens the configured redirection URL or raises
                // loadingMessage. If redirection is on but the URL is null, nothing happens.
                if (MainScreenHelper.getUserState(featureConfig).externalSubscriptionRedirection == true) {
                    MainScreenHelper.getUserState(featureConfig).redirectionUrl
                        ?.let { uriHandler.openUri(it) }
                } else {
                    loadingMessage.value = true
                }
            } else {
                // Null ids become an empty list, and a flow that is not a SubscriptionTypeFlow
                // falls back to SUBSCRIBE.
                mainViewModel.dispatch(
                    Action.FetchCurrentUserSubscription(
                        action.ids.orEmpty(),
                        action.flow as? SubscriptionTypeFlow ?: SubscriptionTypeFlow.SUBSCRIBE
                    )
                )
            }
            // Tracked on every path, external or in-app, with the ids as given, which may be null.
            AppUtils.track(
                AppUtils.getPublicationsProvider().trackCategoriesViewed(
                    action.ids
                )
            )
        } else if (action is ArticleDetailAction) {
            toggleViewState.value = null
            // The article is stored in shared state before dispatching, so the id sent below is
            // read back from that state.
            currentArticle.value = action.article
            // A search result's link opens its own page (an album, artist or playlist)
            action.link?.let { mainViewModel.dispatch(Action.OpenGenericStructure(it)) }
                ?: mainViewModel.dispatch(Action.OpenGameDetails(currentArticle.value?.id.toString()))
            // The rate event needs an article, but the action event on the next step is tracked
            // even when the article is null.
            currentArticle.value?.let {
                AppUtils.track(
                    AppUtils.getPublicationsProvider().trackArticleRate(it)
                )
            }
            AppUtils.track(
                AppUtils.getPublicationsProvider().trackArticleAction(
                    action.description, action.title, action.subtitle, action.article
                )
            )
        } else if (action is ArticlePreviewAction) {
            toggleViewState.value = null
            // A null article id goes out as the string "null", since toString is called on the
            // nullable id.
            currentArticle.value = action.article
            mainViewModel.dispatch(Action.OpenArcadeDetails(action.article?.id.toString()))
            action.article?.let {
                AppUtils.track(
                    AppUtils.getPublicationsProvider().trackArticleRate(it)
                )
            }
            AppUtils.track(
                AppUtils.getPublicationsProvider().trackArticleAction(
                    action.description, action.title, action.subtitle, action.article
                )
            )
        } else if (action is ResetStructureAction) {
            // The event is built but never dispatched; this path always fails.
            Action.OpenGenericStructure(null!!)
            throw NullPointerException()
        } else if (action is ShareArticleAction) {
            // The stored article is read back through the helper for each field, and any missing
            // id, title or content type is sent as "".
            toggleViewState.value = null
            currentArticle.value = action.article
            mainViewModel.dispatch(
                Action.PlayOnlineGame(
                    MainScreenHelper.getCurrentArticle(currentArticle)?.id ?: "",
                    MainScreenHelper.getCurrentArticle(currentArticle)?.title ?: "",
                    MainScreenHelper.getCurrentArticle(currentArticle)?.contentType ?: ""
                )
            )
            // The search-result event carries the action's title and article, not the stored copy.
            AppUtils.track(
                AppUtils.getPublicationsProvider().trackArticleSearchResult(
                    action.title,
                    action.article
                )
            )
        } else if (action is SelectArticleAction) {
            // The voucher purchase pairs the article's id and title with the user identifier from
            // PageUtils and the literal kind "VOUCHER". Missing fields are sent as "".
            currentArticle.value = action.article
            mainViewModel.dispatch(
                Action.PurchaseVoucher(
                    MainScreenHelper.getCurrentArticle(currentArticle)?.id ?: "",

                    MainScreenHelper.getCurrentArticle(currentArticle)?.title ?: "",

                    PageUtils.getUserIdentifier(context, false),
                    "VOUCHER"
                )
            )
        } else if (action is PurchaseArticleAction) {
            toggleViewState.value = null

            // paymentState is raised before the content type is checked, so it stays true even
            // when no purchase is dispatched.
            MainScreenHelper.setBooleanState(paymentState, true)
            currentArticle.value = action.article

            // An empty or unrecognised content type gives null from fromValue, and then no
            // purchase action is sent.
            ContentType.fromValue(
                MainScreenHelper.getCurrentArticle(currentArticle)?.contentType ?: ""
            )?.let {
                mainViewModel.dispatch(
                    Action.PurchaseMusicArticle(
                        MainScreenHelper.getCurrentArticle(currentArticle)?.id ?: "",

                        MainScreenHelper.getCurrentArticle(currentArticle)?.title ?: "",
                        it
                    )
                )
            }
        } else if (action is LoadArticleAction) {
            // The callback travels to the screen in a Bundle under the key "data", so it must be
            // Serializable.
            val bundle = Bundle()
            bundle.putSerializable("data", action.callback)

            // The destination is looked up by the route "ErrorScreen". When the graph has no such
            // destination, nothing is navigated.
            val menuItem = activity.navController.findDestination("ErrorScreen")
            val num = menuItem?.id

            if (num != null) {
                activity.navController.navigate(num, bundle)
            }
        } else if (action is OpenStructureAction) {
            mainViewModel.dispatch(Action.OpenGenericStructure(action.data))
            // loadingState is set to true only when a visible sheet is being hidden. A hidden
            // sheet leaves it as it was.
            if (sheetState.isVisible) {
                loadingState.value = true

                coroutineScope.launch {
                    sheetState.hide()
                }
            }
        } else if (action is ArticleEventAction) {
            // A null event name is sent as an empty structure id, then the sheet is handled as for
            // OpenStructureAction.
            mainViewModel.dispatch(Action.OpenGenericStructure(action.eventName ?: ""))
            if (sheetState.isVisible) {
                loadingState.value = true

                coroutineScope.launch {
                    sheetState.hide()
                }
            }
        } else if (action is SetEnabledAction) {
            // The dialog is closed with the action's flag either way. The login-success message is
            // shown only when that flag is true.
            mainViewModel.dispatch(Action.CloseAuthDialog(action.enabled))
            if (action.enabled) {
                coroutineScope.launch {
                    loginSuccessMessageCoroutine(activity, snackbarHostState, translationsState)
                }
            }
        } else if (action is ShowDialogAction) {
            // launch returns at once, so the more-options intent is dispatched without waiting for
            // the sheet's show animation to finish.
            loadingState.value = false

            coroutineScope.launch {
                sheetState.show()
            }
            bottomSheetViewModel.dispatch(
                ShowIntent.ShowMoreBottomSheet(
                    action.json, action.dialogId, action.dialogTitle
                )
            )
        } else if (action is RefreshAction) {
            // The app-start event is tracked each time this action arrives, then the sheet opens
            // with the full player.
            AppUtils.track(AppUtils.getPublicationsProvider().trackAppStart())
            loadingState.value = false

            coroutineScope.launch {
                sheetState.show()
            }
            bottomSheetViewModel.dispatch(ShowIntent.ShowFullPlayerSheet)
        } else if (action is SetActiveAction) {
            // Every sender dismisses a sheet (its close, back, outside tap, a chosen item).
            loadingState.value = action.active
            // loadingState takes the action's flag before the sheet is hidden.
            coroutineScope.launch {
                sheetState.hide()
            }
        } else if (action is ShowJsonAction) {
            // The info sheet gets the action's raw JSON.
            loadingState.value = false

            coroutineScope.launch {
                sheetState.show()
            }
            bottomSheetViewModel.dispatch(ShowIntent.ShowInfoBottomSheet(action.json))
        } else if (action is ReloadAction) {
            // The sheet is shown while the sheet view model receives its Dismiss intent, and the
            // contact-open event is tracked between the two.
            loadingState.value = false

            coroutineScope.launch {
                sheetState.show()
            }
            AppUtils.track(AppUtils.getPublicationsProvider().trackContactOpen())
            bottomSheetViewModel.dispatch(ShowIntent.Dismiss)
        } else if (action is FilterAction) {
            // The filter sheet receives the enabled flag and the filter action from the request.
            loadingState.value = false

            coroutineScope.launch {
                sheetState.show()
            }
            bottomSheetViewModel.dispatch(
                ShowIntent.ShowFilterBottomSheet(
                    action.enabled, action.filterAction
                )
            )
        } else if (action is SetSelectedAction) {
            // loadingState is the inverse of selected, for example selected = true gives false. No
            // sheet intent is sent, so the sheet shows whatever content it already holds.
            loadingState.value = !action.selected
            coroutineScope.launch {
                sheetState.show()
            }
        } else if (action is ChangeLanguageAction) {
            // The language change is dispatched before restartApp runs, and the restart does not
            // wait for the hide that was launched.
            loadingState.value = true

            coroutineScope.launch {
                sheetState.hide()
            }
            mainViewModel.dispatch(Action.AppLanguageChanged(action.language))
            restartApp(context)
        } else if (action is OpenArticleAction) {
            val article = action.article
            // A null contentType becomes "null" before formatting. Id and title fall back to "".
            article?.let {
                mainViewModel.dispatch(
                    Action.AddToFavorites(
                        it.id ?: "", it.title ?: "", PageUtils.formatContentType(
                            it.contentType.toString()
                        )
                    )
                )
            }
            // The tap is tracked even when there is no article to add.
            AppUtils.track(
                AppUtils.getPublicationsProvider().trackArticleTap(
                    action.title, action.subtitle, article
                )
            )
            // isLoadingState was fixed at construction, so whether the login prompt shows is
            // decided once per handler, not per action. The pending-action state goes to the
            // prompt.
            if (!isLoadingState) {
                coroutineScope.launch {
                    ShowLoginPromptCoroutine(activity, snackbarHostState, translationsState, pendingAction).invoke()
                }
            }
        } else if (action is ArticleLinkAction) {
            val article = action.article
            // Removal and its tracking both sit inside let, so a null article sends and tracks
            // nothing, unlike the add branch above.
            article?.let {
                mainViewModel.dispatch(
                    Action.RemoveFromFavorites(
                        it.id ?: "", PageUtils.formatContentType(it.contentType.toString())
                    )
                )
                AppUtils.track(
                    AppUtils.getPublicationsProvider().trackArticleCta(
                        action.title, action.link, it
                    )
                )
            }
        } else if (action is SetTextAction) {
            // showSnackbar suspends until the snackbar is dismissed, hence the launch. The pop on
            // the next step runs at once, without waiting for it.
            coroutineScope.launch {
                snackbarHostState.snackbarHostState.showSnackbar(action.text)
            }
            if (action.append) {
                activity.navController.popBackStack()
            }
        } else if (action is ResumeArticleAction) {
            AppUtils.track(AppUtils.getPublicationsProvider().trackArticleResume(action.article))
            // Anything that is not an album or an audio book asks the store for its wallet status,
            // with the article serialised to JSON and the resume position as the entry count.
            if (action.article.contentType != "ALBUM" && action.article.contentType != "AUDIO_BOOK") {
                val destination = action.entries.map { it.toString() }
                // No id, no dispatch.
                action.article.id?.let {
                    mainViewModel.dispatch(
                        Action.GetArticleWalletStatus(
                            articleId = it, articleJson = toJsonString(action.article),
                            entriesJson = destination, entryCount = action.position
                        )
                    )
                }
            } else {
                // An album or audio book with embedded entries asks for the purchased state of
                // each entry. Without embedded entries it asks the player for more articles
                // instead.
                val collectionEntries = action.article.collectionEntries

                if (collectionEntries != null) {
                    val iterable = collectionEntries
                    val destination = ArrayList<ArticleModel>()

                    for (element in iterable) {
                        // Each embedded entry must be a JsonObject. Any other element throws
                        // ClassCastException here.
                        val article = element as JsonObject
                        destination.add(fromJsonObject(article))
                    }

                    val iterable2 = destination
                    // ids and articles are built from the same list in the same order, so index i
                    // of each describes the same entry. A null id becomes "".
                    val ids: List<String> = iterable2.map {
                        it.id ?: ""
                    }

                    val articles: List<String> = iterable2.map {
                        toJsonString(it)
                    }
                    // A missing entryCount is sent as 0.
                    val count = action.article.entryCount?.toInt() ?: 0
                    mainViewModel.dispatch(
                        Action.FetchCollectionPurchasedArticles(ids, articles, count))
                } else {
                    action.article.id?.let {
                        // The player is asked for more articles of this collection, starting from
                        // "0".
                        musicPlayerViewModel.dispatch(
                            PlayerCommand.FetchMoreArticles(it, "0")
                        )
                    }
                }
            }
        } else if (action is PlayArticleAction) {
            // Tracked even when the article has no id, in which case the album entries are not
            // fetched.
            AppUtils.track(AppUtils.getPublicationsProvider().trackNormeRo(action.article))

            action.article.id?.let {
                mainViewModel.dispatch(Action.FetchAlbumEntries(it))
            }
        } else if (action is OpenPathAction) {
            // Only the "Search" path records the retry event. Every path is then used as a
            // navigation route, and a route missing from the graph makes navigate throw
            // IllegalArgumentException.
            if (action.path == "Search") {
                AppUtils.track(AppUtils.getPublicationsProvider().trackRetry())
            }
            activity.navController.navigate(action.path)
        } else if (action is OpenSearchAction) {
            // Same external-redirection choice as in the subscription flow: open the configured
            // URL, or raise loadingMessage. A null URL does nothing.
            if (MainScreenHelper.getUserState(featureConfig).externalSubscriptionRedirection == true) {
                MainScreenHelper.getUserState(featureConfig).redirectionUrl?.let {
                    uriHandler.openUri(it)
                }
            } else {
                loadingMessage.value = true
            }
        } else if (action is ArticleAction) {
            // Sharing is delegated to MainActivity, together with the localizer taken from the
            // translations state.
            MainActivity.shareArticle(
                activity,
                mainViewModel,
                action,
                MainActivity.Content.getLocalizer(translationsState)
            )
        } else if (action is OpenPlayerAction) {
            // A null playback request leaves the current colours in place.
            action.playbackRequest?.let { appColors.value = it }
        } else if (action is SetFlagAction) {
            // The dark-mode flag is saved under "isDark" before the colours and night mode are
            // changed.
            putPreference(
                (activity.application as MainApplication).preferences, "isDark", action.flag
            )
            // The colours are rebuilt from the view model's current config structure, not from
            // uiState.
            appColors.value = getAppColors(
                (mainViewModel.state.value as AppState).configStructure, action.flag
            )
            // These are AppCompatDelegate's MODE_NIGHT_YES (2) and MODE_NIGHT_NO (1).
            AppCompatDelegate.setDefaultNightMode(if (action.flag) 2 else 1)
        } else if (action is OpenFileAction) {
            // paymentState is raised and the auth dialog is closed before the config is checked.
            MainScreenHelper.setBooleanState(paymentState, true)
            mainViewModel.dispatch(Action.CloseAuthDialog(true, true))
            val configStructure = MainActivity.Content.getUiState(uiState).configStructure
            // Back is dispatched only when a config exists and enables external subscription. A
            // missing config leads to Cancel.
            if (configStructure != null && parseFeatureConfig(
                    configStructure
                ).isExternalSubscriptionEnabled
            ) {
                mainViewModel.dispatch(Action.Back)
            } else {
                mainViewModel.dispatch(Action.Cancel)
            }
        } else if (action is ClearTextAction) {
            // A visible sheet is hidden first, setting loadingState as the structure branches do,
            // and the progress indicator is always cleared.
            if (sheetState.isVisible) {
                loadingState.value = true

                coroutineScope.launch {
                    sheetState.hide()
                }
            }
            progressIndicator.value = false
            val configStructure = MainActivity.Content.getUiState(uiState).configStructure
            // Finds the bottom-navigation item whose custom "route" property is "MyLibraryTab". A
            // missing property becomes the string "null", which never matches.
            val structure = configStructure?.let {
                it.findConfigurationItem(
                    "configurations_bottomnavigation"
                )?.substructures?.firstOrNull { item ->
                    item.getCustomProperties()["route"].toString() == "MyLibraryTab"
                }
            }
            val text = action.text
            // When that tab exists the tab screen is used, otherwise the standalone library page.
            val screen = activeScreen.value?.screens?.let {
                if (structure != null) it.myLibraryTab else it.myLibraryPage
            }

            val route2 = screen?.route
            if (route2 != null) {
                // The text is appended with no separator. Route "R" with text "T" navigates to
                // "RT". With no active screens or no route, nothing is navigated.
                activity.navController.navigate(if (text != null) "$route2$text" else route2)
            }
        } else if (action is ShowLoginAction) {
            // Only raises purchaseErrorMessage.
            purchaseErrorMessage.value = true
        } else if (action is ArticleEntry) {
            // The entry's key, as a string, is the id handed to PageUtils.
            val articleId = action.key.toString()

            PageUtils.openArticleEntry(context, articleId, action.article
            ) { close ->
                if (close) {
                    // The delete action runs only when the callback reports true. A false result
                    // does nothing.
                    DeleteDownloadedApkAction(action, activity, mainViewModel)(close)
                }
            }
        } else if (action is OpenLinkAction) {
            // The link is turned into a string and parsed into a Uri, then follows the same
            // deep-link path as OpenUriAction.
            PageUtils.openDeepLink(
                activity.navController, activity, Uri.parse(action.link.toString()), activity.translationsManager,
                activity.mainExecutor
            )
        } else if (action is OpenUriAction) {
            // The Uri is passed on as given, with the activity's navigation controller,
            // translations and main executor.
            PageUtils.openDeepLink(
                activity.navController, activity, action.uri, activity.translationsManager, activity.mainExecutor
            )
        } else if (action is SetTitleAction) {
            // Navigates only when the title equals a home screen's route. An unknown title or
            // missing screens do nothing.
            val homeScreen = activeScreen.value?.screens?.homeScreens?.find {
                it.route == action.title
            }
            if (homeScreen != null) {
                activity.navController.navigate(homeScreen.route)
            }
        } else if (action is ShowMessageAction) {
            // Reports a successful authentication and purchase, with a null message sent as "".
            mainViewModel.dispatch(
                Action.Authenticate(
                    AuthResult.Succeeded(
                        action.message.orEmpty()
                    ), PurchaseResult.Success, true
                )
            )
            // The && stops at a non-dismissable action, so shouldPopBackStack is checked only for
            // dismissable ones.
            if (action.dismissable
                && PageUtils.shouldPopBackStack(activity.navController, activeScreen.value)
            ) {
                activity.navController.popBackStack()
            }
        } else if (action is SelectIdsAction) {
            // openUri returns Unit, so the partner redirection URL is fetched only when name is
            // null.
            action.name?.let {
                uriHandler.openUri(it)
            }
                ?: mainViewModel.dispatch(Action.FetchPartnerRedirectionUrl(action.ids, action.type))
        }
    }
}
