/*
 * Shows the account page: it starts the account-data load, renders the server-provided structure,
 * and layers dialogs for renewal, payment, purchase status, cancellation, partner management and
 * logout over it. Each dialog is drawn only while its Boolean holder is true;
 * MyAccountActionCollector writes those holders from the view model's subscriptionFlow,
 * MyAccountActionHandler receives several of them for actions from the rendered structure, and the
 * dialogs' callbacks lower them. For a renewal, the confirm popup dispatches Subscribe, the
 * payment web view dispatches its result, and the status dialog shows the outcome the collector
 * stores.
 */
package app.myaccount

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import messages.PendingMessage
import app.partner.ui.ManageSubscription
import app.payment.PaymentResult
import app.payment.PaymentWebView
import app.session.SubscriptionCache
import structure.Structure
import app.ui.theme.toUIStructure
import app.account2.MyAccountState
import app.account2.PurchaseResult as PurchaseStatus
import app.account2.SubscriptionAction
import app.ui.actionbar.ActionBarNavigation
import app.ui.composables.ActionBarContent
import app.ui.composables.LanguageDropdown as LoadingContent
import app.ui.composables.attachNavigationListener
import common.LocalConfigFeatures
import app.pages.LocalRemoteConfiguration
import account.WebOnlyNotice
import app.ui.popups.ConfirmDialog
import app.dataprotection.LogoutPopup
import app.dataprotection.showPurchaseStatus
import app.dataprotection.LogoutPopup as RenewConfirmationPopup
import app.ui.structure.renderDynamicOverlay as StructureRendering
import app.subscription.PageUtils.ObserveFlow as SubscriptionFlowObserver
import common.deviceIdentifier as clientIdentifier
import app.utils.popupTexts
import app.subscription.renderingContext as resourceProvider
import app.utils.toPartnerOptions
import app.subscription.originalFlow as subscriptionFlow
import app.myaccount.LogoutLambda as MyAccountToolbarAction
import app.myaccount.DismissLambda as PurchaseStatusContinueAction
import app.myaccount.RefreshLambda as PurchaseStatusCloseAction
import app.myaccount.RetryLambda as PurchaseStatusRetryAction
import app.myaccount.HideDialogLambda as LogoutDismissAction
import app.myaccount.HideSheetLambda as LogoutConfirmAction
import app.auth.models.ConfigFeatures
import com.evtetra.business.content.models.CurrentUserSubscription
import ro.orange.games.R
import subscription.remote.models.CancelSubscriptionRequest

