/*
 * Holds shared composable lambdas for the close icon and the placeholder overlay.
 */
package app.dataprotection

import androidx.compose.runtime.Composable

internal object DialogSingletons {

    val closeIconButton = @Composable {
        CloseIconContent()
    }

    val placeholderContent = @Composable{
        PlaceholderContent()
    }

}
