package app.util

import androidx.compose.runtime.Composable

/** This text with its translation override applied; see [AppUtils.resolveStringOverride]. */
@Composable
@JvmName("resolveStringOverrideOf")
fun String.resolveStringOverride(): String = AppUtils.resolveStringOverride(this)
