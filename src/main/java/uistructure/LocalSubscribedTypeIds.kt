package uistructure

import androidx.compose.runtime.compositionLocalOf

/**
 * The subscription type ids the user holds, for the plan cards of the page below to show as
 * subscribed; empty where no screen provides them.
 */
val LocalSubscribedTypeIds = compositionLocalOf<List<Long>> { emptyList() }
