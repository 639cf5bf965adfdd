/*
 * Hosts the app's Compose UI and the helpers its screens call. onCreate starts crash reporting,
 * creates the view models and a set of remembered states, loads remote config on the first
 * composition, and applies theme, night mode and locale. It then hands all of this to MainScreen,
 * which passes the nav controller and an action executor back through callbacks into lateinit
 * fields. onNewIntent and ContentHost read those fields later. The remaining methods read values
 * from the config structure in AppState, turn a purchase choice into a dispatched action, and
 * build a share intent from remote config.
 */
package com.evtetra.app

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.subscription.PageUtils.ObserveFlow as ObserveSessionEvents
import app.subscription.findConfigurationItem as findSubstructure
import app.utils.isDarkModeEnabled as getDarkModePreference
import app.utils.isDarkModeDefault as isDarkModeByDefault
import app.utils.getAppColors as resolveTheme
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PurchaseOption
import app.analytics.analyticsEvents
import app.analytics.trackEvent
import app.navigation.AppNavHost
import app.ui.theme.AppTheme
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import app.ui.action.ArticleAction
import app.ui.action.OpenUriAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.OnBoardingItem
import ro.orange.games.R
import app.store.AppState
import app.store.NavigationEvent as UiEvent
import app.store.Action as UserAction

class MainActivity : AppCompatActivity() {
    /** Reads of the activity's composed states, for the handlers that hold them. */
    object Content {
        fun getUiState(state: State<AppState>): AppState = state.value

        fun getLocalizer(state: MutableState<app.favorites2.TranslationsManager>): app.favorites2.TranslationsManager = state.value
    }

    /**
     * Set only by MainScreen's onNavControllerCreated callback, so ContentHost must not read it
     * before MainScreen has run that callback.
     */
    lateinit var navController: androidx.navigation.NavHostController
    /**
     * Set by MainScreen's onMainExecutorCreated callback; onNewIntent and ContentHost call it, and
     * hasMainExecutor or an isInitialized check guards reads before that.
     */
    lateinit var mainExecutor: (messages.PendingMessage) -> Unit
    var localizer: app.favorites2.TranslationsManager? = null
    val translationsManager get() = localizer
    /**
     * Holds the latest deep link from onNewIntent. It is written before the executor check, so the
     * link is kept even when the executor is not set yet.
     */
    var deepLinkData: OpenUriAction? = null

    /** The reads and writes of the main screen's states under the names its body calls. */
    companion object {
        fun appState(state: State<AppState>): AppState = Content.getUiState(state)

        fun availableOptions(state: MutableState<List<subscription.remote.models.Options>>) = state.value

        fun selectedOption(state: MutableState<PurchaseOption?>) = state.value

        fun contingentList(state: MutableState<List<subscription.remote.models.MssNextApiFields>>) = state.value

        fun clearFlag(state: MutableState<Boolean>) {
            state.value = false
        }

        /**
         * The companion has no activity of its own, so the caller passes the activity and the call
         * is forwarded to its instance method.
         */
        fun shareArticle(activity: MainActivity, mainViewModel: MainViewModel, trgt: ArticleAction, localizer: app.favorites2.TranslationsManager) =
            activity.shareArticle(mainViewModel, trgt, localizer)
    }

    /** The main screen's names for the configuration reads and the purchase below. */
    fun getConfigValue(clientRes: AppState, property: String, valueName: String) = getStaticContentValue(clientRes, property, valueName)

    /**
     * True for routes starting with "static-content"; this is the same prefix test as
     * isStaticContent.
     */
    fun isDialogSuppressed(route: String) = isStaticContent(route)

    /** Whether the main screen has handed its action executor over yet. */
    fun hasMainExecutor() = ::mainExecutor.isInitialized

    /**
     * Returns the four static content entries built by getStaticContentUrls, with their defaults
     * filled in.
     */
    fun translations(clientRes: AppState) = getStaticContentUrls(clientRes)

    /**
     * Returns the newsletter policy URL, or an empty string when the config has none.
     */
    fun dialogMessage(clientRes: AppState) = getNewsletterPolicyUrl(clientRes)

