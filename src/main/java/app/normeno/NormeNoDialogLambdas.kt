package app.normeno

import androidx.compose.runtime.Composable

internal object NormeNoDialogLambdas {
    /**
     * The failure dialog's second button slot: shared, without arguments, so it renders nothing;
     * the close icon is the way out.
     */
    val secondaryButton: @Composable () -> Unit = {}
}
