/*
 * Builds the main screen's Compose tree: it creates the view models, bottom sheet and navigation
 * state, starts the effects that feed events into dozens of local flags, and then shows a dialog
 * or overlay for each flag that is set. Most flow runs one way: MainEventsEffect, the action
 * handlers and MainActionExecutor write into the remembered MutableState holders, and the next
 * recomposition reads them through the companion's accessors to decide which dialog to show.
 * Dialog callbacks write the same holders back, usually clearing their own flag, which hides the
 * dialog on the next pass. Some blocks act during composition itself, such as clearing a flag
 * right after reading it, so they run once per time the flag is set.
 */
package com.evtetra.app

import android.content.Context
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import billing.isExternalPayment
import app.details.BottomSheetViewModel
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.SubscriptionTypeFlow
import com.evtetra.business.content.models.ConsumeOption
import subscription.remote.models.OneTimePurchase
import app.device.Device
import com.evtetra.mca.receivers.DownloadReceivers
import app.subscription.PermissionsHandler as PermissionDialog
import app.ui.composables.Content as SplashOverlay
import core.articleFilePath
import core.indexOfArticle
import core.markPurchased
import core.planTexts
import app.subscription.PageUtils.getRedirectUrl as purchaseContext
import core.purchaseOptionLabel
import app.subscription.ArticleFileHelper.getStoragePermissions as requiredPermissions
import core.translationMap
import app.dataprotection.DeviceLimitDialog
import app.dataprotection.ProgressOverlayContent as LoadingIndicator
import app.dataprotection.NewsletterContent as MessageDialog
import app.dataprotection.showCodeDialog as OtpDialog
import androidx.compose.ui.text.input.KeyboardType
import dialogs.PlanDialog
import app.dataprotection.showPurchaseOptionDialog as PurchaseConfirmationDialog
import app.dataprotection.showPurchaseStatus as PurchaseResultDialog
import app.dataprotection.DialogContent as QueryDialog
import app.dataprotection.reconfirmPurchaseDialog as ReconfirmPurchaseDialog
import dialogs.ReconfirmRenewDialog
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import java.io.File
import java.util.Currency
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.pages.LocalIsLoggedIn as LocalFeatureFlag
import app.pages.LocalRemoteConfiguration
import app.authdialog.AuthDialogScreen as LoginPopup
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import evtetra.artifact.rendering.ui.model.toJson
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.RedirectionItem as OfferItem
import subscription.remote.models.Options
import options.ContingentsDialog
import app.payment.ui.showSubscriptionDialog as OptionsDialog
import app.ui.theme.AppColors as OverlayState
import app.musicplayer.MusicPlayerViewModel
import app.player.PlayerCommand as PlayerEvent
import app.player.MusicPlayerState as PlayerUiState
import app.auth.models.ConfigFeatures as AppPrefs
import app.auth.models.DynamicOptions as HeaderItem
import consent.ConsentManager as ConfigProvider
import app.account2.PurchaseResult
import app.normeno.OptionDialog as RecommendationsDialog
import ro.orange.games.R
import app.navigation2.BottomSheetState
import app.store.AppState
import app.store.Action
import app.partner.ui.showPurchaseDialog as SubscriptionDialog
import app.analytics.AppUtils as Analytics
import app.analytics.AnalyticsListener
import app.favorites2.TranslationsManager
import uikit.ToastMessage
import uikit.translatedString
import app.auth.LoginWebView as DeviceVerificationDialog
import unnamed.ConfigNavHostState
import com.evtetra.app.MainViewModel as ArticleViewModel
import com.evtetra.app.SheetStateChangeHandler as SheetValueChangeGuard
import com.evtetra.app.InstallableIdHandler as DownloadCompletedHandler
import com.evtetra.app.DownloadRequestHandler as DownloadFailedHandler
import com.evtetra.app.RegisterDownloadReceiverEffect as DownloadReceiversRegistration
import com.evtetra.app.ScreenStateCollector as MainEventsEffect
import com.evtetra.app.NavHostListenerRegistration as RouteTrackingEffect
import com.evtetra.app.UpdateFlagFromStateCoroutine as PlayerStateEffect
import com.evtetra.app.PendingActionCoroutine as MainExecutorEffect
import com.evtetra.mca.MainActionHandler as MainActionExecutor
import com.evtetra.app.NavHostContent as MainScaffold
import com.evtetra.app.ClearPurchaseStateAction as DismissPurchaseConfirmation
import com.evtetra.app.RefreshArticleStateAction as ResultDialogCloseAction
import com.evtetra.app.DismissActionAction as ResultDialogRetryAction
import com.evtetra.app.OpenLibraryPurchaseTabAction as ResultDialogHomeAction
import com.evtetra.app.PurchaseStateUpdater as SubscriptionOptionSelected
import com.evtetra.app.ResetSubscriptionAction as SubscriptionPlanSelected
import com.evtetra.app.PurchaseOptionSetter as PromoCodeApplied
import com.evtetra.app.ArticleSelectHandler as RecommendationSelected
import com.evtetra.app.ArticleResetAction as RecommendationsDismissed
import com.evtetra.app.SetTrueAction as RenewalReconfirmed
import com.evtetra.app.SetFalseAction as RenewalReconfirmDismissed
import com.evtetra.app.PurchaseResultHandler as DeviceVerificationResult
import com.evtetra.app.ClearErrorReset as QueryDialogConfirm
import com.evtetra.app.DismissStateReset as QueryDialogDismiss
import com.evtetra.app.OtpSubmitHandler as OtpSubmitted
import com.evtetra.app.HideFlagReset as OtpDismissed
import com.evtetra.app.PurchaseConfirmAction as PurchaseReconfirmed
import com.evtetra.app.ResetDialogStateAction as ConfirmPurchaseAction
import com.evtetra.app.DialogDismissAction as PurchaseReconfirmDismissed
import com.evtetra.app.ItemSelectHandler as OptionChosen
import com.evtetra.app.SelectionResetAction as OptionsDismissed
import com.evtetra.app.FieldsSubmitHandler as ContingentChosen
import com.evtetra.app.ClearLoadingStateAction as ContingentsDismissed
import com.evtetra.app.ClearSubscriptionPlanAction as PlanDialogConfirm
import com.evtetra.app.ClearPlanSelectionAction as PlanDialogDismiss
import com.evtetra.app.PendingPinCallback as MessageDialogConfirm
import com.evtetra.app.ClearFlagAction as MessageDialogDismiss
import com.evtetra.app.DeviceSelectionCallback as DeviceLimitConfirm
import com.evtetra.app.ArticleAccessHandler as PermissionResultHandler