    fun purchase(
        mainViewModel: MainViewModel,
        option: PurchaseOption,
        clientRes: AppState,
        contentId: Long?,
        subscriptionOptions: List<String>?,
        articleModelIds: String,
        content: List<subscription.remote.models.RedirectionItem>?
    ) = dispatchPurchase(mainViewModel, option, clientRes, contentId, subscriptionOptions, articleModelIds, content)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // App Center crash reporting starts before any content is set, using a key read from
        // string resources.
        AppCenter.start(application, application.getString(R.string.appCenter_key), Crashes::class.java)

        // This is a plain local captured by the composition lambda, not Compose state. It flips
        // once so recompositions skip the reload, and a new activity instance starts it at true
        // again.
        var isFirstComposition = true
        setContent {
            val showDialog = remember { mutableStateOf(false) }
            // This runs in the composition body, so every recomposition repeats the check; a
            // request is only sent while the permission is not granted.
            requestNotificationPermission()
            // viewModel() scopes the instance to this activity, so it is shared across
            // recompositions and survives configuration changes.
            val mainViewModel: MainViewModel = viewModel()
            val sessionViewModel: app.musicplayer.MusicPlayerViewModel = viewModel(
                factory = app.musicplayer.MusicPlayerViewModelFactory(applicationContext, Dispatchers.Main)
            )
            ObserveSessionEvents(sessionViewModel.effectsFlow)
            val appState = mainViewModel.state.collectAsState()
            val layoutDirection = remember { mutableStateOf(LayoutDirection.Ltr) }
            val scope = rememberCoroutineScope()
            // The configuration is only loaded on the first composition of this activity
            if (isFirstComposition) {
                isFirstComposition = false
                mainViewModel.loadRemoteConfig(scope, true)
            }
            // A null result means no stored preference; the theme below then falls back to the
            // config's default dark setting.
            val isDarkMode = getDarkModePreference(application as MainApplication)
            // remember computes the colours once, from whatever configStructure holds at first
            // composition. Later changes reach the UI only when something writes theme.value, and
            // MainScreen receives it as mutable state.
            val theme = remember {
                mutableStateOf(
                    resolveTheme(
                        mainViewModel.state.value.configStructure,
                        isDarkMode ?: isDarkModeByDefault(mainViewModel.state.value.configStructure)
                    )
                )
            }
            // Only an explicit true selects night mode; both null and false map to MODE_NIGHT_NO,
            // whatever the config default is.
            AppCompatDelegate.setDefaultNightMode(
                if (isDarkMode != true) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
            )
            val uiEvent = remember { mutableStateOf<app.analytics.AnalyticsListener?>(null) }
            val selectedOption = remember { mutableStateOf<PurchaseOption?>(null) }
            val onboardingItems = remember { mutableStateOf<List<OnBoardingItem>?>(null) }
            val purchaseOptions = remember { mutableStateOf<List<subscription.remote.models.Options>>(emptyList()) }
            val contentId = remember { mutableStateOf<subscription.remote.models.Options?>(null) }
            val articleIds = remember { mutableStateOf<consent.ConsentManager?>(null) }
            val articles = remember { mutableStateOf<List<subscription.remote.models.MssNextApiFields>>(emptyList()) }
            val pendingAction = remember { mutableStateOf<messages.PendingMessage?>(null) }
            // Recomputed on every composition, so onboarding items follow each new
            // configStructure.
            onboardingItems.value = getOnboardingItems(appState.value)
            // Keyed on the whole state, so this re-runs on every state change. The elvis keeps the
            // first non-null listener and never replaces it.
            LaunchedEffect(appState.value) {
                uiEvent.value = uiEvent.value ?: app.analytics.ContinuationHelpers.currentDispatcher
            }
            val localizer = remember { mutableStateOf(app.favorites2.TranslationsManager(scope)) }
            val configuration = LocalConfiguration.current
            val platformController = androidx.compose.ui.platform.LocalUriHandler.current
            // When appLanguage changes, the locale is written into the configuration and pushed to
            // resources. A new TranslationsManager is then created so translations resolve against
            // the new resources.
            LaunchedEffect(appState.value.appLanguage) {
                configuration.setLocale(Locale(appState.value.appLanguage))
                resources.updateConfiguration(configuration, resources.displayMetrics)
                localizer.value = app.favorites2.TranslationsManager(scope)
            }
            // Compares Android's int layout direction (LTR 0, RTL 1) with the Compose enum
            // ordinal, which uses the same order. Any value other than the RTL one yields Ltr.
            layoutDirection.value =
                if (configuration.layoutDirection != LayoutDirection.Rtl.ordinal) LayoutDirection.Ltr else LayoutDirection.Rtl
            AppTheme(theme.value) {
                // The two callbacks are the only place navController and mainExecutor get
                // assigned.
                MainScreen(
                    activity = this@MainActivity,
                    mainViewModel = mainViewModel,
                    configuration = configuration,
                    theme = theme,
                    appState = appState,
                    localizer = localizer,
                    onboardingItems = onboardingItems,
                    sessionViewModel = sessionViewModel,
                    uiEvent = uiEvent,
                    selectedOption = selectedOption,
                    scope = scope,
                    platformController = platformController,
                    contentId = contentId,
                    articleIds = articleIds,
                    articles = articles,
                    pendingAction = pendingAction,
                    purchaseOptions = purchaseOptions,
                    showDialog = showDialog,
                    layoutDirection = layoutDirection,
                    onNavControllerCreated = { navController = it },
                    onMainExecutorCreated = { mainExecutor = it },
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // intent.data can be null; the action is built and stored either way.
        val deepLink = OpenUriAction(intent.data)
        deepLinkData = deepLink

        // Reading an unset lateinit property throws, so the link is only executed once MainScreen
        // has supplied the executor.
        if (::mainExecutor.isInitialized) {
            mainExecutor(deepLink)
        }
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); below that,
        // no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 90)
        }
    }

