package app.pages

import androidx.compose.runtime.compositionLocalOf
import app.ui.state.KeyedStateSource

/**
 * The user's wallet (MainViewModel.userWalletManager) that MainScreenContent provides to the
 * items; null outside it.
 */
val LocalKeyedStateSource = compositionLocalOf<KeyedStateSource?> { null }
