package app.normeno

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.composables.LanguageChip

internal object ErrorDialogLambdas {
    /**
     * Error icon reuses LanguageChip with a single modifier call.
     */
    val iconLambda: @Composable () -> Unit = {
        LanguageChip(
            modifier = androidx.compose.foundation.layout.h_2.h(Modifier)
        )
    }
    /**
     * Both slots are empty, so nothing renders for placeholder or dismiss.
     */
    val placeholderLambda: @Composable () -> Unit = {}
    val dismissButtonLambda: @Composable () -> Unit = {}
}