    /**
     * Returns null while no config is loaded, and an empty list when the onboarding node or its
     * substructures are missing. A missing data key becomes the text "null", because toString on a
     * null value gives that string.
     */
    private fun getOnboardingItems(clientRes: AppState): List<OnBoardingItem>? {
        val structure = clientRes.configStructure ?: return null
        return structure.findSubstructure("configurations_onboarding")?.substructures?.map {
            OnBoardingItem(
                it.data["title"].toString(),
                it.data["subTitle"].toString(),
                it.data["imageUrl"].toString()
            )
        } ?: emptyList()
    }

    fun isStaticContent(url: String): Boolean = url.startsWith("static-content")

    fun dispatchPurchase(
        mainViewModel: MainViewModel,
        option: PurchaseOption,
        clientRes: AppState,
        contentId: Long?,
        subscriptionOptions: List<String>?,
        articleModelIds: String,
        content: List<subscription.remote.models.RedirectionItem>?
    ) {

        // The flag comes from the "silentSubscription" property of the entry titled "popups".
        // String?.toBoolean gives true only for "true" in any case, and null gives false.
        val silentSubscription = getStaticContentValue(clientRes, "silentSubscription", "popups").toBoolean()
        mainViewModel.dispatch(
            UserAction.SelectPurchaseOption(
                option,
                silentSubscription,
                contentId,
                subscriptionOptions,
                articleModelIds,
                content
            )
        )
    }


    /**
     * Returns the customProperties of the first structure whose title equals the given one. If
     * none matches, the incoming value is returned unchanged, so callers can carry an earlier
     * result through several searches.
     */
    fun findCustomProperties(
        title: String,
        subStructure: List<structure.Structure>,
        customProperties: Map<String, Any?>?
    ): Map<String, Any?>? {
        var customProperties1 = customProperties
        for (structure in subStructure) {
            if (structure.data["title"] == title) {
                customProperties1 = structure.data["customProperties"] as Map<String, Any?>?
                break
            }
        }
        return customProperties1
    }

    /**
     * For each top-level group, its children are searched, or the whole top-level list when the
     * group has none. A later match overwrites an earlier one. For example, with groups A (child
     * titled "popups") and B (no children), A yields the child's properties and B's search of [A,
     * B] finds no match, so those properties are kept.
     */
    fun getStaticContentValue(
        clientRes: AppState,
        property: String, valueName: String
    ): String? {
        val clientResOutMarketUrl =
            clientRes.configStructure?.substructures
        var customProperties: Map<String, Any?>? = null
        clientResOutMarketUrl?.forEach { structure ->
            customProperties = if (structure.substructures.isNotEmpty()) {
                findCustomProperties(valueName, structure.substructures, customProperties)
            } else {
                findCustomProperties(valueName, clientResOutMarketUrl, customProperties)
            }
        }
        // The cast throws if the property holds a non-String value; a missing property gives null.
        return customProperties?.get(property) as String?
    }