/**
 * Holds state shared with the activity (app state, layout direction, option and contingent lists,
 * dialog data) so both this screen and MainActivity read and write the same holders; invoke()
 * renders from them.
 */
class MainScreenContent2(
    val eventDispatcher: MusicPlayerViewModel,
    val activity: MainActivity,
    val configState: State<AppState>,
    val configManager: ArticleViewModel,
    val deviceState: MutableState<AnalyticsListener?>,
    val loadingState: MutableState<ConfigProvider?>,
    val analytics: CoroutineScope,
    val navState: UriHandler,
    val paymentState: MutableState<TranslationsManager>,
    val availableOptions: MutableState<List<Options>>,
    val selectedOptionState: MutableState<PurchaseOption?>,
    val contingentListState: MutableState<List<MssNextApiFields>>,
    val selectedContingentState: MutableState<Options?>,
    val dialogDataState: MutableState<PendingMessage?>,
    val overlayState: MutableState<OverlayState>,
    val subscriptionState: MutableState<Boolean>,
    val screenSizeState: MutableState<LayoutDirection>
) {

    /**
     * Each helper here reads or writes the value of the single MutableState it is given, with no
     * other logic; invoke() uses them to test and reset its dialog flags.
     */
    companion object {

        @JvmStatic
        fun isReconfirmDialogShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun clearDialogFlag(state: MutableState<Boolean>) {
            state.value = false
        }

        @JvmStatic
        fun isConfirmPopupShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun dismissPopup(state: MutableState<Boolean>) {
            state.value = false
        }

        @JvmStatic
        fun isConsumePending(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isSubscriptionPending(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isRenewalPending(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isCancelPending(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isPurchaseRetryPending(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isLoading(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun setLoading(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        @JvmStatic
        fun isOtpRequired(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isSuccessDialogShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isPlanDialogShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isNavigationPending(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun clearNavigationPending(state: MutableState<Boolean>) {
            state.value = false
        }

        @JvmStatic
        fun getRouteName(state: MutableState<String>): String = state.value

        @JvmStatic
        fun getDeviceIdState(state: MutableState<String>): String = state.value

        @JvmStatic
        fun isDeviceListShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun getDeviceList(state: MutableState<List<Device>>): List<Device> = state.value

        @JvmStatic
        fun getSelectedOption(state: MutableState<PurchaseOption?>): PurchaseOption? = state.value

        @JvmStatic
        fun setSelectedOption(state: MutableState<PurchaseOption?>, option: PurchaseOption?) {
            state.value = option
        }

        @JvmStatic
        fun isContentReady(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun getPendingArticle(state: MutableState<ArticleModel?>): ArticleModel? = state.value

        @JvmStatic
        fun getCurrentPurchaseOption(state: MutableState<PurchaseOption?>): PurchaseOption? = state.value

        @JvmStatic
        fun clearContentReady(state: MutableState<Boolean>) {
            state.value = false
        }

        @JvmStatic
        fun getSelectedPrice(state: MutableState<Long?>): Long? = state.value

        /**
         * The unchecked cast throws ClassCastException when the state holds a non-null value of
         * another type; a null value returns null.
         */
        @JvmStatic
        fun getUserState(state: MutableState<*>): AppPrefs? = state.value as AppPrefs?

        @JvmStatic
        fun getSubscriptionPlan(state: MutableState<SubscriptionPlanModel?>): SubscriptionPlanModel? = state.value

        @JvmStatic
        fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        /**
         * Generic so any nullable holder can be reset; invoke() uses it on the subscription plan
         * once a renewal is confirmed.
         */
        @JvmStatic
        fun <T> clearPendingPurchase(state: MutableState<T?>) {
            state.value = null
        }

        /**
         * Same cast rule as getUserState: null passes through, and a value of another type throws
         * ClassCastException.
         */
        @JvmStatic
        fun getCachedDialogRequest(state: MutableState<*>): ArticleViewModel.CheckWalletStateData? =
            state.value as ArticleViewModel.CheckWalletStateData?

        @JvmStatic
        fun getCurrentItems(state: MutableState<List<OfferItem>?>): List<OfferItem>? = state.value

        @JvmStatic
        fun markPending(state: MutableState<Boolean>) {
            state.value = true
        }

        @JvmStatic
        fun isAdvertisingVisible(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun getPendingMessage(state: MutableState<String?>): String? = state.value

        @JvmStatic
        fun markActive(state: MutableState<Boolean>) {
            state.value = true
        }

        @JvmStatic
        fun getSubscriptionFlow(state: MutableState<SubscriptionTypeFlow>): SubscriptionTypeFlow = state.value

        @JvmStatic
        fun getPurchaseResult(state: MutableState<PurchaseResult>): PurchaseResult = state.value

        @JvmStatic
        fun getPromoCode(state: MutableState<String>): String = state.value

        @JvmStatic
        fun setTimestamp(state: MutableState<Long?>, value: Long) {
            state.value = value
        }

        /**
         * Plays the downloaded file of [model] when it exists locally, otherwise asks for the media URI.
         */
        @JvmStatic
        fun handleArticleDownload(
            viewModel: MusicPlayerViewModel,
            articleViewModel: ArticleViewModel,
            model: ArticleModel,
            onSuccess: Boolean,
            showToast: Boolean = false,
            extras: List<String>? = null,
            options: Int? = null
        ) {
            // The local path comes from the model, and the File on that path is only checked for
            // existence below.
            val uri = articleFilePath(model)
            val file = File(uri)

            // With no extras list the track index is 0; otherwise it is the article's position in
            // that list as indexOfArticle returns it.
            val index = if (extras != null) indexOfArticle(extras, model) else 0
            // PrepareTrack is sent on both branches, so the player has the track's metadata before
            // it either starts the local file or waits for a media URI.
            viewModel.onEvent(
                PlayerEvent.PrepareTrack(toJson(model), index, showToast, extras, options)
            )

            // Local playback needs both a file on disk and onSuccess false; for example, an
            // existing file with onSuccess true still takes the dispatch branch.
            if (file.exists() && !onSuccess) {
                viewModel.onEvent(
                    PlayerEvent.StartTrack(toJson(model), uri, true)
                )
            } else {
                // A model with a null id is dispatched with an empty id.
                articleViewModel.dispatch(
                    Action.PrepareMediaArticleURI(toJson(model), model.id ?: "")
                )
            }
        }

        @JvmStatic
        fun getCurrentArticle(state: MutableState<*>): ArticleModel? = state.value as ArticleModel?

        @JvmStatic
        fun setConfirmVisible(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        @JvmStatic
        fun isRenewalConfirmed(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun getRecommendations(state: MutableState<List<HeaderItem>>): List<HeaderItem> = state.value

        @JvmStatic
        fun isQueryVisible(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun getHeaders(state: MutableState<Map<String, String>?>): Map<String, String>? = state.value

        @JvmStatic
        fun getCurrentRoute(state: MutableState<String>): String = state.value
    }

    /**
     * Runs on every recomposition; remembered values keep their identity between runs, while plain
     * locals and assignments to activity fields are redone each time.
     */
    @Composable
    operator fun invoke() {
        // The factory needs a Context, so it is built from LocalContext; viewModel() returns the
        // same instance for the same owner across recompositions.
        val downloadViewModel: DownloadViewModel = viewModel(
            factory = DownloadViewModelFactory(LocalContext.current)
        )
        val bottomSheetViewModel: BottomSheetViewModel = viewModel()

        // The sheet state as the view model holds it now, then each update.
        val bottomSheetState = bottomSheetViewModel.state.collectAsState()
        // The player state as its store holds it now, then each update.
        val playerState = eventDispatcher.state.collectAsState()
        // Shared with MainActionExecutor, MainEventsEffect and MainScaffold, so snackbars raised
        // from any of them go to one scaffold.
        val scaffoldState = rememberScaffoldState()
        // Locks the sheet: the guard receives it and the executor and scaffold can change it; it
        // is saveable so a lock survives recreation.
        val sheetLocked = rememberSaveable { mutableStateOf(false) }
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = remember(sheetLocked, bottomSheetState) {
                SheetValueChangeGuard(sheetLocked, bottomSheetState)
            },
            // The guard never accepts half-expanded; Material 1.12's show() opens a tall sheet
            // half-expanded without asking it, so the state skips that value itself.
            skipHalfExpanded = true
        )
        // rememberNavController returns the same controller on each recomposition, so reassigning
        // the activity field keeps one controller for the activity to use outside Compose.
        activity.navController = rememberNavController()
        // Written by route tracking and the executor, read by the scaffold; it is not saveable and
        // starts null after recreation.
        val navigationTarget = remember { mutableStateOf<ConfigNavHostState?>(null) }
        val featureFlag = LocalFeatureFlag.current

        // Dialog and overlay flags kept with rememberSaveable so an open dialog stays open across
        // configuration change; Booleans, Strings and Long values fit the saved Bundle.
        val showSplash = rememberSaveable { mutableStateOf(false) }
        val showSubscriptionDialog = rememberSaveable { mutableStateOf(false) }
        val showRecommendations = rememberSaveable { mutableStateOf(false) }
        val showPurchaseConfirmation = rememberSaveable { mutableStateOf(false) }
        val showRenewReconfirm = rememberSaveable { mutableStateOf(false) }
        val renewConfirmed = rememberSaveable { mutableStateOf(false) }
        val showOptions = rememberSaveable { mutableStateOf(false) }
        val showContingents = rememberSaveable { mutableStateOf(false) }
        val showMessageDialog = rememberSaveable { mutableStateOf(false) }
        val showDeviceVerification = rememberSaveable { mutableStateOf(false) }
        val showPurchaseResult = rememberSaveable { mutableStateOf(false) }
        val loadingFlag = rememberSaveable { mutableStateOf(false) }
        // Kept with plain remember because the wallet check data is not saved, so it is null again
        // after recreation.
        val pendingRequest = remember { mutableStateOf<ArticleViewModel.CheckWalletStateData?>(null) }
        val showOtp = rememberSaveable { mutableStateOf(false) }
        val refreshRequested = rememberSaveable { mutableStateOf(false) }
        val showPurchaseReconfirm = rememberSaveable { mutableStateOf(false) }
        val showPlanDialog = rememberSaveable { mutableStateOf(false) }
        val showToast = rememberSaveable { mutableStateOf(false) }
        val playerVisible = rememberSaveable { mutableStateOf(false) }
        // Starts empty and is filled by MainEventsEffect.
        val awaitingResponse = rememberSaveable { mutableStateOf("") }
        // Null until MainEventsEffect stores a value.
        val retryRequested = rememberSaveable { mutableStateOf<Long?>(null) }
        val toastMessage = rememberSaveable { mutableStateOf("") }
        val deviceVerificationCode = rememberSaveable { mutableStateOf("") }
        val showDeviceLimit = rememberSaveable { mutableStateOf(false) }

        // These holders use plain remember, so after recreation they reset to their defaults while
        // the saveable flags above may still be true; a reopened dialog can then read empty lists
        // or null options.
        val devices = remember { mutableStateOf(emptyList<Device>()) }
        val resultPurchaseOption = remember { mutableStateOf<PurchaseOption?>(null) }
        val currentArticle = remember { mutableStateOf<ArticleModel?>(null) }
        val confirmationOption = remember { mutableStateOf<PurchaseOption?>(null) }
        val reconfirmSkipped = remember { mutableStateOf(false) }
        val pendingOffers = remember { mutableStateOf<List<ConsumeOption>?>(null) }
        val selectedPrice = remember { mutableStateOf<Long?>(null) }
        val subscriptionPlan = remember { mutableStateOf<SubscriptionPlanModel?>(null) }
        val offerItems = remember { mutableStateOf<List<OfferItem>?>(null) }
        // Starts as an empty list rather than null; readers below still call orEmpty() or
        // isNullOrEmpty().
        val subscriptionOffers = remember { mutableStateOf<List<String>?>(emptyList()) }
        val planMessage = remember { mutableStateOf<String?>(null) }
        // A new subscription flow is the default until an event changes it.
        val subscriptionFlow = remember { mutableStateOf(SubscriptionTypeFlow.SUBSCRIBE) }
        val promoCode = remember { mutableStateOf("") }
        // The result defaults to a generic error until a purchase event sets it.
        val purchaseResult = remember { mutableStateOf(PurchaseResult.GenericERROR) }
        val resultDescription = remember { mutableStateOf("") }

        // The ref is new on each run but its element is always set to the same remembered state,
        // so handlers given the ref can read the holder or replace its value.
        val offersRef = Ref.ObjectRef<MutableState<List<PurchaseOption>>>()
        offersRef.element = remember { mutableStateOf(emptyList()) }
        // Same holder pattern as offersRef; the renewal path below writes pending offers into it
        // before showing the reconfirm dialog.
        val contingentsRef = Ref.ObjectRef<MutableState<List<ConsumeOption>?>>()
        contingentsRef.element = remember { mutableStateOf(emptyList()) }

        val appPrefs = remember { mutableStateOf(AppPrefs()) }
        val otpRequest = remember { mutableStateOf<OneTimePurchase?>(null) }
        val recommendations = remember { mutableStateOf(emptyList<HeaderItem>()) }

        // A new lazy is created on each run, and the next statement forces it at once.
        val downloadReceivers = lazy { DownloadReceivers() }
        val context: Context = LocalContext.current
        // Deep link scheme and host are read from resources here in composition.
        val deeplinkScheme = stringResource(R.string.deeplink_scheme)
        val deeplinkHost = stringResource(R.string.deeplink_host)
        val showQueryDialog = remember { mutableStateOf(false) }
        val queryHeaders = remember { mutableStateOf<Map<String, String>?>(null) }

        // Setup download receivers
        downloadReceivers.value.setListeners(
            DownloadCompletedHandler(configManager),
            DownloadFailedHandler(configManager)
        )
        // Keyed on Unit, so registration runs once when the screen enters composition and its
        // dispose runs when it leaves.
        DisposableEffect(Unit, DownloadReceiversRegistration(activity, downloadReceivers))

        // The coroutine below is keyed on this value, so it restarts each time isRefreshing flips.
        val refreshing = MainActivity.appState(configState).isRefreshing
        // The suspend block is remembered per loadingFlag and configState, so a recomposition that
        // does not change the key reuses the same block.
        LaunchedEffect(refreshing, remember<suspend CoroutineScope.() -> Unit>(loadingFlag, configState) {
            { MainActivityFlagCoroutine(loadingFlag, configState)() }
        })
        // Restarts whenever the app state's content changes, rerunning remote configuration setup
        // with the newest content.
        LaunchedEffect(
            MainActivity.appState(configState).content,
            { RemoteConfigInitCoroutine(configState, configManager, context, activity, deviceState, loadingState, appPrefs)() }
        )
        // Keyed on the constant true, so this collector starts once and keeps running while the
        // screen is composed; it is the main writer of the flags and lists declared above.
        LaunchedEffect(
            true,
            MainEventsEffect(
                configManager, activity, scaffoldState, analytics, offersRef, contingentsRef, eventDispatcher,
                navState, downloadViewModel, loadingFlag, paymentState, devices, showDeviceLimit, awaitingResponse,
                subscriptionFlow, showSubscriptionDialog, recommendations, showRecommendations, configState,
                subscriptionPlan, appPrefs, showPlanDialog, showDeviceVerification, deviceVerificationCode, showToast,
                toastMessage, retryRequested, refreshRequested, resultDescription, purchaseResult, showPurchaseResult,
                otpRequest, showOtp, currentArticle, resultPurchaseOption, promoCode, playerState, pendingRequest,
                availableOptions, selectedOptionState, showOptions, contingentListState, selectedContingentState,
                showContingents, queryHeaders, showQueryDialog
            )
        )

        // Seeded from the controller's current destination, or empty when there is none yet;
        // RouteTrackingEffect keeps it updated.
        val currentRoute = remember {
            mutableStateOf(activity.navController.currentDestination?.route ?: "")
        }
        // Runs once; the current route it keeps feeds the dialog suppression checks below.
        LaunchedEffect(true, RouteTrackingEffect(activity, currentRoute, navigationTarget))

        // Restarts on each player state value, updating playerVisible from it.
        LaunchedEffect(playerState.value, remember(playerVisible, playerState) {
            PlayerStateEffect(playerVisible, playerState)
        })
        // The key changes when the activity gains or loses its main executor, restarting the
        // effect.
        LaunchedEffect(activity.hasMainExecutor(), MainExecutorEffect(activity))
        // A new executor is built on every run and replaces the previous one, so handlers that
        // read activity.mainExecutor later get the instance holding the newest sheet state and
        // flags.
        activity.mainExecutor = MainActionExecutor(
            activity, eventDispatcher, configManager, context, sheetState, sheetLocked, analytics,
            bottomSheetViewModel, featureFlag, offersRef, subscriptionPlan, subscriptionOffers, planMessage,
            currentArticle, showSubscriptionDialog, configState, appPrefs, navState, showPlanDialog, loadingFlag,
            scaffoldState, paymentState, dialogDataState, overlayState, showPurchaseResult, navigationTarget,
            showMessageDialog
        )
        // Starts once and collects article events from the player view model for the screen's
        // lifetime.
        LaunchedEffect(true) { collectArticleEvents(eventDispatcher, sheetState, activity, configManager) }

        // showSplash is never set true in this function, so the overlay shows only if that saved
        // flag was true already.
        if (showSplash.value) {
            SplashOverlay {}
        }

        // The toast is composed on this pass and the flag is cleared in the same pass, so each
        // request shows the message once.
        if (isNavigationPending(showToast)) {
            ToastMessage(getRouteName(toastMessage))
            clearNavigationPending(showToast)
        }

        // Shows the purchase confirmation while that flag is true, with the option selected
        // earlier; the option may be null.
        if (isRenewalConfirmed(showPurchaseConfirmation)) {
            val option = getCurrentPurchaseOption(confirmationOption)
            // Remembered per state holder so the same callback object is passed on each
            // recomposition.
            val onConfirm = remember(showPurchaseConfirmation, loadingFlag, renewConfirmed) {
                ConfirmPurchaseAction(showPurchaseConfirmation, loadingFlag, renewConfirmed)
            }
            val onDismiss = remember(showPurchaseConfirmation) {
                DismissPurchaseConfirmation(showPurchaseConfirmation, subscriptionOffers, confirmationOption)
            }
            PurchaseConfirmationDialog(option, onConfirm, onDismiss)
        }

        // Shows the purchase result dialog; the loading overlay is turned off first so it does not
        // stay behind the dialog.
        if (isPurchaseRetryPending(showPurchaseResult)) {
            setLoading(loadingFlag, false)
            // Both a successful purchase and a successful consume mark the pending article as
            // purchased before the dialog is built; any other result leaves it unmarked.
            if (purchaseResult.value == PurchaseResult.SuccessPurchase ||
                getPurchaseResult(purchaseResult) == PurchaseResult.SuccessConsumeTrack
            ) {
                val article = getPendingArticle(currentArticle)
                if (article != null) {
                    markPurchased(article)
                }
            }
            val result = getPurchaseResult(purchaseResult)
            val resultOption = resultPurchaseOption.value
            // The option label is only computed when an option is set.
            val optionLabel = if (resultOption == null) null else purchaseOptionLabel(resultOption, false)
            // The title falls back in order: option label, then article title, then empty; for
            // example, no option and an article titled "News" gives "News".
            val title = optionLabel ?: getPendingArticle(currentArticle)?.title ?: ""
            // Contingents shown are the distinct ones from the current app state.
            val contingents = MainActivity.appState(configState).distinctContingents
            // The description comes from resultDescription; the promo code comes from promoCode.
            val description = getPromoCode(resultDescription)
            val code = promoCode.value
            // The option's price turned into a string, or empty when no option is set, is what the
            // dialog gets as optionName.
            val optionName = getSelectedOption(resultPurchaseOption)?.price?.toString() ?: ""
            val optionFeatures = getSelectedOption(resultPurchaseOption)?.attributes
            val article = getPendingArticle(currentArticle)
            // Close refreshes article state, Retry dismisses, and Home opens the library purchase
            // tab, going by the handler names imported here.
            PurchaseResultDialog(
                stringResource(R.string.enjoy),
                ResultDialogCloseAction(configManager, showSubscriptionDialog, currentArticle, activity),
                ResultDialogRetryAction(configManager),
                ResultDialogHomeAction(activity),
                result,
                contingents,
                title,
                description,
                code,
                optionName,
                optionFeatures,
                article
            )
        }

        // Dialogs below stay hidden on routes where the activity suppresses them
        if (isContentReady(showSubscriptionDialog) && !activity.isDialogSuppressed(getCurrentRoute(currentRoute))) {
            // Hides the loading overlay while the subscription dialog is open.
            setLoading(loadingFlag, false)
            val article = getPendingArticle(currentArticle)
            // Read through the ref, so this is whatever list MainEventsEffect last stored there.
            val offers = offersRef.element.value
            val contingents = contingentsRef.element.value.orEmpty()
            val subscriptionOfferList = subscriptionOffers.value.orEmpty()
            val subscriptions = MainActivity.appState(configState).currentSubscriptions
            val translations = activity.translations(MainActivity.appState(configState))
            val planId = subscriptionPlan.value?.title
            val message = getPendingMessage(planMessage)
            val executor = activity.mainExecutor
            // A missing remote configuration counts as false for both legal text switches.
            val showLegalSubModal = configManager.remoteConfiguration?.showLegalSubModal ?: false
            val hideCreditPopTsAndCs = configManager.remoteConfiguration?.hideCreditPopTsAndCs ?: false
            val confirmText = translatedString(R.string.confirm)
            val cancelText = translatedString(R.string.cancel)
            val primaryColor = getSubscriptionPlan(subscriptionPlan)?.buttonBackgroundColor
            val secondaryColor = getSubscriptionPlan(subscriptionPlan)?.buttonTextColor
            val planTitle = getSubscriptionPlan(subscriptionPlan)?.planName
            // The flow, such as subscribe, tells the dialog which variant to show.
            val flow = getSubscriptionFlow(subscriptionFlow)
            // Created anew on each run; it writes confirmationOption, pendingOffers,
            // selectedPrice, offerItems and the confirmation and reconfirm flags that drive the
            // blocks further down.
            val onOptionSelected = SubscriptionOptionSelected(
                configManager, confirmationOption, reconfirmSkipped, pendingOffers, selectedPrice,
                subscriptionOffers, offerItems, showPurchaseConfirmation, showRenewReconfirm, renewConfirmed
            )
            val onPlanSelected = SubscriptionPlanSelected(configManager, subscriptionPlan, loadingFlag, offerItems)
            // Remembered with no keys, so the first handler instance is kept for the whole
            // composition.
            val onPromoCode = remember { PromoCodeApplied(resultPurchaseOption, promoCode) }
            SubscriptionDialog(
                article, offers, contingents, subscriptionOfferList, subscriptions, onOptionSelected, onPlanSelected,
                translations, executor, planId, message, confirmText, cancelText, showLegalSubModal,
                hideCreditPopTsAndCs, onPromoCode, primaryColor, secondaryColor, planTitle, flow
            )
        }

        // Recommendations dialog, shown only when the flag is set and the route allows dialogs.
        if (isAdvertisingVisible(showRecommendations) && !activity.isDialogSuppressed(getCurrentRoute(currentRoute))) {
            val article = getPendingArticle(currentArticle)
            val items = getRecommendations(recommendations)
            val executor = activity.mainExecutor
            // Not remembered, so a new select handler is passed on each run, unlike the remembered
            // dismiss handler.
            val onSelect = RecommendationSelected(configManager, recommendations, currentArticle, showRecommendations)
            val onDismiss = remember(showRecommendations) {
                RecommendationsDismissed(recommendations, currentArticle, showRecommendations)
            }
            RecommendationsDialog(items, onDismiss, onSelect, false)
        }

        // Builds the renewal reconfirm message from a translated template by filling in the
        // billing cycle and price placeholders.
        if (isReconfirmDialogShown(showRenewReconfirm) && !activity.isDialogSuppressed(getCurrentRoute(currentRoute))) {
            // runCatching guards Currency.getInstance, which throws for a code that is not a known
            // currency, and also for a null code.
            val symbolResult = runCatching {
                Currency.getInstance(getCurrentPurchaseOption(confirmationOption)?.currency).symbol
            }
            val currencyCode = getCurrentPurchaseOption(confirmationOption)?.currency
            // When the lookup fails, the raw currency code is used in place of a symbol; for code
            // "XYZ" the text would read "XYZ" before the price.
            val currencySymbol = symbolResult.getOrDefault(currencyCode)
            val messageTemplate = translatedString(R.string.reConfirmRenewMessage)
            // When the option has no billing cycle, the article's genre is used instead.
            val cycle = getCurrentPurchaseOption(confirmationOption)?.billingCycle
                ?: getPendingArticle(currentArticle)?.genre
            // The template is expected to hold the literal "{cycle} {category}" pair; both
            // placeholders are replaced together by the single cycle value.
            val messageWithCycle = messageTemplate.replace("{cycle} {category}", cycle.toString())
            val price = getCurrentPurchaseOption(confirmationOption)?.price.toString()
            val configuration = LocalRemoteConfiguration.current
            // With no remote configuration the separator stays ".", leaving the price as is.
            val priceSeparator = configuration?.priceSeparator ?: "."
            // Only the decimal point in the price is swapped; for example, price 4.99, separator
            // "," and symbol "€" give "€4,99" in place of "{price}".
            val message = messageWithCycle.replace("{price}", currencySymbol + price.replace(".", priceSeparator))
            val translations = translationMap(MainActivity.appState(configState).content)
            val executor = activity.mainExecutor
            // Confirming sets renewConfirmed, which the next block reacts to; dismissing clears
            // showRenewReconfirm.
            val onConfirm = remember(renewConfirmed) { RenewalReconfirmed(renewConfirmed) }
            val onDismiss = remember(showRenewReconfirm) { RenewalReconfirmDismissed(showRenewReconfirm) }
            ReconfirmRenewDialog(message, null, null, translations, null, onConfirm, onDismiss, executor)
        }

        // Runs during composition once renewConfirmed is true; it clears that flag in the same
        // pass, so the purchase below starts once per confirmation.
        if (isConfirmPopupShown(renewConfirmed)) {
            // Closes the reconfirm and subscription dialogs and drops the chosen plan, then turns
            // loading on before the purchase branch runs.
            clearDialogFlag(showRenewReconfirm)
            clearPendingPurchase(subscriptionPlan)
            clearContentReady(showSubscriptionDialog)
            dismissPopup(renewConfirmed)
            setLoading(loadingFlag, true)
            // Three paths: a non-external option with no pending offers goes to the activity's
            // purchase flow; otherwise, if remote config enables the reconfirm popup and it was
            // not skipped, the popup is shown; otherwise a one-time purchase is dispatched.
            if (!isExternalPayment(getCurrentPurchaseOption(confirmationOption)) && pendingOffers.value.isNullOrEmpty()) {
                // Passes the selected price, subscription offers, redirect context and offer items
                // gathered by the option handler in the subscription dialog.
                activity.purchase(
                    configManager,
                    getCurrentPurchaseOption(confirmationOption)!!,
                    MainActivity.appState(configState),
                    getSelectedPrice(selectedPrice),
                    subscriptionOffers.value,
                    purchaseContext(context, false),
                    getCurrentItems(offerItems)
                )
            } else if (java.lang.Boolean.parseBoolean(
                    activity.getConfigValue(
                        MainActivity.appState(configState),
                        "showReconfirmingPurchasePopup",
                        "reconfirmingPurchasePopup"
                    )
                ) && !reconfirmSkipped.value
            ) {
                // The pending offers are copied into the shared contingents holder so the
                // reconfirm handler can read them through contingentsRef.
                contingentsRef.element.value = pendingOffers.value!!
                // The option is copied into resultPurchaseOption, which the reconfirm dialog below
                // reads for its price and currency.
                setSelectedOption(resultPurchaseOption, getCurrentPurchaseOption(confirmationOption))
                showPurchaseReconfirm.value = true
            } else {
                // An article without an id or title sends empty strings in the one-time purchase
                // action.
                val mediaUrl = getPendingArticle(currentArticle)?.id ?: ""
                val title = getPendingArticle(currentArticle)?.title ?: ""
                configManager.dispatch(Action.OneTimePurchaseOption(mediaUrl, title, pendingOffers.value, null))
            }
            // Logged on every confirmation, whichever purchase path was taken, with the option and
            // current promo code.
            Analytics.logEvent(
                Analytics.events().purchaseConfirmed(getCurrentPurchaseOption(confirmationOption), promoCode.value)
            )
        }

        // Device verification dialog, given the stored code; its result handler gets the article,
        // option, promo code and the flags it may reset.
        if (isCancelPending(showDeviceVerification)) {
            DeviceVerificationDialog(
                getDeviceIdState(deviceVerificationCode),
                DeviceVerificationResult(
                    configManager, activity, contingentsRef, showDeviceVerification, resultDescription, configState,
                    showSubscriptionDialog, currentArticle, resultPurchaseOption, loadingFlag, promoCode
                )
            )
        }

        // The query dialog is only composed when headers are present; a set flag with null headers
        // shows nothing.
        if (isQueryVisible(showQueryDialog)) {
            val headers = getHeaders(queryHeaders)
            if (headers != null) {
                // Both callbacks are remembered without keys, so the first instances are reused
                // while this block stays composed.
                val onConfirm = remember { QueryDialogConfirm(showQueryDialog, queryHeaders) }
                val onDismiss = remember { QueryDialogDismiss(showQueryDialog, queryHeaders) }
                QueryDialog(headers, onConfirm, onDismiss)
            }
        }

        // OTP entry dialog; loading is turned off so the overlay does not cover it.
        if (isOtpRequired(showOtp)) {
            setLoading(loadingFlag, false)
            val title = translatedString(R.string.otpDialogTitle)
            val description = translatedString(R.string.otpDialogDescription)
            val positiveButton = translatedString(R.string.otpDialogPositiveBtn)
            // The code length comes from the "otpLength" key of the "popups" config.
            val otpLengthValue = activity.getConfigValue(MainActivity.appState(configState), "otpLength", "popups")
            // A missing value means 4 digits and "6" means 6; a value that is not a number makes
            // toInt throw NumberFormatException.
            val otpLength = otpLengthValue?.toInt() ?: 4
            val onSubmit = OtpSubmitted(activity, currentArticle, otpRequest, configManager, showOtp, loadingFlag)
            val onDismiss = remember(showOtp) { OtpDismissed(showOtp) }
            // The numeric keyboard type restricts entry to digits; the empty string is passed in
            // the slot after the description.
            OtpDialog(onSubmit, onDismiss, otpLength, null, title, description, "", positiveButton, KeyboardType.Number)
        }

        // Purchase reconfirm dialog opened by the renewal block above; loading is turned off while
        // it shows.
        if (isSuccessDialogShown(showPurchaseReconfirm)) {
            setLoading(loadingFlag, false)
            val onConfirm = PurchaseReconfirmed(
                showPurchaseReconfirm, loadingFlag, resultPurchaseOption, activity, configManager, contingentsRef,
                currentArticle
            )
            val onDismiss = remember(showPurchaseReconfirm) { PurchaseReconfirmDismissed(showPurchaseReconfirm) }
            val article = getPendingArticle(currentArticle)
            // Price and currency fall back to empty strings when no option is stored.
            val price = resultPurchaseOption.value?.price?.toString() ?: ""
            val currency = getSelectedOption(resultPurchaseOption)?.currency ?: ""
            ReconfirmPurchaseDialog(onConfirm, onDismiss, article, price, currency)
        }

        // Options dialog fed by the shared availableOptions and selectedOptionState holders that
        // the activity also reads.
        if (isConsumePending(showOptions) && !activity.isDialogSuppressed(getCurrentRoute(currentRoute))) {
            setLoading(loadingFlag, false)
            // The list and selected option are read through MainActivity's helpers from this
            // class's constructor states.
            val optionList = MainActivity.availableOptions(availableOptions)
            val option = MainActivity.selectedOption(selectedOptionState)
            val translations = activity.translations(MainActivity.appState(configState))
            val executor = activity.mainExecutor
            // Choosing passes loadingFlag along; dismissing gets the flag and both option holders.
            val onChoose = OptionChosen(configManager, loadingFlag)
            val onDismiss = remember(showOptions) {
                OptionsDismissed(showOptions, availableOptions, selectedOptionState)
            }
            OptionsDialog(onChoose, onDismiss, option = option, options = optionList, legalLinks = translations, onPendingMessage = executor)
        }

        // Contingents dialog, driven by the shared contingent list and selection holders.
        if (isSubscriptionPending(showContingents) && !activity.isDialogSuppressed(getCurrentRoute(currentRoute))) {
            setLoading(loadingFlag, false)
            val contingents = MainActivity.contingentList(contingentListState)
            val translations = activity.translations(MainActivity.appState(configState))
            val executor = activity.mainExecutor
            // The choose handler gets the selected contingent holder and loadingFlag with
            // configManager.
            val onChoose = ContingentChosen(loadingFlag, selectedContingentState, configManager)
            val onDismiss = remember(showContingents) {
                ContingentsDismissed(showContingents, contingentListState, selectedContingentState)
            }
            ContingentsDialog(contingents, onChoose, onDismiss, translations, executor)
        }

        // Plan dialog; the screen view is logged on each recomposition while the flag stays true,
        // not only on first display.
        if (isPlanDialogShown(showPlanDialog)) {
            Analytics.logScreen(Analytics.events().planDialogOpened())
            val texts = planTexts(MainActivity.appState(configState).content)
            val executor = activity.mainExecutor
            val plan = subscriptionPlan.value
            // Confirm and dismiss both get the plan holder and the flag.
            val onConfirm = remember(showPlanDialog) { PlanDialogConfirm(subscriptionPlan, showPlanDialog) }
            val onDismiss = remember(showPlanDialog) { PlanDialogDismiss(subscriptionPlan, showPlanDialog) }
            PlanDialog(texts, plan, executor, onConfirm, onDismiss)
        }

        // Message dialog with text the activity derives from the current app state.
        if (isRenewalPending(showMessageDialog) && !activity.isDialogSuppressed(getCurrentRoute(currentRoute))) {
            val message = activity.dialogMessage(MainActivity.appState(configState))
            val onConfirm = MessageDialogConfirm(showMessageDialog, loadingFlag, configManager)
            val onDismiss = remember(showMessageDialog) { MessageDialogDismiss(showMessageDialog) }
            val executor = activity.mainExecutor
            MessageDialog(message, onConfirm, onDismiss, executor)
        }

        // The loading overlay is composed whenever loadingFlag is true; the dialog blocks above
        // turn it off and the renewal block turns it on.
        if (isLoading(loadingFlag)) {
            LoadingIndicator()
        }

        // The stored list is cast to ArrayList for the dialog's parameter type.
        if (isDeviceListShown(showDeviceLimit)) {
            val deviceList = getDeviceList(devices) as ArrayList<Device>
            DeviceLimitDialog(
                DeviceLimitConfirm(configManager, showDeviceLimit),
                DeviceLimitDismiss(configManager, showDeviceLimit),
                deviceList
            )
        }

        // Shows the permission dialog for the storage permissions and clears the shared flag in
        // the same pass, so the dialog gets true for this request and the flag is reset right
        // away.
        if (subscriptionState.value) {
            val message = translatedString(R.string.permissionUnavailable)
            PermissionDialog(
                subscriptionState.value,
                requiredPermissions(),
                PermissionResultHandler(activity, message, currentArticle)
            )
            MainActivity.clearFlag(subscriptionState)
        }

        // The scaffold and everything inside it read the layout direction held in screenSizeState.
        CompositionLocalProvider(LocalLayoutDirection provides screenSizeState.value) {
            MainScaffold(
                scaffoldState, screenSizeState, overlayState, activity, sheetLocked, bottomSheetViewModel, sheetState,
                playerVisible, configState, dialogDataState, bottomSheetState, configManager, navigationTarget,
                deviceState, analytics
            )
        }

        // Login popup block, entered whenever the app state says login is required.
        if (MainActivity.appState(configState).isLoginRequired) {
            // The popup is shown only if the state allows it and the "showLoginPopup" value in
            // "popups" parses as true; parseBoolean gives false for null or any text but "true"
            // ignoring case.
            val showLoginPopup = if (MainActivity.appState(configState).canShowLoginPopup) {
                java.lang.Boolean.parseBoolean(
                    activity.getConfigValue(MainActivity.appState(configState), "showLoginPopup", "popups")
                )
            } else {
                false
            }
            // Loading is turned off so the overlay does not cover login.
            setLoading(loadingFlag, false)
            val inAppLogin = configManager.remoteConfiguration?.inAppLogin
            val forceUserLogin = configManager.remoteConfiguration?.forceUserLogin ?: false
            val countryCode = configManager.remoteConfiguration?.countryCode ?: ""
            // With no remote configuration the login flags default to false and the country code
            // to empty; the MSISDN digit count defaults to 0.
            val msisdnDigitsCount = configManager.remoteConfiguration?.msisdnDigitsCount ?: 0
            val navController = activity.navController
            val executor = activity.mainExecutor
            LoginPopup(showLoginPopup, inAppLogin, forceUserLogin, countryCode, msisdnDigitsCount, navController, executor)
        }
    }
}
