package com.evtetra.app

import android.content.Context
import android.content.res.Configuration

import androidx.compose.ui.platform.d3_2
import androidx.compose.ui.platform.o0_2

import b20.AppColors

import app.subscription.activityInfo
import app.subscription.displayName

import com.evtetra.business.content.models.PurchaseOption

import app.analytics.EventListener

import e10.ContentData

import app.ui.theme.ThemedContext
import app.ui.theme.toSettingsModel

import app.media.g1_2
import app.media.h1_2

import kotlinx.coroutines.CoroutineScope

import subscription.remote.models.MssNextApiFields
import subscription.remote.models.Options

import evtetra.artifact.rendering.ui.model.OnBoardingItem

import o10.PendingMessage

import app.favorites2.TranslationsManager

import p0.i1_2
import p0.j_2
import p0.l3_2
import p0.x_2

import r2.n_2

import app.structure3.ActivityHandler

import app.store.AppState

import app.pages.LocalAccountDetails
import app.pages.LocalActivityHandler
import app.pages.LocalActivityInfo
import app.pages.LocalAppConfiguration
import app.pages.LocalAppSettings
import app.pages.LocalCapabilities
import app.pages.LocalContentAccess
import app.pages.LocalContingents
import app.pages.LocalFavoritesManager
import app.pages.LocalOnBoardingItems
import app.pages.LocalRemoteConfiguration
import app.pages.LocalSubscriptionIds
import app.pages.LocalSubscriptionNames
import app.pages.LocalThemedContext
import app.pages.LocalTranslations
import app.pages.LocalUserProfile
import app.pages.LocalUserWalletManager

import app.musicplayer.MusicPlayerViewModel

/**
 * Function object that takes a composer and a changed-bit mask. It places the app-wide values in
 * scope and renders MainScreenBody with all state holders passed through unchanged.
 */
class MainScreenContent(
    private val activity: MainActivity,
    private val viewModel: MainViewModel,
    private val configuration: Configuration,
    private val userState: i1_2<AppColors>,
    private val subscriptionState: l3_2<AppState>,
    private val purchaseOptionState: i1_2<TranslationsManager>,
    private val onBoardingItems: i1_2<List<OnBoardingItem>>,
    private val repository: MusicPlayerViewModel,
    private val downloadState: i1_2<EventListener>,
    private val contentState: i1_2<ContentData>,
    private val scope: CoroutineScope,
    private val windowInsets: d3_2,
    private val contingentsState: i1_2<List<Options>>,
    private val selectedOptionState: i1_2<PurchaseOption>,
    private val optionsState: i1_2<List<MssNextApiFields>>,
    private val walletState: i1_2<Options>,
    private val loadingState: i1_2<PendingMessage>,
    private val sessionState: i1_2<Boolean>,
    private val layoutState: i1_2<n_2>,
) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.A()
        } else {
            // Both colors are derived from userState.value.primary, with the second call taking
            // 0.4f. This value is read again on every pass that does not skip.
            val selectionColors =
                g1_2(
                    userState.value.primary,
                    h1.w_2.c(userState.value.primary, 0.4f)
                )
            // getUiState(subscriptionState) is called separately for each entry. LocalContingents
            // keys by contentType.value, and associate keeps the last amount when keys repeat.
            // LocalSubscriptionIds drops subscriptions without an id, but LocalSubscriptionNames
            // keeps them all, pairing a missing id with 0L and a missing name with "". The two
            // lists can therefore differ in length.
            x_2.b(
                arrayOf(
                    LocalActivityInfo.b(activityInfo(activity)),
                    LocalActivityHandler.b(ActivityHandler(MainActivityHandler(
                        activity
                    ))),
                    LocalUserProfile.b(MainActivity.Content.getUiState(subscriptionState).userProfile),
                    h1_2.a_6.b(selectionColors),
                    LocalAccountDetails.b(MainActivity.Content.getUiState(subscriptionState).account?.details),
                    LocalContingents.b(MainActivity.Content.getUiState(subscriptionState).distinctContingents.associate { it.contentType.value to it.amount }),
                    LocalTranslations.b(MainActivity.Content.getLocalizer(
                        purchaseOptionState
                    )),
                    LocalFavoritesManager.b(viewModel.favoritesManager),
                    LocalUserWalletManager.b(viewModel.userWalletManager),
                    LocalRemoteConfiguration.b(viewModel.remoteConfig),
                    LocalAppSettings.b(MainActivity.Content.getUiState(subscriptionState).appSettings?.let { toSettingsModel(it) }),
                    LocalAppConfiguration.b(configuration),
                    LocalOnBoardingItems.b(onBoardingItems.value),
                    LocalContentAccess.b(MainActivity.Content.getUiState(subscriptionState).contentAccess),
                    LocalSubscriptionIds.b(MainActivity.Content.getUiState(subscriptionState).subscriptions.mapNotNull { it.subscriptionId?.toLong() }),
                    LocalSubscriptionNames.b(MainActivity.Content.getUiState(subscriptionState).subscriptions.map { Pair(it.subscriptionId?.toLong() ?: 0L, displayName(it) ?: "") }),
                    LocalCapabilities.b(MainActivity.Content.getUiState(subscriptionState).capabilities),
                    LocalThemedContext.b(run {
                        // isLight is read outside the run block's groups so it can be compared
                        // against the remembered value below.
                        val isLight = userState.value.isLight
                        composer.e(-1253016873)
                        val context = composer.z(o0_2.b_4) as Context
                        composer.e(-663170777)
                        // Recreate the themed context only when the context or the theme changes
                        val invalid = composer.K(context) or composer.c(isLight)
                        var remembered = composer.f()
                        // A new ThemedContext is built only here. Otherwise the instance stored in
                        // the composer is reused across passes.
                        if (invalid || remembered === j_2.a_2.a) {
                            remembered = ThemedContext(context, isLight)
                            composer.E(remembered)
                        }
                        val themedContext = remembered as ThemedContext
                        // One composer.I call for each of the two composer.e calls above.
                        composer.I()
                        composer.I()
                        // The run block's value is the remembered themedContext, which becomes the
                        // LocalThemedContext entry.
                        themedContext
                    }),
                ),
                x0.b_2.b(composer, 323327365, MainScreenBody(repository, activity, subscriptionState, viewModel, downloadState, contentState, scope, windowInsets, purchaseOptionState, contingentsState, selectedOptionState, optionsState, walletState, loadingState, userState, sessionState, layoutState)),
                composer,
                0x38
            )
        }
    }
}
