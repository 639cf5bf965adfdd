package app.pages

import androidx.compose.runtime.compositionLocalOf

/**
 * The user's subscriptions as the plan cards match them: each one's type id and the category its
 * type belongs to; empty where no screen provides them.
 */
val LocalUserSubscriptions = compositionLocalOf<List<Pair<Long, String>>> { emptyList() }
