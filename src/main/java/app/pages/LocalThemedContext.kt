package app.pages

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

/** The context whose resources follow the app's light or dark theme (the main screen's ThemedContext). */
val LocalThemedContext = staticCompositionLocalOf<Context?> { null }
