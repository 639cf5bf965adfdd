package app.ui.common

import androidx.compose.runtime.compositionLocalOf

/** The ids of the articles the user has bought; empty where no screen provides them. */
val LocalPurchasedIds = compositionLocalOf<List<String>> { emptyList() }
