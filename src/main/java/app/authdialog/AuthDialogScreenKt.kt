/*
 * Runs a login flow as Compose dialogs. It picks a start mode from a nullable flag, copies the
 * ViewModel's dialog state into local state, and shows the one sub-dialog that state selects.
 * Results from the web login, the SMS consent screen and external navigation go back to the
 * ViewModel as actions. One-shot events from the ViewModel reach the parent through onAction as
 * enable and text messages. The SMS receiver is registered by the MSISDN and OTP dialogs'
 * callbacks and unregistered before those dialogs show and again once the user is verified.
 */
package app.authdialog

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.authdialog.model.AuthDialogAction
import app.authdialog.model.AuthDialogEvent
import app.authdialog.model.AuthDialogState
import app.authdialog.model.DialogVisibility
import app.authdialog.model.DynamicLoginState
import app.authdialog.model.LoginOutcome
import app.analytics.AnalyticsTracker as AnalyticsEvent
import app.di.ServiceLocator
import app.analytics.analyticsEvents
import app.analytics.trackEvent
import app.dataprotection.LoginDialog as AuthOptionsDialog
import app.dataprotection.LoadingDialog
import app.login.ui.LoginMSISDNDialog
import app.login.ui.LoginOtpDialog
import app.login.ui.LoginWaitingDialog
import app.normeno.DynamicLoginDialog
import app.navigation.navigateToWebLogin
import app.network.NetworkState
import persistence2.PlatformPersistence.getString as readStringPreference
import app.subscription.PageUtils.getRedirectUrl as buildRedirectUrl
import app.subscription.collectAsEventState
import app.subscription.getNetworkState
import app.ui.action.LoginAction
import app.ui.action.SetEnabledAction
import app.ui.action.SetTextAction
import app.auth.models.backendUrl
import messages.PendingMessage as UiAction
import app.util.AppUtils.resolveStringOverride as localizedString
import app.util.AppUtils.stringResourceWithOverride as localizedStringResource
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import app.authdialog.SmsReceiver as SmsBroadcastReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import ro.orange.games.R

/**
 * Drives the whole login flow. The start mode comes from inAppLogin, the ViewModel decides which
 * sub-dialog is shown, and every branch at the bottom starts its request once when it is entered.
 */