    fun getNewsletterPolicyUrl(clientRes: AppState): String =
        getStaticContentValue(clientRes, "newsLetterPolicyUrl", "staticContent") ?: ""

    fun getStaticContentUrls(clientRes: AppState): Map<String, String> {
        val isExternalRedirect = getStaticContentValue(clientRes, "isExternalRedirect", "staticContent") ?: ""
        val termsAndConditionsUrl = getStaticContentValue(clientRes, "termsAndConditionsUrl", "staticContent") ?: ""
        val privacyPolicyUrl = getStaticContentValue(clientRes, "privacyPolicyUrl", "staticContent") ?: ""
        // Missing values default to an empty string, except positionAlign, which defaults to
        // "Bottom".
        val positionAlign = getStaticContentValue(clientRes, "positionAlign", "staticContent") ?: "Bottom"
        return mapOf(
            "isExternalRedirect" to isExternalRedirect,
            "termsAndConditionsUrl" to termsAndConditionsUrl,
            "privacyPolicyUrl" to privacyPolicyUrl,
            "positionAlign" to positionAlign
        )
    }


    /**
     * Reads the lateinit navController and mainExecutor, so it may only be composed after
     * MainScreen's callbacks have set both. When isContentHost is false, nothing is composed.
     */
    @SuppressLint("ComposableNaming")
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Composable
    fun ContentHost(
        isContentHost: Boolean,
        creativeBanner: structure.Structure,
        linkHandling: app.update.LinkHandler,
        linkManager: androidx.compose.material.ModalBottomSheetState,
        mainViewModel: MainViewModel,
        showPrivacySheet: (Boolean) -> Unit
    ) {
        if (isContentHost) {
            AppNavHost(
                navController,
                mainExecutor,
                linkManager,
                creativeBanner,
                linkHandling,
                mainViewModel,
                { showPrivacySheet(it) },
                application as MainApplication
            )
        }
    }

    /**
     * Picks the wrong-OTP text when isWrongOtp is set and a generic error otherwise, then passes
     * the resource string through the localizer.
     */
    fun getOtpErrorMessage(otpFailure: UiEvent.VerifyPurchaseOtpError, localizer: app.favorites2.TranslationsManager): String = if(otpFailure.isWrongOtp) localizer.translate(resources.getString(R.string.wrongOtp)) else localizer.translate(resources.getString(
        R.string.someThingWentWrong))

