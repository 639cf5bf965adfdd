/*
 * Supplies the error dialog's slots: the icon slot draws a full-width LanguageChip, while the
 * placeholder and dismiss-button slots compose nothing.
 */
package app.normeno

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.composables.LanguageChip
import androidx.compose.foundation.layout.fillMaxWidth

internal object ErrorDialogLambdas {
    val iconLambda: @Composable () -> Unit = {
        LanguageChip(
            modifier = Modifier.fillMaxWidth()
        )
    }
    val placeholderLambda: @Composable () -> Unit = {}
    val dismissButtonLambda: @Composable () -> Unit = {}
}