@Composable
fun AuthDialogScreen(
    showAuthOptions: Boolean,
    inAppLogin: Boolean?,
    finishOnCancel: Boolean = false,
    countryCode: String,
    operatorId: Int,
    navController: NavController,
    onAction: ((UiAction) -> Unit)? = null
) {
    // The ViewModel comes from the nearest ViewModelStoreOwner, so the same instance survives
    // recomposition and keeps the flow's progress.
    val viewModel = viewModel<AuthDialogViewModel>()
    // AuthDialogState() is only the initial value used until the flow emits.
    val uiState = viewModel.uiState.collectAsState(AuthDialogState())
    val event = collectAsEventState(viewModel.events)
    // The cast throws ClassCastException if this composable is hosted by a context that is not an
    // Activity.
    val activity = LocalContext.current as Activity

    // These local copies are updated by the keyed effects below, so they trail the ViewModel state
    // by one effect run; the branches at the bottom read these copies, not uiState.
    val dialogVisibility = remember { mutableStateOf(DialogVisibility()) }
    val dynamicLogin = remember { mutableStateOf<DynamicLoginState?>(null) }
    val consentIntent = remember { mutableStateOf<Intent?>(null) }
    // A non-empty value is handed to the parent once during composition and then reset to empty.
    val errorMessage = remember { mutableStateOf("") }
    // Starts from showAuthOptions and is switched off only by the FallbackToExternal event.
    val showOptions = remember { mutableStateOf(showAuthOptions) }

    val loggedInMessage = localizedStringResource(R.string.youAreNowLoggedIn)

    // The lambda is remembered so the receiver and later consent intents write into the same state
    // holder.
    val onConsentIntent = remember { { intent: Intent -> consentIntent.value = intent } }
    var smsReceiver = remember { SmsBroadcastReceiver(onConsentIntent) }

    // The mode is computed once from the first inAppLogin value because remember has no key; for
    // example, null gives DYNAMIC. After that only the FallbackToExternal event changes it, to
    // EXTERNAL.
    val authMode = remember {
        mutableStateOf(
            when (inAppLogin) {
                true -> AuthMode.IN_APP
                false -> AuthMode.EXTERNAL
                null -> AuthMode.DYNAMIC
            }
        )
    }

    val intent = consentIntent.value
    if (intent != null) {
        // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added there;
        // request code 0 with FLAG_UPDATE_CURRENT makes each new intent replace the previous one's
        // extras.
        val pendIntent = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.getActivity(
                LocalContext.current,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(LocalContext.current, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // The launcher is registered only while a consent intent is pending, because this whole
        // block is skipped when the intent is null.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Missing text is treated as empty, which yields no digits, so nothing is sent to
                // the ViewModel.
                val message = result.data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                // The verification code is the first run of digits in the SMS text
                val codes = Regex("\\d+").findAll(message ?: "").map { it.value }.toList()
                // For example, "Code 4821, valid 5 min" gives the list ["4821", "5"]; only "4821"
                // is sent, paired with the session id or an empty string.
                if (codes.isNotEmpty()) {
                    viewModel.onAction(
                        AuthDialogAction.VerifySmsCode(
                            codes.firstOrNull() ?: "",
                            uiState.value.sessionId ?: ""
                        )
                    )
                }
                smsReceiver = SmsBroadcastReceiver { consentIntent.value = it }
            }
            // Clearing the intent stops this block and its launch on the next recomposition.
            // Every result reaches this point.
            consentIntent.value = null
        }
        // The launch happens after composition, not inside it, and runs once for each pending
        // intent.
        LaunchedEffect(intent) {
            val intentSender = pendIntent.intentSender
            launcher.launch(IntentSenderRequest.Builder(intentSender).build())
        }
    }

    // Keyed effects copy a ViewModel field into local state only when that field changes.
    LaunchedEffect(uiState.value.dialogVisibility) {
        dialogVisibility.value = uiState.value.dialogVisibility
    }
    LaunchedEffect(uiState.value.dynamicLogin) {
        dynamicLogin.value = uiState.value.dynamicLogin
    }
    // Once the user is verified, the receiver is unregistered. The exception that
    // unregisterReceiver throws for a receiver that is not registered is swallowed.
    LaunchedEffect(uiState.value.isVerified) {
        if (uiState.value.isVerified) {
            try {
                activity.unregisterReceiver(smsReceiver)
            } catch (e: Exception) {
            }
        }
    }

    // Dismissing the dynamic dialog first disables the parent and then tells the ViewModel.
    if (uiState.value.showDynamicLogin) {
        DynamicLoginDialog(viewModel, onAction, {
            onAction?.invoke(SetEnabledAction(false))
            viewModel.onAction(AuthDialogAction.DismissDynamicLogin)
        })
    }

    // The web login dialog is used only in EXTERNAL mode. Each LoginResult is logged as an
    // analytics event, mapped to a LoginOutcome and passed to HandleLoginResult; a cancel also
    // finishes the activity when finishOnCancel is set.
    if (uiState.value.showLoginDialog && authMode.value == AuthMode.EXTERNAL) {
        LCMLoginDialog(uiState.value.loginUrl) { result ->
            val outcome = when (result) {
                is LoginResult.Cancelled -> {
                    trackEvent(
                        analyticsEvents().loginFailed(
                            AnalyticsEvent.LoginMode.ManualLogin,
                            AnalyticsEvent.AuthFailureReason.CancelledByUser
                        )
                    )
                    if (finishOnCancel) {
                        activity.finish()
                    }
                    LoginOutcome.Cancelled
                }

                is LoginResult.Failed -> {
                    trackEvent(
                        analyticsEvents().loginFailed(
                            AnalyticsEvent.LoginMode.ManualLogin,
                            AnalyticsEvent.AuthFailureReason.PinVerificationFailed
                        )
                    )
                    LoginOutcome.Failed(result.error)
                }

                is LoginResult.Succeeded -> {
                    trackEvent(analyticsEvents().loginSucceeded(AnalyticsEvent.LoginMode.ManualLogin))
                    onAction?.invoke(SetEnabledAction(true))
                    LoginOutcome.Success(result.accessToken)
                }
            }
            viewModel.onAction(AuthDialogAction.HandleLoginResult(outcome))
        }
    }

    // This runs during composition. Clearing the value triggers one more recomposition in which
    // the check fails, so each message is sent once.
    if (errorMessage.value.isNotEmpty()) {
        onAction?.invoke(SetTextAction(localizedString(errorMessage.value), false))
        errorMessage.value = ""
    }

    // Keyed on the event value, so each new event is handled once. An error disables the parent
    // only when the options dialog is hidden and the event asks for it, and it falls back to a
    // generic message when none is given.
    LaunchedEffect(event.value) {
        val current = event.value
        if (current != null) {
            if (current is AuthDialogEvent.Error) {
                if (!showOptions.value && current.disableParent && onAction != null) {
                    onAction(SetEnabledAction(false))
                }
                errorMessage.value = current.message ?: activity.getString(R.string.someThingWentWrong)
            } else if (current is AuthDialogEvent.LoggedIn) {
                onAction?.invoke(SetTextAction(loggedInMessage, false))
            } else if (current is AuthDialogEvent.Closed) {
                onAction?.invoke(SetEnabledAction(true))
            } else if (current is AuthDialogEvent.FallbackToExternal) {
                authMode.value = AuthMode.EXTERNAL
                showOptions.value = false
            }
        }
    }

    // An EXPIRED_OTP error code is turned into a failed login outcome that carries the same code.
    LaunchedEffect(uiState.value.errorCode) {
        if (uiState.value.errorCode == "EXPIRED_OTP") {
            viewModel.onAction(AuthDialogAction.HandleLoginResult(LoginOutcome.Failed("EXPIRED_OTP")))
        }
    }

    // The sub-dialogs are exclusive, and the first true flag wins in this order: MSISDN, loading,
    // waiting, OTP. Any earlier receiver registration is removed on each composition of the MSISDN
    // or OTP branch, so the dialog callback can register it again without a duplicate.
    if (dialogVisibility.value.showMsisdn) {
        try {
            activity.unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
        }
        LoginMSISDNDialog(onAction, viewModel) {
            registerSmsReceiver(activity, smsReceiver)
        }
    } else if (dialogVisibility.value.showLoading) {
        LoadingDialog()
    } else if (dialogVisibility.value.showWaiting) {
        LoginWaitingDialog(viewModel = viewModel)
    } else if (dialogVisibility.value.showOtp) {
        try {
            activity.unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
        }
        LoginOtpDialog(viewModel) {
            registerSmsReceiver(activity, smsReceiver)
        }
    }

    // The options dialog shows only when every visibility flag is at its default and there is no
    // dynamic login state. A LoginAction starts the request that matches the current mode; other
    // actions are passed to the parent.
    if (showOptions.value && dialogVisibility.value == DialogVisibility() && dynamicLogin.value == null) {
        AuthOptionsDialog { action ->
            if (action is LoginAction) {
                when (authMode.value) {
                    AuthMode.IN_APP -> viewModel.onAction(AuthDialogAction.StartInAppLogin(operatorId, countryCode))
                    AuthMode.DYNAMIC -> viewModel.onAction(
                        AuthDialogAction.StartDynamicLogin(buildRedirectUrl(activity, true))
                    )
                    else -> activity.openExternalLogin(onAction, navController, viewModel)
                }
            } else if (action is SetEnabledAction) {
                onAction?.invoke(SetEnabledAction(action.enabled))
            } else {
                onAction?.invoke(action)
            }
        }
    } else if (authMode.value == AuthMode.IN_APP && dialogVisibility.value == DialogVisibility()) {
        LaunchedEffect(Unit) {
            viewModel.onAction(AuthDialogAction.StartInAppLogin(operatorId, countryCode))
        }
    } else if (authMode.value == AuthMode.EXTERNAL) {
        LaunchedEffect(Unit) {
            activity.openExternalLogin(onAction, navController, viewModel)
        }
    } else if (authMode.value == AuthMode.DYNAMIC && dynamicLogin.value == null) {
        LaunchedEffect(Unit) {
            viewModel.onAction(AuthDialogAction.StartDynamicLogin(buildRedirectUrl(activity, true)))
        }
    }
}

