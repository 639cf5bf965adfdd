package app.dataprotection

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.pages.UiDefaults
import ro.orange.games.R

/**
 * Contains reusable UI components for dialogs.
 */
object DialogComposables {
    /**
     * Creates a close icon for dialogs.
     *
     * @return A composable that renders a close icon.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close",
            tint = UiDefaults.colorPaletteProvider.current.dismissColor
        )
    }

    /** The recommended-steps and settings-steps list items of DialogComposables.kt. */
    val recommendStepsContent get() = app.dataprotection.recommendStepsContent
    val settingsStepsContent get() = app.dataprotection.settingsStepsContent
}
