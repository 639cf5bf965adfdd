package ui.albums

import androidx.compose.runtime.MutableState
import app.wallet.local.UserObroTroItem

/** The wallet item the album's download state holds now, null before one is known. */
internal fun readDownloadState(state: MutableState<UserObroTroItem?>): UserObroTroItem? = state.value