/**
 * Shows the login page in a full-width WebView dialog. The client's three callbacks and the dialog
 * dismiss are all turned into LoginResult values, and a dismiss counts as a cancel with no message
 * or code.
 */
@Composable
fun LCMLoginDialog(loginUrl: String? = null, onResult: (LoginResult) -> Unit) {
    val context = LocalContext.current
    // The client is built once per entry into composition, so its callback object is reused across
    // recompositions.
    val webViewClient = remember {
        AuthWebViewClient(object : AuthWebViewClient.AuthCallback {
            override fun onCancelled(code: Int?, message: String?) {
                onResult(LoginResult.Cancelled(message, code))
            }

            override fun onError(error: String?, code: String?) {
                onResult(LoginResult.Failed(error))
            }

            override fun onSuccess(token: String) {
                onResult(LoginResult.Succeeded(token))
            }
        })
    }
    // The language starts as null and is filled from the stored preference after the first
    // composition; rememberSaveable keeps it across activity recreation.
    val language = rememberSaveable(init = EmptyStateSupplier)
    LaunchedEffect(true) {
        language.value = readStringPreference(ServiceLocator.connector.getApplication(), "translateLanguage")
    }
    Dialog(
        onDismissRequest = { onResult(LoginResult.Cancelled(null, null)) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Without a given loginUrl, an https address is built with path segments login and the
        // project key, and query parameters redirectUrl and lang; the result is passed to
        // backendUrl.
        val url = loginUrl ?: backendUrl(Uri.Builder()
            .scheme("https")
            .authority(
                (if ("Client-Live".contains("stage", true)) "https://staging-auth.example"
                else "https://auth.example").removePrefix("https://")
            )
            .appendPath("login")
            .appendPath(stringResource(R.string.project_key))
            .appendQueryParameter("redirectUrl", buildRedirectUrl(context, true))
            .appendQueryParameter("lang", language.value)
            .build()
            .toString())
        // JavaScript is enabled when the WebView is created, and the view is destroyed when it
        // leaves composition.
        WebView(
            state = rememberWebViewState(url),
            modifier = Modifier.fillMaxSize(),
            onCreated = { webView -> webView.settings.javaScriptEnabled = true },
            onDispose = { webView -> webView.destroy() },
            client = webViewClient
        )
    }
}

/**
 * Accepts SMS_RETRIEVED broadcasts only from senders that hold SmsRetriever.SEND_PERMISSION, then
 * starts the user consent request. A null sender means a message from any number can trigger the
 * consent screen.
 */
fun registerSmsReceiver(context: Activity, smsBroadcastReceiver: SmsBroadcastReceiver) {
    val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
    // The overload that takes receiver flags is used from API 26.
    if (Build.VERSION.SDK_INT >= 26) {
        context.registerReceiver(smsBroadcastReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
    } else {
        context.registerReceiver(smsBroadcastReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
    }
    SmsRetriever.getClient(context).startSmsUserConsent(null)
}

/**
 * Checks connectivity first. When connected, it disables the parent and navigates to the web login
 * with a handler that reports back to the ViewModel; otherwise it reports NoConnection to the
 * ViewModel.
 */
fun Activity.openExternalLogin(
    onResult: ((UiAction) -> Unit)?,
    navController: NavController,
    viewModel: AuthDialogViewModel
) {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (getNetworkState(cm) == NetworkState.Connected) {
        onResult?.invoke(SetEnabledAction(false))
        navigateToWebLogin(navController, ExternalLoginResultHandler(viewModel, onResult))
        return
    }
    viewModel.onAction(AuthDialogAction.HandleLoginResult(LoginOutcome.NoConnection))
}
