package ui.albums

import androidx.compose.runtime.Composable

/** The slots the album hero hands to HeroTitle. */
internal object HeroTitleSlots {
    /** Nothing follows the album title. */
    val Trailing: @Composable () -> Unit = {}
}
