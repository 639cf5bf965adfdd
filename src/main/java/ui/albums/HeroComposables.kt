/*
 * Holds a reusable composable lambda that shows a title through TitleBarContent.
 */
package ui.albums

import androidx.compose.runtime.Composable

internal object HeroComposables {
    val heroContentLambda: @Composable (String) -> Unit = { newTitle ->
        TitleBarContent(title = newTitle)
    }    
}
