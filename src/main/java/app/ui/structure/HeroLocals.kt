package app.ui.structure

import androidx.compose.runtime.compositionLocalOf
import uistructure.LocalSubscribedTypeIds

/** The subscription type ids the user is entitled to, as the hero banners read them; see LocalSubscribedTypeIds. */
val LocalEntitlements get() = LocalSubscribedTypeIds

/** Whether the screen below shows content as a preview (no account yet); false where no screen says so. */
val LocalPreviewMode = compositionLocalOf { false }
