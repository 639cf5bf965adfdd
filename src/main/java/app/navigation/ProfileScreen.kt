/*
 * Renders the profile page, naming its structure from the profilePage config arguments or the
 * profile_screen string. It also hands over the bottom-sheet state, the application and the
 * navigation callback.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.profile2.ProfilePage
import com.evtetra.app.MainApplication
import messages.PendingMessage
import ro.orange.games.R
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

/**
 * Экран профиля.
 */
class ProfileScreen(
    private val navController: NavHostController,
	private val scaffoldState: ModalBottomSheetState,
	private val application: MainApplication,
    private val navConfig: ConfigNavHostState,
    private val onNavigate: (PendingMessage) -> Unit,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Any missing link in the chain (profilePage, its arguments or the fetched id) falls back
        // to the string resource. The back-stack entry itself is not read.
        val structureId = navConfig.screens.profilePage?.arguments?.fetchStructureId() ?: stringResource(R.string.profile_screen)
        // onNavigate is passed by position after named arguments. Kotlin accepts this only when
        // the argument lands in its own parameter slot, here the fifth.
        ProfilePage(navController = navController, modalBottomSheetState = scaffoldState, application = application, structureName = structureId, onNavigate)
    }
}
