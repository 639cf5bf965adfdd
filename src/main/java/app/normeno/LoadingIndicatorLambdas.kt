package app.normeno

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pages.UiDefaults
import app.ui.composables.LanguageChip

internal object LoadingIndicatorLambdas {
    /**
     * Loading chip coloured from the current palette; 30f goes to both modifier calls.
     */
    val loadingLambda: @Composable v.d_2.() -> Unit = {
        LanguageChip(
            modifier = androidx.compose.foundation.layout.h_2.i(androidx.compose.foundation.layout.h_2.t(Modifier, 30f), 30f),
            color = UiDefaults.colorPaletteProvider.current.chipColor,
        )
    }
}