/**
 * The Scaffold content ignores its padding parameter, which the suppression allows. structure is
 * sent with every fetch and handed to the navigation listener and collector; configStructure goes
 * only into the first fetch; onAction, which may be null, is forwarded to popups and the action
 * handler.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun MyAccountScreen(
    navHostController: NavHostController,
    structure: String,
    configStructure: Structure? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()

    // Holders made with rememberSaveable survive configuration changes and saved-state
    // restoration; the plain remember ones below reset to their initial values when the screen is
    // recreated.
    val showPayment = rememberSaveable(init = ShowPopupState)
    val showRenewConfirm = rememberSaveable(init = ShowDialogState)
    val showManageSubscription = rememberSaveable(init = ShowSheetState)
    val paymentUrl = rememberSaveable(init = MessageState)
    val configFeatures = LocalConfigFeatures.current as ConfigFeatures
    val uriHandler = LocalUriHandler.current

    // A factory is only consulted when the owner has no view model of this type yet; otherwise the
    // existing instance is returned.
    val viewModel: MyAccountViewModel = viewModel(
        factory = MyAccountViewModelFactory { viewModel ->
            attachNavigationListener(navHostController, MyAccountNavigationListener(viewModel, structure))
        }
    )
    // MyAccountState() is used until the view model's state flow delivers its first value.
    val state = viewModel.state.collectAsState(MyAccountState())
    SubscriptionFlowObserver(viewModel.subscriptionFlow)

    // Starts at Long.MIN_VALUE; the collector's confirm-dialog event overwrites it with the id
    // that the Subscribe dispatch sends.
    val renewSubscriptionId = remember { mutableStateOf(Long.MIN_VALUE) }
    val renewDetails = remember { mutableStateOf<Long?>(null) }
    val silentSubscription = remember { mutableStateOf(false) }
    val showPurchaseStatus = remember { mutableStateOf(false) }
    val showLogoutPopup = remember { mutableStateOf(false) }
    val cycleCategory = rememberSaveable(init = PromoCodeState)
    val price = rememberSaveable(init = EmailState)
    val pendingActionText = remember { mutableStateOf("") }
    // The status dialog reads this; it holds GenericERROR until the collector stores a status
    // event.
    val purchaseStatus = remember { mutableStateOf(PurchaseStatus.GenericERROR) }
    val snackbarMessage = remember { mutableStateOf("") }
    val currentSubscription = remember { mutableStateOf<CurrentUserSubscription?>(null) }
    // Reassigned on every composition, so the Refresh snackbar shows this resource text;
    // notSupportedMessage below follows the same pattern for Ready.
    snackbarMessage.value = stringResource(id = R.string.unSubscribedSuccessfullyMessage)
    val notSupportedMessage = remember { mutableStateOf("") }
    val cancelSubscriptionId = rememberSaveable(init = SelectedIdState)
    val showCancelConfirm = rememberSaveable(init = ShowProgressState)
    val showManageConfirm = rememberSaveable(init = ShowLoadingState)
    val selectedPartnerId = remember { mutableStateOf("") }
    val selectedOptions = remember { mutableStateOf<List<String>?>(null) }
    notSupportedMessage.value = stringResource(id = R.string.cancelSubscriptionNotSupported)

    // The constant key starts this collection once when the screen enters composition and cancels
    // it when the screen leaves; collect suspends here for as long as the flow runs.
    LaunchedEffect(true) {
        viewModel.subscriptionFlow.collect(
            MyAccountActionCollector(
                navHostController,
                scope,
                viewModel,
                structure,
                scaffoldState,
                snackbarMessage,
                showRenewConfirm,
                renewSubscriptionId,
                state,
                silentSubscription,
                showPayment,
                paymentUrl,
                purchaseStatus,
                showPurchaseStatus,
                notSupportedMessage,
                showManageSubscription
            )
        )
    }

    // Initial load, the only fetch that passes configStructure; the refetch after a successful
    // purchase sends just the structure name.
    LaunchedEffect(Unit) {
        viewModel.dispatch(
            SubscriptionAction.FetchMyAccountData(
                structureName = structure,
                configStructure = configStructure
            )
        )
    }

    // Show loading state
    if (state.value.isLoading) {
        // Returning here skips every dialog and the Scaffold while loading, but their flags keep
        // their values, so an open dialog reappears once loading ends.
        LoadingContent()
        return
    }

    if (showRenewConfirm.value) {
        // The literal "{cycle} {category}" pair is replaced as one token, e.g. "Renew {cycle}
        // {category} for {price}" with "Monthly Pro" and "4.99" becomes "Renew Monthly Pro for
        // 4.99"; with the initial empty values both tokens simply vanish.
        val message = stringResource(id = R.string.confirmRenewMessage)
            .replace("{cycle} {category}", cycleCategory.value)
            .replace("{price}", price.value)
        // Confirm only dispatches Subscribe and leaves the popup open; the collector's CloseDialog
        // or web-view events close it, as does the status dialog showing.
        RenewConfirmationPopup(
            onConfirmBtnClicked = {
                viewModel.dispatch(
                    SubscriptionAction.Subscribe(
                        renewSubscriptionId.value,
                        silentSubscription.value,
                        renewDetails.value
                    )
                )
            },
            onCancelBtnClicked = {
                showRenewConfirm.value = false
            },
            title = message,
            userInfos = popupTexts(state.value.configStructure),
            onDismiss = onAction
        )
    }

    if (showManageSubscription.value) {
        val subscription = currentSubscription.value
        val partnerOptions = toPartnerOptions(state.value.partnerOptions)
        val options = state.value.typeSubscriptionPartnerSelectionRange
        // Keyed on holder objects whose identity stays the same, so the lambda is built once and
        // reused across recompositions.
        val onOptionsSelected = remember(showManageSubscription, showManageConfirm) {
            { id: String, options: List<String> ->
                selectedPartnerId.value = id
                selectedOptions.value = options
                // The sheet closes and the confirm dialog opens, with the chosen partner and
                // options kept for its confirm button.
                showManageSubscription.value = false
                showManageConfirm.value = true
            }
        }
        val onDismiss = remember(showManageSubscription) {
            { showManageSubscription.value = false }
        }
        ManageSubscription(onOptionsSelected, onDismiss, subscription, partnerOptions, options)
    }

    if (showPayment.value) {
        // Every result closes the web view first, then asks the view model for the status dialog
        // with the matching status.
        PaymentWebView(paymentUrl.value) { result ->
            when (result) {
                is PaymentResult.Cancelled -> {
                    showPayment.value = false
                    viewModel.dispatch(SubscriptionAction.OpenStatusSubscriptionDialog(PurchaseStatus.Cancelled))
                }
                is PaymentResult.Failed -> {
                    showPayment.value = false
                    viewModel.dispatch(SubscriptionAction.OpenStatusSubscriptionDialog(PurchaseStatus.GenericERROR))
                }
                is PaymentResult.Success -> {
                    showPayment.value = false
                    viewModel.dispatch(SubscriptionAction.OpenStatusSubscriptionDialog(PurchaseStatus.Success))
                    // Only Success also raises the flag directly, so the dialog shows before the
                    // collector's status event arrives and meanwhile reads the previously stored
                    // status.
                    showPurchaseStatus.value = true
                }
            }
        }
    }

    // Confirming hides the dialog, marks the id as cancelled in SubscriptionCache by load, modify
    // and save, and only then dispatches the request with the device identifier; the saved id
    // starts at -1.
    if (showCancelConfirm.value) {
        val message = stringResource(id = R.string.subscriptionConfirmCancel)
        val negativeText = stringResource(id = R.string.subscriptionCancelNegativeBtn)
        val positiveText = stringResource(id = R.string.subscriptionCancelPositiveBtn)
        // usePlatformDefaultWidth = false lets the dialog size itself instead of taking the
        // platform's default width.
        val properties = DialogProperties(usePlatformDefaultWidth = false)
        val onDismiss = remember(showCancelConfirm) {
            { showCancelConfirm.value = false }
        }
        ConfirmDialog(
            message,
            negativeText,
            positiveText,
            properties = properties,
            onFirstButtonClick = onDismiss,
            onSecondButtonClick = {
                showCancelConfirm.value = false
                SubscriptionCache.save(
                    SubscriptionCache.load().withCancelledSubscription(cancelSubscriptionId.value)
                )
                val subscriptionId = cancelSubscriptionId.value
                val identifier = clientIdentifier(context, false)
                viewModel.dispatch(
                    SubscriptionAction.CancelSubscription(CancelSubscriptionRequest(subscriptionId, identifier))
                )
            }
        )
    }

    if (showManageConfirm.value) {
        val title = stringResource(id = R.string.manageSubscriptionConfirmTitle)
        val headline = currentSubscription.value?.subscriptionType?.name ?: ""
        // Replaces the literal {{Headline}} with the subscription type name, or with nothing when
        // no current subscription is stored.
        val message = title.replace("{{Headline}}", headline)
        val cancelText = stringResource(id = R.string.subscriptionCancelNegativeBtn)
        val keepText = stringResource(id = R.string.manageSubscriptionConfirmNegativeBtn)
        val properties = DialogProperties(usePlatformDefaultWidth = false)
        // The first button, labelled with the cancel text, applies the stored options; with none
        // stored it only closes the dialog.
        val onConfirm = {
            showManageConfirm.value = false
            val options = selectedOptions.value
            if (options != null) {
                viewModel.dispatch(SubscriptionAction.UpdateSubscriptionPartnerOptions(selectedPartnerId.value, options))
            }
        }
        val onDismiss = remember(showManageConfirm) {
            { showManageConfirm.value = false }
        }
        ConfirmDialog(
            message,
            cancelText,
            keepText,
            properties = properties,
            onFirstButtonClick = onConfirm,
            onSecondButtonClick = onDismiss
        )
    }

    // Shares scaffoldState with the collector, so the collector's snackbars appear in this
    // Scaffold.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            ActionBarContent(
                ActionBarNavigation(MyAccountToolbarAction(viewModel)),
                title = stringResource(id = R.string.account)
            )
        }) {
        if (showPurchaseStatus.value) {
            // Written during composition: whenever the status dialog is up, the renew popup is
            // forced closed.
            showRenewConfirm.value = false
            // Rebuilt only when the caller passes a different onAction.
            val onContinue = remember(onAction) { PurchaseStatusContinueAction(onAction) }
            // Shows the same cycleCategory and price values that filled the renew message.
            showPurchaseStatus(
                onCancelBtnClicked = PurchaseStatusCloseAction(viewModel),
                onConfirmBtnClicked = PurchaseStatusRetryAction(viewModel),
                onGoToPurchaseClicked = onContinue,
                status = purchaseStatus.value,
                subscriptionName = cycleCategory.value,
                subscriptionPrice = price.value
            )
        }
        if (showLogoutPopup.value) {
            val onDismiss = remember { LogoutDismissAction(showLogoutPopup) }
            val onConfirm = remember { LogoutConfirmAction(showLogoutPopup) }
            LogoutPopup(
                onConfirmBtnClicked = onConfirm,
                onCancelBtnClicked = onDismiss,
                onDismiss = onAction
            )
        }
        Column(modifier = Modifier.padding(16.dp).verticalScroll(scrollState)) {
            // Mapped again on every composition; nothing is rendered while the structure is null
            // or has no substructures.
            val mappedStructure = state.value.structure?.let { toUIStructure(it) }
            if (mappedStructure != null && mappedStructure.substructures.isNotEmpty()) {
                // The handler receives the holders that the cancel, logout, manage and renew
                // dialogs read; the composition's context must be an Activity, or the cast throws.
                StructureRendering(
                    mappedStructure,
                    resourceProvider(LocalContext.current as Activity),
                    state = state.value,
                    onAction = MyAccountActionHandler(
                        viewModel,
                        configFeatures,
                        onAction,
                        cancelSubscriptionId,
                        showCancelConfirm,
                        uriHandler,
                        showLogoutPopup,
                        cycleCategory,
                        price,
                        renewSubscriptionId,
                        pendingActionText,
                        currentSubscription,
                        showManageSubscription
                    ),
                    navController = navHostController
                )
            }
            val configuration = LocalRemoteConfiguration.current
            // The notice appears only when a remote configuration is provided and enables it.
            if (configuration != null && configuration.showVerifyGooglePlayText)
                WebOnlyNotice()
        }
    }
}
