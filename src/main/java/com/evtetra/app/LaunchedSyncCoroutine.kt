/*
 * Passes the current app state to the analytics listener, if one is set; with no listener, run
 * does nothing.
 */
package com.evtetra.app

import app.analytics.AnalyticsListener
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.store.AppState

class LaunchedSyncCoroutine(
    private val listener: MutableState<AnalyticsListener?>,
    private val state: State<AppState>
) {
    fun run() {
        listener.value?.onEvent(state.value)
    }
}
