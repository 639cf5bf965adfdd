package app.ui.common

import androidx.compose.runtime.compositionLocalOf

/**
 * The user's credits (contingents): the amount left per content type, keyed by the type's value;
 * empty where no screen provides them.
 */
val LocalCredits = compositionLocalOf<Map<String, Int>> { emptyMap() }
