/*
 * Suspend callback that starts collecting the main view model's effects flow and hands each
 * emitted value to a MainEventCollector. The collector is built from the activity, the scaffold
 * state, a coroutine scope, the music player and download view models, a UriHandler, two Ref
 * holders of option lists and many Compose state holders. This class only carries those references
 * and forwards them. Whatever the collector writes into the shared states is what the UI observes.
 * Each invocation builds a new collector, so running it twice means two collections feed the same
 * states.
 */
package com.evtetra.app

import androidx.compose.ui.platform.UriHandler
import app.account2.PurchaseResult
import app.auth.models.ConfigFeatures
import app.auth.models.DynamicOptions
import app.device.Device
import app.download.state.DownloadViewModel
import app.favorites2.TranslationsManager
import app.musicplayer.MusicPlayerViewModel
import app.player.MusicPlayerState
import app.store.AppState
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.SubscriptionTypeFlow
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import androidx.compose.material.ScaffoldState
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.Options

/**
 * Every constructor value is passed on unchanged. The purchase and consume option states arrive
 * wrapped in Ref.ObjectRef, so the collector gets the holder itself and sees any later
 * reassignment of its element. Several parameters share a type (many MutableState<Boolean>, five
 * MutableState<String>, two MutableState<PurchaseOption?>), so swapping two of them still compiles
 * but wires the wrong state.
 */
class ScreenStateCollector(
    private val mainViewModel: MainViewModel,
    private val mainActivity: MainActivity,
    private val navController: ScaffoldState,
    private val scope: CoroutineScope,
    private val purchaseOptionsState: Ref.ObjectRef<MutableState<List<PurchaseOption>>>,
    private val consumeOptionsState: Ref.ObjectRef<MutableState<List<ConsumeOption>?>>,
    private val musicPlayerViewModel: MusicPlayerViewModel,
    private val analytics: UriHandler,
    private val downloadViewModel: DownloadViewModel,
    private val styleState: MutableState<Boolean>,
    private val translationsManager: MutableState<TranslationsManager>,
    private val dynamicOptionsState: MutableState<List<Device>>,
    private val successActionStates: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val activeFlowState: MutableState<SubscriptionTypeFlow>,
    private val authErrorState: MutableState<Boolean>,
    private val purchaseResultState: MutableState<List<DynamicOptions>>,
    private val competitionNewslinkError: MutableState<Boolean>,
    private val updateCheckCoroutineState: State<AppState>,
    private val channelLinkState: MutableState<SubscriptionPlanModel?>,
    private val updateAppFeatureState: MutableState<ConfigFeatures>,
    private val thankYouState: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
    private val evtetraSiteState: MutableState<String>,
    private val showTermsAndConditionsState: MutableState<Boolean>,
    private val succesActionStates: MutableState<String>,
    private val appLinkState: MutableState<Long?>,
    private val showRMRESuccessActionState: MutableState<Boolean>,
    private val displayProviderWebViewState: MutableState<String>,
    private val playerState: MutableState<PurchaseResult>,
    private val showFavoritesDialogState: MutableState<Boolean>,
    private val api2BillingTypeState: MutableState<OneTimePurchase?>,
    private val freeSampleAllowedState: MutableState<Boolean>,
    private val contentLinkState: MutableState<ArticleModel?>,
    private val favoriteEmitCheckState: MutableState<PurchaseOption?>,
    private val skuState: MutableState<String>,
    private val firstRelevantLoginState: State<MusicPlayerState>,
    private val showMainPlaylistAmandaState: MutableState<MainViewModel.CheckWalletStateData?>,
    private val isFreeChannelState: MutableState<List<Options>>,
    private val fetchFeedsPairState: MutableState<PurchaseOption?>,
    private val isLoadingConfigurationState: MutableState<Boolean>,
    private val isConfigurationLoadedState: MutableState<List<MssNextApiFields>>,
    private val isUserSelectedLiveState: MutableState<Options?>,
    private val liveStateSet: MutableState<Boolean>,
    private val isAppInitializedState: MutableState<Map<String, String>?>,
    private val appInitialized: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    // The arguments below are positional and must follow MainEventCollector's constructor order.
    // That order differs from this class's own: mainViewModel is passed sixth, after the consume
    // options holder, not first. Any parameter added here must be inserted at the matching
    // position in both lists. Because invoke suspends for as long as collect runs, no code placed
    // after the collect call would run while collection continues.
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Collects the view model's events; this never returns
        mainViewModel.effectsFlow.collect(
            MainEventCollector(
                mainActivity,
                navController,
                scope,
                purchaseOptionsState,
                consumeOptionsState,
                mainViewModel,
                musicPlayerViewModel,
                analytics,
                downloadViewModel,
                styleState,
                translationsManager,
                dynamicOptionsState,
                successActionStates,
                errorState,
                activeFlowState,
                authErrorState,
                purchaseResultState,
                competitionNewslinkError,
                updateCheckCoroutineState,
                channelLinkState,
                updateAppFeatureState,
                thankYouState,
                flagState,
                evtetraSiteState,
                showTermsAndConditionsState,
                succesActionStates,
                appLinkState,
                showRMRESuccessActionState,
                displayProviderWebViewState,
                playerState,
                showFavoritesDialogState,
                api2BillingTypeState,
                freeSampleAllowedState,
                contentLinkState,
                favoriteEmitCheckState,
                skuState,
                firstRelevantLoginState,
                showMainPlaylistAmandaState,
                isFreeChannelState,
                fetchFeedsPairState,
                isLoadingConfigurationState,
                isConfigurationLoadedState,
                isUserSelectedLiveState,
                liveStateSet,
                isAppInitializedState,
                appInitialized
            )
        )
    }
}
