package com.evtetra.app

import app.analytics.AnalyticsListener
import app.details.BottomSheetViewModel
import app.jobs.CoroutineScope
import l0.ScaffoldState
import l0.m4_2
import l0.z3_2
import messages.PendingMessage
import app.navigation2.BottomSheetState
import p0.Composer
import p0.MutableState
import p0.State
import r2.n_2
import app.store.AppState
import theme.AppColors
import unnamed.ConfigNavHostState
import x0.b_2

/**
 * Builds the main scaffold from the snackbar host and three composable slots that share the
 * activity, the loading flags and the app state.
 */
internal class NavHostContent(private val snackbarHost: ScaffoldState, private val coroutineScope: MutableState<n_2>, private val articleCategories: MutableState<AppColors>, private val activity: MainActivity, private val loadingFlag: MutableState<Boolean>, private val bottomSheetViewModel: BottomSheetViewModel, private val modalBottomSheetState: z3_2, private val showLoading: MutableState<Boolean>, private val appState: State<AppState>, private val pendingMessage: MutableState<PendingMessage>, private val bottomSheetState: State<BottomSheetState>, private val articleViewModel: MainViewModel, private val configNavHostState: MutableState<ConfigNavHostState>, private val analyticsListener: MutableState<AnalyticsListener?>, private val scope: CoroutineScope) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Content is emitted unless changed masked with 11 equals 2 and composer.u() returns true;
        // in that case only composer.A() runs.
        if ((changed and 11) != 2 || !composer.u()) {
            // Scaffold with bottom bar, snackbar host and main content; the rest uses defaults
            m4_2.b(null, snackbarHost, null, b_2.b(composer, -621575489, ProvidedContent(coroutineScope, articleCategories, activity, loadingFlag, bottomSheetViewModel, modalBottomSheetState, showLoading, appState)), b_2.b(composer, -854136532, DialogContent(snackbarHost, activity, pendingMessage)), null, 0, false, null, false, null, 0f, 0L, 0L, 0L, 0L, 0L, b_2.b(composer, -293780025, MainScaffoldContent(modalBottomSheetState, bottomSheetViewModel, activity, bottomSheetState, articleViewModel, loadingFlag, appState, configNavHostState, analyticsListener, scope)), composer, 27648, 12582912, 131045)
        } else {
            composer.A()
        }
    }
}
