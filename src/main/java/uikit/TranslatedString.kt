package uikit

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import theme.LocalConfig

/** The text of string resource [id], translated by the screen's translations (the text is the key). */
@Composable
fun translatedString(@StringRes id: Int): String {
    val text = stringResource(id)
    return LocalConfig.current?.translate(text) ?: text
}
