package app.normeno

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.dataprotection.DialogHost
import app.pages.UiDefaults
import app.util.AppUtils
import ro.orange.games.R

internal object LoginDialogLambdas {
    /**
     * The override text is passed with the {Portal} token and the app name, so the label can name
     * the app.
     */
    val signInTextLambda: @Composable () -> Unit = {
        l0.g7_2.b(
            text = d00.m_2.L(
                AppUtils.resolveStringOverride("loginOptions.signIn"),
                false,
                "{Portal}",
                LocalContext.current.getString(R.string.app_name)
            ),
            modifier = androidx.compose.foundation.layout.g_2.k(
                androidx.compose.foundation.layout.h_2.h(Modifier),
                0.0f, 16f, 0.0f, 24f, 5
            ),
            textAlign = o2.h_2(3),
            // base text style with only the palette text colour replaced
            style = d2.c0_2.a(
                0, 16777214,
                UiDefaults.colorPaletteProvider.current.dialogTextColor,
                0L, 0L, 0L, null,
                UiDefaults.freshStateProvider.current.e,
                null, null, null, null
            )
        )
    }
    /**
     * No-op slot for dialog parts that render nothing.
     */
    val emptyLambda: @Composable () -> Unit = {}
    /**
     * Cancel label uses the override lookup, so an override can replace the bundled string.
     */
    val cancelTextLambda: @Composable () -> Unit = {
        l0.g7_2.b(
            text = AppUtils.resolveStringOverride(f1.q.x(R.string.cancel)),
            style = d2.c0_2.a(
                0, 16777214,
                UiDefaults.colorPaletteProvider.current.dialogTextColor,
                0L, 0L, 0L, null,
                UiDefaults.freshStateProvider.current.d,
                null, null, null, null
            )
        )
    }
    /**
     * Despite its name, this slot renders DialogHost.DialogScreen.
     */
    val animatedEmptyLambda: @Composable v.d_2.() -> Unit = { DialogHost.DialogScreen() }
}
