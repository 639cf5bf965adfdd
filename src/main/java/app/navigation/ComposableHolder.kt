package app.navigation

import androidx.compose.runtime.Composable
import app.account.AccountInfoScreen

// Общая composable-лямбда, не захватывающая состояние.
internal object ComposableHolder {
    /**
     * Ignores its entry argument and always renders AccountInfoScreen.
     */
    val composable: @Composable (w6.h_2) -> Unit = {
        AccountInfoScreen()
    }
}