    fun shareArticle(
        mainViewModel: MainViewModel,
        trgt: ArticleAction,
        localizer: app.favorites2.TranslationsManager
    ) {
        // Without remote config, nothing is shared and no analytics event is sent.
        val remoteConfig = mainViewModel.remoteConfig ?: return
        val shareAppsList = remoteConfig.shareApps
        val shareUrl =  remoteConfig.shareUrl
        val sharedArticle = trgt.article

        // When share labels are enabled, Game, OnlineGame and CloudGame content gets the game
        // label and all other content gets the music label, with "{title}" replaced by the article
        // title.
        val title = if(!remoteConfig.enableShareLabel) {
            ""
        }else {
            val musicShareLabel =
                localizer.translate(resources.getString(R.string.musicShareLabel))
            val gameShareLabel =
                localizer.translate(resources.getString(R.string.gameShareLabel))
            val shareText =
                if (sharedArticle?.contentType == ContentType.Game.value || sharedArticle?.contentType == ContentType.OnlineGame.value || sharedArticle?.contentType == ContentType.CloudGame.value) gameShareLabel else musicShareLabel
            shareText.replace("{title}", sharedArticle.title ?: "")
        }

        if (shareUrl != null) {
            val article = trgt.article

            val gameUrlPath = getString(R.string.games_share_url_path)
            // For example, an ARTIST titled The "Band" becomes The-"Band" and then The-Band,
            // appended to the artist path. ALBUM appends the nested article's title undashed, and
            // the template writes "null" when the nested article is absent. Types not listed,
            // games included, use the games path.
            val musicUrlPath = when(article.contentType) {
                "ARTIST" -> {
                    val artistUrlPathResource = getString(R.string.artists_share_url_path)
                    "${artistUrlPathResource}${article.title?.replace(" ", "-")?.replace("\"", "")}"
                }
                "ALBUM" -> {
                    val artistUrlPathResource = getString(R.string.albums_share_url_path)
                    val artistNestedArticle = article.nestedArticle
                    "${artistUrlPathResource}${artistNestedArticle?.title}"
                }
                "PLAYLIST" -> {
                    getString(R.string.playlist_share_url_path)
                }
                "FULL_TRACK_MUSIC" -> {
                    getString(R.string.tracks_share_url_path)
                }
                "AUDIO_BOOK" -> {
                    val artistUrlPathResource = getString(R.string.audiobook_share_url_path)
                    "${artistUrlPathResource}${article.title?.replace(" ", "-")?.replace("\"", "")}"
                }
                "AUTHOR" -> {
                    val artistUrlPathResource = getString(R.string.author_share_url_path)
                    "${artistUrlPathResource}${article.title?.replace(" ", "-")?.replace("\"", "")}"
                }
                else -> gameUrlPath
            }

            // Only spaces left in the path are encoded. An album nested title "Best Of" becomes
            // Best%20Of, and the article id is appended directly after the path.
            val articleUrl = "${shareUrl}${musicUrlPath.replace(" ", "%20")}${article.id}"
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                setTypeAndNormalize("text/plain")
                putExtra(
                    Intent.EXTRA_TEXT,
                    "$title\n${articleUrl}"
                )
                putExtra(Intent.EXTRA_TITLE, article.title)
            }

            val chooserIntent = Intent.createChooser(intent, null)
            // Entries from shareApps are matched with contains against lowercased package names,
            // so only lowercase entries can match.
            val resInfo = packageManager.queryIntentActivities(intent, 0)
            val chooser =
                resInfo.firstOrNull { resolveInfo ->
                    shareAppsList.any { resolveInfo.activityInfo.packageName.lowercase(Locale.getDefault()).contains(it) }
                }

            // When no installed target matches any listed entry, the plain chooser opens with
            // every target.
            if (chooser == null) {
                startActivity(chooserIntent)
            } else {
                // EXTRA_EXCLUDE_COMPONENTS exists from API 24 (N). After the loops, the list holds
                // every target whose package name contains none of the listed entries, so those
                // targets are hidden from the chooser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val initialIntents  = mutableListOf<ComponentName>()
                    shareAppsList.forEach { appName ->
                        shareAppsList.forEach { filter ->
                            initialIntents.clear()
                            initialIntents.addAll(
                                packageManager.queryIntentActivities(intent, 0)
                                    .filter {
                                        !it.activityInfo.packageName.lowercase(Locale.getDefault()).contains(filter)
                                                && shareAppsList.none { app -> it.activityInfo.packageName.lowercase(Locale.getDefault()).contains(app) }
                                    }
                                    .map {
                                        ComponentName(
                                            it.activityInfo.packageName,
                                            it.activityInfo.name
                                        )
                                    }
                            )
                        }
                    }
                    chooserIntent.putExtra(
                        Intent.EXTRA_EXCLUDE_COMPONENTS,
                        initialIntents.toTypedArray(),
                    )
                } else {
                    // Before API 24, targets are added as initial intents instead, each a copy of
                    // the share intent pinned to one component. Each pass clears the list before
                    // refilling it.
                    val initialIntents  = mutableListOf<Intent>()
                    shareAppsList.forEach { appName ->
                        initialIntents.clear()
                        initialIntents.addAll(
                            packageManager.queryIntentActivities(intent, 0)
                                .filter {
                                    it.activityInfo.packageName.lowercase(Locale.getDefault()).contains(appName)
                                            && shareAppsList.any { app -> it.activityInfo.packageName.lowercase(Locale.getDefault()).contains(app) }
                                }
                                .map {
                                    Intent(intent).setComponent(ComponentName(
                                        it.activityInfo.packageName,
                                        it.activityInfo.name
                                    ))
                                }
                        )
                    }

                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        initialIntents.toTypedArray()
                    )
                }
                startActivity(chooserIntent)
            }
        }

        // Sent after any share attempt, including when shareUrl is null and no chooser opened.
        trackEvent(analyticsEvents().articleShared(trgt.title, trgt.article))
    }


}
