/*
 * Composable function object that stores everything the activity's ContentHost needs and forwards
 * it on each invocation. All arguments are fixed at construction, so every recomposition through
 * one instance passes the same activity, flags, states, host and splash callback.
 */
package app.subscription

import androidx.compose.runtime.Composable
import app.update.VersionUpdate
import com.evtetra.app.MainActivity
import com.evtetra.app.MainViewModel
import androidx.compose.material.ModalBottomSheetState
import structure.Structure

class MainActivityContent(
    val activity: MainActivity,
    val enabled: Boolean,
    val appState: Structure,
    val playerState: VersionUpdate,
    val navController: ModalBottomSheetState,
    val host: MainViewModel,
    val onSplashFinished: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        activity.ContentHost(enabled, appState, playerState, navController, host, onSplashFinished)
    }
}
