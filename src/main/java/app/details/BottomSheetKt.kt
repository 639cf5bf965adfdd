/*
 * Draws whichever sheet the state's bottomSheetType selects, inside a full-width column. Every
 * sheet reports back through the same onEvent callback. Alongside this, it listens to the view
 * model's action flow and turns language changes into messages. The state, the modal sheet state
 * and the nav controller come from the caller and are only passed through.
 */
package app.details

import app.subscription.getOriginalFlow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.navigation2.BottomSheetState
import app.navigation2.SheetType
import app.musicplayer.FullPlayer
import app.nav.bottom.MoreNavigationSheet
import app.details.RatingFilterSheet.filterBottomSheet
import androidx.navigation.NavController

@Composable
fun BottomSheet(
    bottomSheetViewModel: BottomSheetViewModel,
    bottomSheetState: BottomSheetState,
    modalBottomSheetState: ModalBottomSheetState,
    navController: NavController,
    onEvent: ((PendingMessage) -> Unit)? = null
) {
    // The constant key starts collection once, when the composable enters composition, and cancels
    // it when it leaves. Because recomposition does not restart it, the collector keeps the
    // onEvent it captured on its first launch.
    LaunchedEffect(true) {
        bottomSheetViewModel.getOriginalFlow().collect(SheetStateCollector(onEvent))
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // Types with no branch here, handled by else, leave the column empty.
        when (bottomSheetState.bottomSheetType) {
            SheetType.LanguageSheet -> {
                LanguageBottomSheet(
                    bottomSheetViewModel = bottomSheetViewModel,
                    bottomSheetState = bottomSheetState,
                    modalBottomSheetState = modalBottomSheetState,
                    onAction = onEvent
                )
            }

            SheetType.InfoSheet -> {
                showDetailsSheet(
                    bottomSheetState = bottomSheetState,
                    modalBottomSheetState = modalBottomSheetState,
                    onAction = onEvent
                )
            }

            SheetType.MoreSheet -> {
                // This branch forwards actions the same way ArticleHostContent does: an action
                // whose toMessage() is null is dropped.
                MediaBottomSheet(bottomSheetState, modalBottomSheetState) { action -> action.toMessage()?.let { onEvent?.invoke(it) } }
            }

            SheetType.FilterSheet -> {
                filterBottomSheet(
                    bottomSheetViewMode = bottomSheetViewModel,
                    bottomSheetState = bottomSheetState,
                    modalBottomSheetState = modalBottomSheetState,
                    onEvent = onEvent
                )
            }

            SheetType.FullPlayerSheet -> {
                FullPlayer(onEvent, bottomSheetState, modalBottomSheetState)
            }

            SheetType.MoreNavSheet -> {
                // onEvent is passed to the navigation sheet as its dismiss callback.
                MoreNavigationSheet(
                    navController = navController,
                    modalSheetState = modalBottomSheetState,
                    moreNavItemsState = bottomSheetState.moreNavItemsState,
                    onDismiss = onEvent
                )
            }

            else -> {}
        }
    }
}
