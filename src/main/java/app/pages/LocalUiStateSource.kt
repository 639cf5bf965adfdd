package app.pages

import androidx.compose.runtime.compositionLocalOf
import app.ui.state.UiStateSource

/**
 * The user's favourites (MainViewModel.favoritesManager) that MainScreenContent provides to the
 * cards and players; null outside it.
 */
val LocalUiStateSource = compositionLocalOf<UiStateSource?> { null }
