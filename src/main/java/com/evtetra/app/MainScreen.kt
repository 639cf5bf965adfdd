/*
 * Hosts the activity's main screen. It passes the activity, the view models and the remembered
 * states that the activity owns to MainScreenContent, and draws the composable that
 * MainScreenContent returns. It then gives the activity's navigation controller and main executor
 * back through two callbacks. The states are passed as MutableState objects, so a write made
 * inside the content changes the same state the activity reads. Both callbacks run only after the
 * content call in the composable body has returned.
 */
package com.evtetra.app

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavHostController
import app.analytics.AnalyticsListener
import app.favorites2.TranslationsManager
import app.musicplayer.MusicPlayerViewModel
import app.store.AppState
import app.ui.theme.AppColors
import com.evtetra.business.content.models.PurchaseOption
import consent.ConsentManager
import evtetra.artifact.rendering.ui.model.OnBoardingItem
import kotlinx.coroutines.CoroutineScope
import messages.PendingMessage
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.Options

/**
 * The activity's whole screen: MainScreenContent with the states the activity holds. Once it is
 * composed, the screen's nav controller and action executor are handed to the activity.
 */
@Composable
fun MainScreen(
    activity: MainActivity,
    mainViewModel: MainViewModel,
    configuration: Configuration,
    theme: MutableState<AppColors>,
    appState: State<AppState>,
    localizer: MutableState<TranslationsManager>,
    onboardingItems: MutableState<List<OnBoardingItem>?>,
    sessionViewModel: MusicPlayerViewModel,
    uiEvent: MutableState<AnalyticsListener?>,
    selectedOption: MutableState<PurchaseOption?>,
    scope: CoroutineScope,
    platformController: UriHandler,
    contentId: MutableState<Options?>,
    articleIds: MutableState<ConsentManager?>,
    articles: MutableState<List<MssNextApiFields>>,
    pendingAction: MutableState<PendingMessage?>,
    purchaseOptions: MutableState<List<Options>>,
    showDialog: MutableState<Boolean>,
    layoutDirection: MutableState<LayoutDirection>,
    onNavControllerCreated: (NavHostController) -> Unit,
    onMainExecutorCreated: ((PendingMessage) -> Unit) -> Unit,
) {
    // MainScreenContent returns a composable lambda, and the trailing () calls it at once. The
    // arguments are positional, so their order follows MainScreenContent's parameter list, which
    // is not the order of MainScreen's own parameters.
    MainScreenContent(
        activity, mainViewModel, configuration, theme, appState, localizer, onboardingItems, sessionViewModel,
        uiEvent, articleIds, scope, platformController, purchaseOptions, selectedOption, articles, contentId,
        pendingAction, showDialog, layoutDirection
    )()
    // This call sits in the composable body, so it runs again on each recomposition of MainScreen.
    // The callback can get the same controller many times.
    onNavControllerCreated(activity.navController)
    onMainExecutorCreated(activity.mainExecutor)
}
