package app.pages

import androidx.compose.runtime.compositionLocalOf

/** Whether the user is signed in; false where no screen provides it. */
val LocalIsLoggedIn = compositionLocalOf { false }
