/*
 * Holds one shared composable lambda that ignores its back-stack entry and shows
 * AccountInfoScreen.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.account.AccountInfoScreen
import androidx.navigation.NavBackStackEntry

// Общая composable-лямбда, не захватывающая состояние.
internal object ComposableHolder {
    /**
     * As an object property, this lambda is created once, so every user gets the same instance.
     */
    val composable: @Composable (NavBackStackEntry) -> Unit = {
        AccountInfoScreen()
    }
}
