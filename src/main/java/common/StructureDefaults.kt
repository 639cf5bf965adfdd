package common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.composables.ErrorContent

/**
 * What a structure shows while it loads (primaryContent) and when it failed, with a retry
 * (secondaryContent).
 */
object StructureDefaults {
    val primaryContent: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    val secondaryContent: @Composable (() -> Unit) -> Unit = { retry ->
        ErrorContent(retry, showLogo = false)
    }
}
