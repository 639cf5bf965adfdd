/*
 * Runs the app's startup sequence as one composable. A SplashViewModel publishes steps through
 * `step`, and a LaunchedEffect keyed on the current step turns each step into a new SplashIntent,
 * a saveable show-flag or navigation. The flags then decide what is composed below: update,
 * download and data-protection dialogs, login and a web view, and then one of onboarding, starter
 * page or the plain splash container, in that priority. Consent, login and onboarding callbacks
 * come back through handleAction or their own lambdas. The shared top-level cookieManager must be
 * assigned before a remote cookie configuration makes this screen use it.
 */
package app.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import messages.PendingMessage as UiAction
import app.ui.action.CancelAction as AcceptConsentAction
import app.ui.action.OpenPlayerAction as ChangeThemeAction
import app.ui.action.OpenUriAction as DeepLinkAction
import app.ui.action.SetEnabledAction as LoginResultAction
import app.actions.OnboardingFinishedAction
import app.actions.RejectConsentAction
import app.analytics.analytics
import app.analytics.AppUtils.trackEvent
import app.ui.composables.Content as SplashContainer
import app.common.registerNavigationCallback
import app.cookies.CookieConsentListener
import app.cookies.CookieManager
import app.dataprotection.PrivacySettingsDialog as DataProtectionDialog
import app.dataprotection.showUpdateDialog as VersionUpdateDialog
import app.dataprotection.VersionUpdateProcessingDialog
import app.dialogs.WebViewDialog
import app.download.contract.DownloadIntent
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.install.ApkInstaller
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.locals.LocalUIStructure
import app.authdialog.AuthDialogScreen as LoginScreen
import app.store.Action as MainAction
import app.ui.structure.OnboardingContent as OnboardingScreen
import app.prefs.putPreference
import app.scope.ActionScope
import splash.SplashIntent
import app.splash.ConfirmStatus as ConsentStatus
import splash.SplashEffect as SplashState
import app.starter.StarterPage
import app.ui.theme.SerializationUtils.toUiNode as toNode
import app.update.UpdatePage
import app.update.UrlType
import app.update.VersionUpdate
import app.utils.collectState
import app.utils.findNode
import app.utils.getAppColors
import app.utils.getConsentStatus
import app.subscription.getCustomProperties
import app.utils.isDarkModeDefault
import app.utils.isDarkModeEnabled
import json.layout.parseColor
import app.subscription.setAnalyticsEnabled
import app.utils.setConsentStatus
import app.utils.setOnboardingShown
import app.utils.shouldShowOnboarding
import com.microsoft.appcenter.crashes.Crashes
import com.evtetra.app.MainApplication
import com.evtetra.app.MainViewModel
import ro.orange.games.R
import unnamed.ConfigNavHostState
import unnamed.getConfigNavHostState
import java.io.File

/** Consent manager the cookie consent listener is registered with. */
lateinit var cookieManager: CookieManager

/**
 * Splash screen. Handles application checks & initializations
 */
