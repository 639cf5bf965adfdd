/*
 * Provides composable slots for the login dialog: a centred sign-in heading, an empty slot, a
 * cancel label and an animated slot hosting the dialog screen. The text slots read style and
 * colour from the current UI providers.
 */
package app.normeno

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dataprotection.DialogHost
import app.pages.UiDefaults
import app.util.AppUtils
import ro.orange.games.R

internal object LoginDialogLambdas {
    /**
     * Every {Portal} placeholder in the resolved text is replaced with the app name, so "Sign in
     * to {Portal}" reads "Sign in to" followed by that name.
     */
    val signInTextLambda: @Composable () -> Unit = {
        Text(
            text = AppUtils.resolveStringOverride("loginOptions.signIn").replace(
                "{Portal}",
                LocalContext.current.getString(R.string.app_name)
            ),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 24.dp),
            textAlign = TextAlign.Center,
            // base text style with only the palette text colour replaced
            style = UiDefaults.freshStateProvider.current.h5.copy(
                color = UiDefaults.colorPaletteProvider.current.dialogTextColor
            )
        )
    }
    val emptyLambda: @Composable () -> Unit = {}
    /**
     * The localized cancel string itself is what is handed to the override lookup.
     */
    val cancelTextLambda: @Composable () -> Unit = {
        Text(
            text = AppUtils.resolveStringOverride(stringResource(R.string.cancel)),
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.dialogTextColor
            )
        )
    }
    /**
     * Composes DialogHost.DialogScreen inside the animated scope; the receiver is not used.
     */
    val animatedEmptyLambda: @Composable AnimatedVisibilityScope.() -> Unit = { DialogHost.DialogScreen() }
}
