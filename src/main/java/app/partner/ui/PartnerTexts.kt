package app.partner.ui

import app.util.AppUtils

/** A partner text as the app shows it: its translation when [text] is a translation key. */
@androidx.compose.runtime.Composable
internal fun AppUtils.localize(text: String): String = resolveStringOverride(text)