@Composable
fun SplashScreen(
    navController: NavHostController,
    onAction: ((UiAction) -> Unit)? = null,
    versionUpdate: VersionUpdate?,
    bottomBarState: (Boolean) -> Unit,
    application: MainApplication,
    mainViewModel: MainViewModel
) {
    // The cast requires the composition to be hosted directly in an Activity context; the activity
    // is used for finishing, starting intents, file paths and the launch URI.
    val activity = LocalContext.current as Activity
    val uriHandler = LocalUriHandler.current
    val coroutineScope = rememberCoroutineScope()
    // Each show flag is rememberSaveable, so a dialog or page that is already open survives
    // recreation such as rotation; the step effect below only sets these flags when the step
    // changes.
    val showVersionUpdate = rememberSaveable { mutableStateOf(false) }
    val showStarterPage = rememberSaveable { mutableStateOf(false) }
    val showDownloadProgress = rememberSaveable { mutableStateOf(false) }
    val showUpdatePage = rememberSaveable { mutableStateOf(false) }
    val showOnboarding = rememberSaveable { mutableStateOf(false) }
    val actionScope = ActionScope(coroutineScope)
    val showDataProtection = rememberSaveable { mutableStateOf(false) }
    val showLogin = rememberSaveable { mutableStateOf(false) }
    val showWebView = rememberSaveable { mutableStateOf(false) }
    val webViewUrl = rememberSaveable { mutableStateOf("") }

    // The lambda handed to SplashViewModelFactory receives the view model and registers a
    // navigation callback bound to it on navController.
    val splashViewModel: SplashViewModel = viewModel(
        factory = SplashViewModelFactory { viewModel ->
            registerNavigationCallback(navController, SplashNavigationCallback(viewModel))
        }
    )
    val downloadViewModel: DownloadViewModel = viewModel(
        factory = DownloadViewModelFactory(LocalContext.current)
    )
    // The value of this state is the key of the step effect below, so each new step value reruns
    // that effect once.
    val splashState = collectState(splashViewModel.step)
    val structure = LocalUIStructure.current
    val configNavHostState = getConfigNavHostState(structure?.toNode())
    // A stored user setting wins; when isDarkModeEnabled returns null, the structure's default
    // decides.
    val isDark = isDarkModeEnabled(application) ?: isDarkModeDefault(structure?.toNode())
    // Login is forced only while the user is not logged in yet
    val forceLogin = if (!splashViewModel.uiState.value.isLoggedIn) {
        // A null remote configuration or a null flag both count as no forced login.
        mainViewModel.remoteConfiguration?.forceUserLogin == true
    } else {
        false
    }
    // This runs on every recomposition, not once, so the preference always tracks the current
    // isDark.
    putPreference(application.preferences, "isDark", isDark)

    // remember keeps one listener instance across recompositions, so the object added to the
    // consent manager is the same one the starter page passes to showConsentSettings.
    val cookieConsentListener = remember {
        object : CookieConsentListener {
            override fun onRejectAll() {
                // Reject-all and accept-all pass true to the view model and switch crash reporting
                // and analytics together; the consent-dialog path in handleAction passes false
                // instead.
                splashViewModel.dispatch(SplashIntent.ConsentRejected(true))
                Crashes.setEnabled(false)
                setAnalyticsEnabled(application, false)
            }

            override fun onAcceptAll() {
                splashViewModel.dispatch(SplashIntent.ConsentAccepted(true))
                Crashes.setEnabled(true)
                setAnalyticsEnabled(application, true)
            }

            override fun onCustomConsent(consents: LinkedHashMap<String, Boolean>) {
                // Custom consent first marks analyticState as DEFAULT, then stores each entry as a
                // boolean preference under its own key; it dispatches nothing and leaves crash
                // reporting untouched.
                putPreference(application.preferences, "analyticState", "DEFAULT")
                for ((key, value) in consents) {
                    putPreference(application.preferences, key, value)
                }
            }

            override fun onDismiss() {}
        }
    }

    val cookie = mainViewModel.remoteConfiguration?.cookie
    if (cookie != null) {
        // The body reads cookieManager, so it must already be assigned whenever a cookie
        // configuration exists; the effect calls addConsentListener again only if the initialized
        // flag changes between compositions.
        LaunchedEffect(::cookieManager.isInitialized) {
            cookieManager.consentManager.addConsentListener(cookieConsentListener)
        }
    }

    // handleAction handles consent and login results here and forwards every other action to
    // onAction, which drops it when onAction is null.
    val handleAction: (UiAction) -> Unit = { action ->
        when (action) {
            is RejectConsentAction -> {
                // With forced login the choice is saved as REJECTED so it can be applied after
                // login; otherwise it is saved as IGNORE. Example: forceLogin is true and the user
                // rejects, so the status becomes REJECTED; a later successful login reads
                // REJECTED, resets it to IGNORE and dispatches ConsentRejected(true).
                setConsentStatus(application, if (forceLogin) ConsentStatus.REJECTED else ConsentStatus.IGNORE)
                splashViewModel.dispatch(SplashIntent.ConsentRejected(false))
                showDataProtection.value = false
            }
            is AcceptConsentAction -> {
                splashViewModel.dispatch(SplashIntent.ConsentAccepted(false))
                setConsentStatus(application, if (forceLogin) ConsentStatus.CONFIRMED else ConsentStatus.IGNORE)
                showDataProtection.value = false
            }
            is LoginResultAction -> {
                // The login screen closes on both outcomes. A result with enabled set to false
                // restarts the splash flow through the retry handler instead of navigating.
                showLogin.value = false
                if (action.enabled) {
                    // A consent choice held back by forced login is replayed now with true, the
                    // same flag the cookie accept-all and reject-all path uses. It is reset to
                    // IGNORE so it is replayed only once.
                    val consentStatus = getConsentStatus(application)
                    if (consentStatus == ConsentStatus.REJECTED.value) {
                        setConsentStatus(application, ConsentStatus.IGNORE)
                        splashViewModel.dispatch(SplashIntent.ConsentRejected(true))
                    } else if (consentStatus == ConsentStatus.CONFIRMED.value) {
                        setConsentStatus(application, ConsentStatus.IGNORE)
                        splashViewModel.dispatch(SplashIntent.ConsentAccepted(true))
                    }
                    navigateToMainDestination(
                        navController, configNavHostState,
                        activity, bottomBarState, onAction, mainViewModel
                    )
                } else {
                    splashViewModel.retryHandler.retry(splashViewModel)
                }
            }
            else -> onAction?.invoke(action)
        }
    }

    // Branches that return early leave a flag set and wait for a callback, such as the consent
    // dialog, onboarding or login, to move the flow on.
    LaunchedEffect(splashState.value) {
        when (val state = splashState.value) {
            is SplashState.Initialized -> {
                // Theme colors are sent first through handleAction, which forwards them to
                // onAction. After that, a known version update takes priority over the starter
                // page. The starter page appears only when the configuration declares data
                // protection; otherwise the flow proceeds.
                val colors = getAppColors(structure?.toNode(), isDark)
                handleAction(ChangeThemeAction(colors))
                if (versionUpdate != null) {
                    splashViewModel.dispatch(SplashIntent.CheckVersionUpdate(versionUpdate))
                } else if (configNavHostState.haveDataProtection == true) {
                    showStarterPage.value = true
                } else {
                    splashViewModel.dispatch(SplashIntent.Proceed)
                }
            }
            is SplashState.UpdateDialogHidden -> {
                showVersionUpdate.value = false
                // A skipped update goes on as if there were none: starter page, else proceed.
                if (configNavHostState.haveDataProtection == true) {
                    showStarterPage.value = true
                } else {
                    splashViewModel.dispatch(SplashIntent.Proceed)
                }
            }
            is SplashState.Ready -> {
                // The checks run in a fixed order and the first match ends the effect. The consent
                // dialog shows only while consent is still INITIAL and no remote cookie
                // configuration exists. Next comes onboarding when it is due and configured, then
                // forced login, and otherwise navigation.
                if (getConsentStatus(application) == ConsentStatus.INITIAL.value) {
                    if (mainViewModel.remoteConfiguration?.cookie == null) {
                        trackEvent(analytics().consentDialogShown())
                        showDataProtection.value = true
                        return@LaunchedEffect
                    }
                }
                if (shouldShowOnboarding(activity.application as MainApplication)) {
                    if (configNavHostState.haveOnBoarding == true) {
                        showOnboarding.value = true
                        trackEvent(analytics().onboardingShown())
                        return@LaunchedEffect
                    }
                }
                if (forceLogin) {
                    showLogin.value = true
                    return@LaunchedEffect
                }
                navigateToMainDestination(
                    navController, configNavHostState,
                    activity, bottomBarState, onAction, mainViewModel
                )
            }
            is SplashState.Failed -> splashViewModel.retryHandler.retry(splashViewModel)
            is SplashState.UpdateAvailable -> showVersionUpdate.value = true
            is SplashState.OpenUpdatePage -> showUpdatePage.value = true
            is SplashState.DownloadUpdate -> {
                // The progress dialog replaces the update dialog. The download starts only for a
                // known update with a URL, and it targets the same "Version Update/<app name>.apk"
                // path that the install branch opens under getExternalFilesDir(null).
                showDownloadProgress.value = true
                showVersionUpdate.value = false
                if (versionUpdate != null) {
                    val downloadUrl = versionUpdate.url
                    if (downloadUrl != null) {
                        downloadViewModel.dispatch(
                            DownloadIntent.Start(
                                null,
                                "/Version Update/" + activity.getString(R.string.app_name) + ".apk",
                                downloadUrl
                            )
                        )
                    }
                }
            }
            is SplashState.InstallUpdate -> {
                // The !! requires a non-null versionUpdate in this step; it throws otherwise.
                trackEvent(analytics().updateInstallStarted())
                val update = versionUpdate!!
                val file = File(
                    "${activity.getExternalFilesDir(null)}/Version Update",
                    "/" + activity.getString(R.string.app_name) + ".apk"
                )
                // Creates the shared installer on first use. The check is repeated inside the
                // class lock so that a caller which waited on the lock reuses the instance created
                // meanwhile.
                if (ApkInstaller.instance == null) {
                    synchronized(ApkInstaller::class.java) {
                        if (ApkInstaller.instance == null) {
                            ApkInstaller.instance = ApkInstaller()
                        }
                    }
                }
                val apkInstaller = ApkInstaller.instance!!
                val checksum = "" // the served version update carries no checksum to check
                // The authority packageName + ".provider" must match a FileProvider declared in
                // the manifest with a path covering this directory; otherwise getUriForFile throws
                // IllegalArgumentException.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                apkInstaller.install(activity, checksum, uri, InstallCallback())
            }
            is SplashState.ConsentLoaded -> {
                // A null opt-in counts as off. The rest of this branch mirrors Ready without the
                // consent-dialog check: onboarding, then forced login, then navigation.
                Crashes.setEnabled(state.deviceSettings.crashReportingOptIn ?: false)
                setAnalyticsEnabled(application, state.deviceSettings.analyticTrackingOptIn ?: false)
                if (shouldShowOnboarding(activity.application as MainApplication)) {
                    if (configNavHostState.haveOnBoarding == true) {
                        showOnboarding.value = true
                        trackEvent(analytics().onboardingShown())
                        return@LaunchedEffect
                    }
                }
                if (forceLogin) {
                    showLogin.value = true
                    return@LaunchedEffect
                }
                navigateToMainDestination(
                    navController, configNavHostState,
                    activity, bottomBarState, onAction, mainViewModel
                )
            }
            else -> {}
        }
    }

    // The dialog is composed only while both the flag and the update exist. The first callback
    // acts on the update's URL type, and the second handles dismissal.
    if (showVersionUpdate.value && versionUpdate != null) {
        VersionUpdateDialog(
            {
                when (versionUpdate.urlType) {
                    UrlType.BINARY_DOWNLOAD -> splashViewModel.dispatch(SplashIntent.DownloadApk)
                    UrlType.LINK -> splashViewModel.dispatch(SplashIntent.OpenWebUpdate)
                    UrlType.APP_STORE -> {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        // Opens the store listing for the update's identifier through a VIEW
                        // intent. If starting it throws, the exception is caught and the dialog's
                        // flag is left unchanged.
                        intent.data = Uri.parse("market://details?id=" + versionUpdate.identifier)
                        try {
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }
                    null -> TODO()
                    else -> {}
                }
            },
            {
                // A forced update cannot be skipped, because dismissing the dialog finishes the
                // activity.
                if (versionUpdate.forceUpdate) {
                    activity.finish()
                } else {
                    splashViewModel.dispatch(SplashIntent.SkipUpdate)
                }
            },
            versionUpdate
        )
    }
    if (showDownloadProgress.value && versionUpdate != null) {
        VersionUpdateProcessingDialog({
            splashViewModel.dispatch(SplashIntent.CancelUpdateDownload)
        })
    }
    if (showUpdatePage.value) {
        // The update page needs a URL; without one, nothing is composed while the flag stays set.
        val downloadUrl = versionUpdate?.url
        if (downloadUrl != null) {
            UpdatePage(downloadUrl)
        }
    }
    if (showDataProtection.value) {
        DataProtectionDialog(handleAction)
    }
    if (showLogin.value) {
        // Login options come from the remote configuration, and a null forced-login flag or digit
        // count falls back to false or 0.
        LoginScreen(
            false,
            mainViewModel.remoteConfiguration?.inAppLogin,
            mainViewModel.remoteConfiguration?.forceUserLogin ?: false,
            mainViewModel.remoteConfiguration?.countryCode ?: "",
            mainViewModel.remoteConfiguration?.msisdnDigitsCount ?: 0,
            navController,
            handleAction
        )
    }
    if (showWebView.value) {
        WebViewDialog(webViewUrl.value) {
            showWebView.value = false
        }
    }

    if (showOnboarding.value) {
        // Every lookup is wrapped in runCatching, so a missing or malformed
        // configurations_onboarding node falls back to the defaults: the next button is shown, the
        // logo is centered and the theme's unselected indicator color is used.
        val onboardingProperties = runCatching {
            structure?.toNode()
                ?.let { findNode(it, "configurations_onboarding") }
                ?.let { it.getCustomProperties() }
        }.getOrNull()
        val hideNextButton = runCatching {
            onboardingProperties?.get("hideNextButton") == "true"
        }.getOrDefault(false)
        val logoAlign = runCatching {
            (onboardingProperties?.get("logoAlign") ?: "center").toString()
        }.getOrDefault("center")
        val appColors = LocalAppColors.current
        val unselectedIndicatorColor = runCatching {
            // A missing property becomes the text "null" through toString before parseColor sees
            // it. Both a null result and an exception fall back to the theme color.
            parseColor(onboardingProperties?.get("unSelectedIndicatorColor").toString())
                ?: appColors.unselectedIndicatorColor
        }.getOrElse { LocalAppColors.current.unselectedIndicatorColor }
        OnboardingScreen(
            forceLogin,
            logoAlign,
            { completed: Boolean ->
                if (completed) {
                    trackEvent(analytics().onboardingCompleted())
                } else {
                    trackEvent(analytics().onboardingDismissed())
                }
                // With forced login, onboarding is marked shown and login opens; navigation then
                // waits for a LoginResultAction with enabled set to true.
                if (forceLogin) {
                    setOnboardingShown(activity.application as MainApplication)
                    showLogin.value = true
                } else {
                    // The main destination opens with the bottom bar on, and a link the app was
                    // started with opens over it.
                    navigateToMainDestination(navController, configNavHostState, activity, bottomBarState, onAction, mainViewModel)
                    setOnboardingShown(activity.application as MainApplication)
                }
            },
            !hideNextButton,
            unselectedIndicatorColor,
            {
                trackEvent(analytics().onboardingSkipped())
                if (forceLogin) {
                    setOnboardingShown(activity.application as MainApplication)
                    showLogin.value = true
                } else {
                    navigateToMainDestination(navController, configNavHostState, activity, bottomBarState, onAction, mainViewModel)
                    setOnboardingShown(activity.application as MainApplication)
                    // The login button's path opens the login dialog (OnboardingFinishedAction).
                    // Completing or dismissing through the first callback does not.
                    handleAction(OnboardingFinishedAction(true))
                }
            },
            { trackEvent(analytics().onboardingNextClicked()) }
        )
    } else if (showStarterPage.value) {
        // The starter page needs a configurations_starterpage node, or this branch composes
        // nothing while the flag stays set. Its callbacks are proceed, consent settings (these
        // read cookieManager), an in-app web view, and two plain URI openers.
        val starterPage = structure?.toNode()?.let { findNode(it, "configurations_starterpage") }
        if (starterPage != null) {
            StarterPage(
                starterPage,
                { splashViewModel.dispatch(SplashIntent.Proceed) },
                { cookieManager.consentManager.showConsentSettings(cookieConsentListener) },
                { url: String ->
                    showWebView.value = true
                    webViewUrl.value = url
                },
                { uri: String -> uriHandler.openUri(uri) },
                { uri: String -> uriHandler.openUri(uri) }
            )
        }
    } else {
        SplashContainer {
            LaunchedEffect(structure) {
                // Passes the UI structure to the view model on first composition and again
                // whenever the structure changes.
                splashViewModel.update(structure)
            }
        }
    }
}

/**
 * Called from each path that finishes startup. The navigate builder lambda runs while the
 * navigation options are built, which switches the bottom bar on. Afterwards the activity's launch
 * URI, which may be null, is sent to onAction as a deep-link action, and MainAction.Done is
 * dispatched to the main view model.
 */
fun navigateToMainDestination(
    navController: NavHostController,
    configNavHostState: ConfigNavHostState,
    activity: Activity,
    bottomBarState: (Boolean) -> Unit,
    onAction: ((UiAction) -> Unit)?,
    mainViewModel: MainViewModel
) {
    navController.navigate(configNavHostState.mainDestination) {
        bottomBarState(true)
    }
    onAction?.invoke(DeepLinkAction(activity.intent?.data))
    mainViewModel.dispatch(MainAction.Done)
}
