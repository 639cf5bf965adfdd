/*
 * Shows a centered, muted notice pointing users to the web, but only when the platform is
 * web-only.
 */
package account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults
import ro.orange.games.R
import app.subscription.PageUtils
import app.subscription.isWebOnlyPlatform

@Composable
fun WebOnlyNotice() {
    val currentContext = LocalContext.current
    // On other platforms the composable emits nothing, so it takes up no space.
    if (PageUtils.isWebOnlyPlatform(currentContext)) {
        val textStyle = UiDefaults.freshStateProvider.current.h2.copy(
                color = UiDefaults.colorPaletteProvider.current.muted)
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.pleaseGoToWeb), modifier = Modifier.align(Alignment.Center),
                    style = textStyle, textAlign = TextAlign.Center)
        }
    }
}
