/*
 * Wraps the main screen body in a layer of composition locals. The object is itself a composable
 * lambda. Invoking it derives the login flag, contingent amounts, subscription ids and names,
 * capabilities, translations, managers and a themed context from the held states and the view
 * model, then runs MainScreenBody inside that scope. The state holders go to the body as given,
 * while configuration and the onboarding items reach it only through locals. Reading userState and
 * onBoardingItems values inside invoke makes a change to either recompose this layer.
 */
package com.evtetra.app

import android.content.Context
import android.content.res.Configuration

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.LayoutDirection

import app.ui.theme.AppColors

import app.subscription.displayName

import com.evtetra.business.content.models.PurchaseOption

import app.analytics.AnalyticsListener as EventListener

import consent.ConsentManager as ContentData

import app.ui.theme.ThemedContextWrapper as ThemedContext

import kotlinx.coroutines.CoroutineScope

import subscription.remote.models.MssNextApiFields
import subscription.remote.models.Options

import evtetra.artifact.rendering.ui.model.OnBoardingItem

import messages.PendingMessage

import app.favorites2.TranslationsManager


import app.store.AppState

import androidx.compose.ui.platform.LocalConfiguration as LocalAppConfiguration
import app.pages.UiDefaults.voidProvider as LocalAutoplayMode
import common.LocalConfigFeatures as LocalCapabilities
import app.ui.common.LocalCredits as LocalContingents
import app.pages.LocalUiStateSource as LocalFavoritesManager
import app.pages.LocalOnBoardingItems
import app.pages.LocalRemoteConfiguration
import uistructure.LocalSubscribedTypeIds as LocalSubscriptionIds
import app.pages.LocalUserSubscriptions as LocalSubscriptionNames
import app.pages.LocalThemedContext
import theme.LocalConfig as LocalTranslations
import app.pages.LocalIsLoggedIn
import app.pages.UiDefaults.LocalIsConnected
import app.pages.LocalKeyedStateSource as LocalUserWalletManager

import app.musicplayer.MusicPlayerViewModel
import com.evtetra.app.MainScreenContent2 as MainScreenBody

/**
 * Composable function object. It places the app-wide values in scope and renders MainScreenBody
 * with all state holders passed through unchanged.
 */
class MainScreenContent(
    private val activity: MainActivity,
    private val viewModel: MainViewModel,
    private val configuration: Configuration,
    private val userState: MutableState<AppColors>,
    private val subscriptionState: State<AppState>,
    private val purchaseOptionState: MutableState<TranslationsManager>,
    private val onBoardingItems: MutableState<List<OnBoardingItem>?>,
    private val repository: MusicPlayerViewModel,
    private val downloadState: MutableState<EventListener?>,
    private val contentState: MutableState<ContentData?>,
    private val scope: CoroutineScope,
    private val windowInsets: UriHandler,
    private val contingentsState: MutableState<List<Options>>,
    private val selectedOptionState: MutableState<PurchaseOption?>,
    private val optionsState: MutableState<List<MssNextApiFields>>,
    private val walletState: MutableState<Options?>,
    private val loadingState: MutableState<PendingMessage?>,
    private val sessionState: MutableState<Boolean>,
    private val layoutState: MutableState<LayoutDirection>,
) : @Composable () -> Unit {
    /**
     * Runs during composition, so each call rebuilds every provided value from the current state,
     * and the locals are visible only to the body composed inside the provider lambda.
     */
    @Composable
    override fun invoke() {
        // Handles use the theme's primary colour, and the selection background is the same colour
        // at 40 percent opacity, so an opaque blue primary gives a blue highlight at alpha 0.4.
        val selectionColors =
            TextSelectionColors(
                userState.value.primary,
                userState.value.primary.copy(alpha = 0.4f)
            )
        // Contingents become a map from content type value to amount, and associate keeps the last
        // entry for a repeated key, so video to 2 then video to 5 gives video to 5. Subscription
        // ids drop entries whose id is null. The names list keeps every subscription, turning a
        // null id into 0 and a missing display name into an empty string, so the two lists can
        // differ in length.
        CompositionLocalProvider(
            LocalTextSelectionColors provides selectionColors,
            LocalIsLoggedIn provides MainActivity.Content.getUiState(subscriptionState).isAuthenticated,
            LocalIsConnected provides MainActivity.Content.getUiState(subscriptionState).isAuthenticated,
            LocalContingents provides MainActivity.Content.getUiState(subscriptionState).distinctContingents.associate { it.contentType.value to it.amount },
            LocalTranslations provides MainActivity.Content.getLocalizer(
                purchaseOptionState
            ),
            LocalFavoritesManager provides viewModel.favoritesManager,
            LocalUserWalletManager provides viewModel.userWalletManager,
            LocalRemoteConfiguration provides viewModel.remoteConfig,
            LocalAutoplayMode provides MainActivity.Content.getUiState(subscriptionState).deviceSettings?.autoPlayVideos,
            LocalAppConfiguration provides configuration,
            LocalOnBoardingItems provides onBoardingItems.value,
            LocalSubscriptionIds provides MainActivity.Content.getUiState(subscriptionState).subscriptions.mapNotNull { it.subscriptionId?.toLong() },
            LocalSubscriptionNames provides MainActivity.Content.getUiState(subscriptionState).subscriptions.map { Pair(it.subscriptionId?.toLong() ?: 0L, displayName(it) ?: "") },
            LocalCapabilities provides MainActivity.Content.getUiState(subscriptionState).capabilities,
            LocalThemedContext provides run {
                // Read outside remember so that a theme switch changes the key and a new themed
                // context is built; the wrapper receives the inverse flag, false for a light
                // theme.
                val isLight = userState.value.isLight
                val context = LocalContext.current
                // Recreate the themed context only when the context or the theme changes
                remember(context, isLight) { ThemedContext(context, !isLight) }
            },
        ) {
            // The trailing () invokes the constructed body at once, and the arguments are
            // positional, so their order must follow MainScreenBody's constructor, which differs
            // from this class's own order.
            MainScreenBody(repository, activity, subscriptionState, viewModel, downloadState, contentState, scope, windowInsets, purchaseOptionState, contingentsState, selectedOptionState, optionsState, walletState, loadingState, userState, sessionState, layoutState)()
        }
    }
}
