package theme

import androidx.compose.runtime.compositionLocalOf
import app.ui.state.ConfigProvider

/** The translations (and their locale) the screens below draw their texts with; null where none is provided. */
val LocalConfig = compositionLocalOf<ConfigProvider?> { null }
