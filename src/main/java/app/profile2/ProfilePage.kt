/*
 * Builds the profile screen from a view model's state stream and a one-shot event stream, and
 * turns the page's actions into dispatched ProfileAction values. Local saveable flags drive a
 * logout popup, an error dialog, a voucher-code dialog and a purchase status dialog, and the event
 * effect below toggles those flags. A consent listener and a back handler connect the page to
 * crash reporting, preferences and the modal bottom sheet. While the state reports loading, only
 * LoadingScreen is composed.
 */
package app.profile2

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.subscription.collectAsEventState
import app.subscription.openAppSettings
import app.subscription.openLink
import app.subscription.setAnalyticsEnabled as setCrashReportingEnabled
import com.microsoft.appcenter.crashes.Crashes
import com.evtetra.app.MainApplication
import app.analytics.EventTracker
import app.ui.composables.LanguageDropdown as LoadingScreen
import app.ui.composables.attachNavigationListener as observeNavigation
import app.cookies.CookieConsentListener as ConsentListener
import app.prefs.putPreference
import app.ui.common.properties
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.ui.theme.toUIStructure as toUiStructure
import app.dataprotection.LogoutPopup
import app.dataprotection.showCodeDialog
import app.dataprotection.showConfirmDialog
import app.dataprotection.showPurchaseStatus
import kotlinx.coroutines.launch
import app.profile.ProfileAction
import app.profile.ProfileEvent
import app.profile.ProfileState
import app.ui.action.DoNothingAction
import messages.PendingMessage
import ro.orange.games.R
import app.account2.PurchaseResult
import app.pages.LocalIsLoggedIn
import app.pages.LocalRemoteConfiguration
import app.pages.LocalUserSession
import app.ui.structure.renderLogoHeader
import app.ui.structure.renderStructure

