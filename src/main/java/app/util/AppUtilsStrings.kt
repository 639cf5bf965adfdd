package app.util

import androidx.compose.runtime.Composable

/** The string resource [id] with its translation override, as [AppUtils.stringResourceWithOverride] gives it. */
@Composable
fun AppUtils.stringResource(id: Int): String = stringResourceWithOverride(id)
