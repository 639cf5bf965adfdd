package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.util.AppUtils

/** The string resource named [name], with its translation override; see AppUtils.stringResourceByName. */
@Composable
fun stringResourceByName(name: String): String = with(AppUtils) { LocalContext.current.stringResourceByName(name) }

/** The text of the string resource named [name], translated. */
@Composable
fun resolveText(name: String): String = stringResourceByName(name)