@Composable
fun ProfilePage(
    navController: NavHostController,
    modalBottomSheetState: ModalBottomSheetState,
    application: MainApplication,
    structureName: String,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // The factory gets a callback that receives the created ProfileViewModel and attaches a
    // ProfileNavigationListener for structureName to the nav controller.
    val viewModel: ProfileViewModel = viewModel(
        factory = ProfileViewModelFactory { profileViewModel ->
            observeNavigation(
                navController,
                ProfileNavigationListener(profileViewModel, structureName)
            )
        }
    )
    viewModel<DownloadViewModel>(factory = DownloadViewModelFactory(LocalContext.current))

    // Until the first emission, the screen renders a default ProfileState().
    val state = viewModel.uiState.collectAsState(initial = ProfileState())
    val event = collectAsEventState(viewModel.events)
    val scope = rememberCoroutineScope()
    val userSession = LocalUserSession.current

    // The rememberSaveable flags survive configuration changes and saved-state restore, while
    // purchaseState and title use plain remember and reset when the screen is recreated.
    val showLogoutPopup = rememberSaveable { mutableStateOf(false) }
    var showRedeemVoucherDialog by rememberSaveable { mutableStateOf(false) }
    val isShowing = rememberSaveable { mutableStateOf(false) }
    val showErrorDialog = rememberSaveable { mutableStateOf(false) }
    val purchaseMessage = rememberSaveable { mutableStateOf<String?>(null) }
    val purchaseState = remember { mutableStateOf(PurchaseResult.GenericERROR) }
    val errorMessage = rememberSaveable { mutableStateOf("") }
    val title = remember { mutableStateOf("") }

    // Reload when the session's user or its attributes no longer match the state
    if (userSession != null) {
        // A session with null attributes counts as 1. For example, null attributes and a state
        // attributeCount of 0 trigger a Reload. The check runs on every recomposition while the
        // two differ.
        val attributeCount = userSession.attributes?.size ?: 1
        if (userSession.userId != state.value.userId || attributeCount != state.value.attributeCount) {
            viewModel.dispatch(ProfileAction.Reload)
        }
    }

    // The listener is remembered once. Reject and accept set both App Center Crashes and the app's
    // crash-reporting switch together, while a custom choice only writes preferences.
    val consentListener = remember {
        object : ConsentListener {
            override fun onRejectAll() {
                viewModel.dispatch(ProfileAction.DeclineConsent)
                Crashes.setEnabled(false)
                setCrashReportingEnabled(application, false)
            }

            override fun onAcceptAll() {
                viewModel.dispatch(ProfileAction.AcceptConsent)
                Crashes.setEnabled(true)
                setCrashReportingEnabled(application, true)
            }

            override fun onCustomConsent(preferences: LinkedHashMap<String, Boolean>) {
                // "analyticState" is set to DEFAULT before each custom key is stored with its own
                // boolean.
                putPreference(application.preferences, "analyticState", "DEFAULT")
                for ((key, enabled) in preferences) {
                    putPreference(application.preferences, key, enabled)
                }
            }

            override fun onDismiss() {}
        }
    }

    val context = LocalContext.current
    val isLoggedIn = LocalIsLoggedIn.current

    // Reload the structure whenever the login state differs from the last one seen
    LaunchedEffect(isLoggedIn) {
        if (isLoggedIn != viewModel.lastLoggedIn) {
            viewModel.dispatch(ProfileAction.LoadStructure(structureName))
            viewModel.lastLoggedIn = isLoggedIn
        }
    }

    // Returning here skips everything below while loading, including the event effect and the
    // BackHandler.
    if (state.value.isLoading) {
        LoadingScreen()
        return
    }

    if (showErrorDialog.value) {
        showConfirmDialog(errorMessage.value) {
            showErrorDialog.value = false
        }
    }

    if (showLogoutPopup.value) {
        // Confirming first sends DoNothingAction to the caller, then hides the popup, then
        // dispatches Logout.
        LogoutPopup(
            title = stringResource(R.string.confirmLogout),

            onConfirmBtnClicked = {
                onAction?.invoke(DoNothingAction())
                showLogoutPopup.value = false
                viewModel.dispatch(ProfileAction.Logout)
            },
            onCancelBtnClicked = { showLogoutPopup.value = false },
        )
    }

    if (showRedeemVoucherDialog) {
        var redeemVoucherTitle = stringResource(R.string.redeemVoucherDialogTitle)

        var redeemVoucherDescription =
            stringResource(R.string.redeemVoucherDialogDescription)

        var redeemVoucherEdittextPlaceholder =
            stringResource(R.string.redeemVoucherDialogFieldHint)

        val btnText = stringResource(R.string.redeemVoucherDialogBtnTxt)

        // Cancel dispatches Back instead of clearing the flag. The dialog stays open until an
        // event or the purchase status dialog sets showRedeemVoucherDialog to false.
        showCodeDialog(
            onConfirmBtnClicked = { voucherCode ->
                viewModel.dispatch(ProfileAction.RedeemVoucherCode(voucherCode))
            },
            onCancelBtnClicked = { viewModel.dispatch(ProfileAction.Back) },
            maxLength = null,
            title = redeemVoucherTitle,
            description = redeemVoucherDescription,
            codeFieldHint = redeemVoucherEdittextPlaceholder,
            positiveButtonText = btnText,
            inputType = KeyboardType.Text
        )
    }

    if (isShowing.value) {
        // Both buttons dismiss and reopen the voucher dialog unless the last result was
        // SuccessRedeem, so a failed code returns the user to code entry. isShowing itself is
        // cleared only by ClosePurchaseStatus.
        showPurchaseStatus(
            onConfirmBtnClicked = {
                viewModel.dispatch(ProfileAction.Dismiss)
                showRedeemVoucherDialog = purchaseState.value != PurchaseResult.SuccessRedeem
            },
            onCancelBtnClicked = {
                viewModel.dispatch(ProfileAction.Dismiss)
                showRedeemVoucherDialog = purchaseState.value != PurchaseResult.SuccessRedeem
            },
            onGoToPurchaseClicked = {},
            status = purchaseState.value,
            errorCode = purchaseMessage.value,
            subscriptionPrice = ""
        )
    }

    // The effect restarts only when the event value changes by equality, so each distinct event is
    // handled once.
    LaunchedEffect(event.value) {
        when (val value = event.value) {
            is ProfileEvent.NavigateToMyAccount -> {
                // Routes are built by prefixing the event's path. For example, a path of "x" gives
                // "MyAccountScreen/x".
                navController.navigate("MyAccountScreen/" + value.path)
            }

            is ProfileEvent.ShowError -> {
                showErrorDialog.value = true
                errorMessage.value = value.message
            }

            is ProfileEvent.NavigateBack -> {
                navController.popBackStack()
            }

            is ProfileEvent.OpenLink -> {
                openLink(navController, value.url, false)
            }

            is ProfileEvent.OpenRedeemVoucher -> {
                EventTracker.track(EventTracker.events().redeemVoucherEvent())
                showRedeemVoucherDialog = true
            }

            is ProfileEvent.RedeemFailed -> {
                // A failure records GenericERROR with the server message, shows the status dialog
                // and hides the code dialog.
                purchaseState.value = PurchaseResult.GenericERROR
                purchaseMessage.value = value.message
                isShowing.value = true
                showRedeemVoucherDialog = false
            }

            is ProfileEvent.RedeemSucceeded -> {
                // A success leaves purchaseMessage at whatever value it already holds.
                purchaseState.value = PurchaseResult.SuccessRedeem
                isShowing.value = true
                showRedeemVoucherDialog = false
            }

            is ProfileEvent.CloseRedeemVoucher -> {
                showRedeemVoucherDialog = false
            }

            is ProfileEvent.ClosePurchaseStatus -> {
                isShowing.value = false
            }

            is ProfileEvent.NavigateToHelp -> {
                navController.navigate("Help/" + value.path)
            }

            is ProfileEvent.NavigateToSettings -> {
                navController.navigate("Settings/" + value.path)
            }

            is ProfileEvent.OpenSystemSettings -> {
                // This uses the composition's LocalContext captured above.
                openAppSettings(context)
            }

            else -> {}
        }
    }

    Scaffold(
        topBar = {
            val configuration = LocalRemoteConfiguration.current
            renderLogoHeader(
                alignment = configuration?.contentAlign ?: "center",
                center = { Text(text = title.value) },
            )
        },
        backgroundColor = MaterialTheme.colors.background,
    ) {
        // The structure is converted on each recomposition and rendered only when it exists and
        // has at least one substructure.
        val structure = state.value.structure?.toUiStructure()
        if (structure != null) {
            if (structure.substructures.isNotEmpty()) {
                // The title is written to state during composition, which recomposes the top bar.
                // A missing or non-string "title" property throws, and runCatching turns that into
                // an empty string.
                title.value = runCatching {
                    structure.properties.get("title").asString
                }.getOrDefault("")
                // ProfileActionHandler receives the caller callback, the view model, the consent
                // listener and the logout flag, so structure actions can dispatch, change consent
                // or open the logout popup.
                renderStructure(
                    structure = structure,
                    state = state.value,
                    onAction = ProfileActionHandler(
                        onAction,
                        viewModel,
                        consentListener,
                        showLogoutPopup
                    )
                )
            }
        }
    }

    // Back is intercepted only while the bottom sheet is visible. hide() suspends, so it runs in
    // the composition-scoped coroutine scope.
    BackHandler(enabled = modalBottomSheetState.isVisible) {
        scope.launch { modalBottomSheetState.hide() }
    }
}
